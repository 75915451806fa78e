/*
 * Binds the fragment_transportation_taxi layout, a RelativeLayout root, to an ImageView, a
 * ProgressBar and a RecyclerView. Both inflate overloads lead into bind, which resolves the three
 * ids in the order btn_direction, pb, recyclerview. bind throws a NullPointerException naming the
 * first missing one, so a returned binding has all three fields set.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentTransportationTaxiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDirection;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentTransportationTaxiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDirection, @NonNull ProgressBar pb,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btnDirection = btnDirection;
    this.pb = pb;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransportationTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached and without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransportationTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transportation_taxi, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView, before bind
    // is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransportationTaxiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_direction;
      ImageView btnDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnDirection == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // bind must be given the root of this layout; the cast throws a ClassCastException for a
      // root that is not a RelativeLayout.
      return new FragmentTransportationTaxiBinding((RelativeLayout) rootView, btnDirection, pb,
          recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
