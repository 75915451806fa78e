/*
 * Binds layout_parking_enter_octopus_info: a LinearLayout root with a confirm Button, an EditText
 * for input and a remember-me TextView. The root is also exposed as llOctopusContainer. bind looks
 * up the three child views in order, fills the container field by casting the root between those
 * lookups, and throws an exception naming the first ID it could not find.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutParkingEnterOctopusInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnParkingOctopusConfirm;

  @NonNull
  public final EditText etCarParkedOctopus;

  /**
   * The same object as rootView. It comes from a cast, not from a lookup.
   */
  @NonNull
  public final LinearLayout llOctopusContainer;

  @NonNull
  public final TextView tvOctopusRememberMe;

  private LayoutParkingEnterOctopusInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnParkingOctopusConfirm, @NonNull EditText etCarParkedOctopus,
      @NonNull LinearLayout llOctopusContainer, @NonNull TextView tvOctopusRememberMe) {
    this.rootView = rootView;
    this.btnParkingOctopusConfirm = btnParkingOctopusConfirm;
    this.etCarParkedOctopus = etCarParkedOctopus;
    this.llOctopusContainer = llOctopusContainer;
    this.tvOctopusRememberMe = tvOctopusRememberMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParkingEnterOctopusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParkingEnterOctopusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, and attaching is done only in the branch below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_parking_enter_octopus_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParkingEnterOctopusInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btn_parking_octopus_confirm, et_car_parked_octopus,
    // tv_octopus_remember_me. If the EditText is missing, the button is found, id holds
    // R.id.et_car_parked_octopus at the break, and neither the cast nor the TextView lookup runs.
    missingId: {
      id = R.id.btn_parking_octopus_confirm;
      Button btnParkingOctopusConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnParkingOctopusConfirm == null) {
        break missingId;
      }

      id = R.id.et_car_parked_octopus;
      EditText etCarParkedOctopus = ViewBindings.findChildViewById(rootView, id);
      if (etCarParkedOctopus == null) {
        break missingId;
      }

      // Placed between lookups, this cast runs only after the button and EditText are found. A
      // root that is not a LinearLayout throws ClassCastException here, and id is left unchanged.
      LinearLayout llOctopusContainer = (LinearLayout) rootView;

      id = R.id.tv_octopus_remember_me;
      TextView tvOctopusRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (tvOctopusRememberMe == null) {
        break missingId;
      }

      // The root appears twice among the arguments, once as rootView and once as
      // llOctopusContainer.
      return new LayoutParkingEnterOctopusInfoBinding((LinearLayout) rootView, btnParkingOctopusConfirm, etCarParkedOctopus, llOctopusContainer, tvOctopusRememberMe);
    }
    // Reached only by a break, never by the cast, so id always names a missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
