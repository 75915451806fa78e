/*
 * Binds the parked-car location layout, a LinearLayout root with a PhotoView from the chrisbanes
 * PhotoView library and two TextViews. Inflation and binding share one path: inflate calls bind,
 * which looks up the three ids in order. bind stops at the first missing one and reports its
 * resource name.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.oblalio.android.R;

public final class LayoutCarParkedLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView ivCarLocationFloorplan;

  @NonNull
  public final TextView tvCarParkedLocation;

  @NonNull
  public final TextView tvClearLocInfo;

  private LayoutCarParkedLocationBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoView ivCarLocationFloorplan, @NonNull TextView tvCarParkedLocation,
      @NonNull TextView tvClearLocInfo) {
    this.rootView = rootView;
    this.ivCarLocationFloorplan = ivCarLocationFloorplan;
    this.tvCarParkedLocation = tvCarParkedLocation;
    this.tvClearLocInfo = tvClearLocInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarParkedLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarParkedLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_car_parked_location, parent, false);
    // attachToParent true requires a non-null parent; the root, not the parent, is then passed to
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarParkedLocationBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_car_location_floorplan;
      PhotoView ivCarLocationFloorplan = ViewBindings.findChildViewById(rootView, id);
      if (ivCarLocationFloorplan == null) {
        break missingId;
      }

      // If the floorplan view was found but this lookup fails, id now holds the
      // tv_car_parked_location id, and tvClearLocInfo is never searched.
      id = R.id.tv_car_parked_location;
      TextView tvCarParkedLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCarParkedLocation == null) {
        break missingId;
      }

      id = R.id.tv_clear_loc_info;
      TextView tvClearLocInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearLocInfo == null) {
        break missingId;
      }

      // The LinearLayout cast happens after the three lookups, so a root of another type throws
      // ClassCastException at this point.
      return new LayoutCarParkedLocationBinding((LinearLayout) rootView, ivCarLocationFloorplan,
          tvCarParkedLocation, tvClearLocInfo);
    }
    // id here is always the id of the lookup that broke out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
