/*
 * Binds layout_navi_end_point_pin, a LinearLayout holding two TextViews: one for the pin's
 * location and one for its shop name. bind looks up both by ID and either builds the binding or
 * throws an exception naming the first one that is missing.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutNaviEndPointPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and tvPinShopname are filled only by bind and are non-null after it returns.
   */
  @NonNull
  public final TextView tvPinLocation;

  @NonNull
  public final TextView tvPinShopname;

  private LayoutNaviEndPointPinBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPinLocation, @NonNull TextView tvPinShopname) {
    this.rootView = rootView;
    this.tvPinLocation = tvPinLocation;
    this.tvPinShopname = tvPinShopname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNaviEndPointPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNaviEndPointPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent, and attaching happens only in the branch below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_navi_end_point_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNaviEndPointPinBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If tv_pin_location is missing, the break leaves id at that
    // ID and tv_pin_shopname is never searched. If only the shop name is missing, id names it
    // instead.
    missingId: {
      id = R.id.tv_pin_location;
      TextView tvPinLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPinLocation == null) {
        break missingId;
      }

      id = R.id.tv_pin_shopname;
      TextView tvPinShopname = ViewBindings.findChildViewById(rootView, id);
      if (tvPinShopname == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutNaviEndPointPinBinding((LinearLayout) rootView, tvPinLocation,
          tvPinShopname);
    }
    // Builds the message from the full resource name of whichever ID caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
