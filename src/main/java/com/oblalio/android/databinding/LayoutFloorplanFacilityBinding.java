/*
 * Binds the floorplan facility layout, a RelativeLayout root with a LinearLayout container and a
 * floor-name TextView. inflate produces the root and hands it to bind. bind looks up both children
 * in order and returns the binding only if both exist; otherwise it throws, naming the missing id.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutFloorplanFacilityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llFloorFacilityVcontainer;

  @NonNull
  public final TextView tvFloorname;

  private LayoutFloorplanFacilityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llFloorFacilityVcontainer, @NonNull TextView tvFloorname) {
    this.rootView = rootView;
    this.llFloorFacilityVcontainer = llFloorFacilityVcontainer;
    this.tvFloorname = tvFloorname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloorplanFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloorplanFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the root itself; attaching, if
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_floorplan_facility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloorplanFacilityBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_floor_facility_vcontainer;
      LinearLayout llFloorFacilityVcontainer = ViewBindings.findChildViewById(rootView, id);
      if (llFloorFacilityVcontainer == null) {
        break missingId;
      }

      // Reached only after the container was found; if this lookup fails, id holds the
      // tv_floorname id.
      id = R.id.tv_floorname;
      TextView tvFloorname = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorname == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, after both
      // lookups have succeeded.
      return new LayoutFloorplanFacilityBinding((RelativeLayout) rootView,
          llFloorFacilityVcontainer, tvFloorname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
