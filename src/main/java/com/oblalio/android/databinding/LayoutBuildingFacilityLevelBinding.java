/*
 * Binds the building facility level layout, a LinearLayout root holding a LinearLayout and a title
 * TextView, to typed fields. Inflating goes through bind, which finds both children by id and
 * throws with the resource name of the first one missing.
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

public final class LayoutBuildingFacilityLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMallFaci;

  @NonNull
  public final TextView tvMallFacilityListTitle;

  /**
   * Private; bind is its only caller, so both child references are always non-null.
   */
  private LayoutBuildingFacilityLevelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMallFaci, @NonNull TextView tvMallFacilityListTitle) {
    this.rootView = rootView;
    this.llMallFaci = llMallFaci;
    this.tvMallFacilityListTitle = tvMallFacilityListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuildingFacilityLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuildingFacilityLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_building_facility_level, parent, false);
    if (attachToParent) {
      // Only the inflated root is attached here, with the inflater told not to attach, so bind
      // receives that root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuildingFacilityLevelBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_mall_faci;
      LinearLayout llMallFaci = ViewBindings.findChildViewById(rootView, id);
      if (llMallFaci == null) {
        break missingId;
      }

      id = R.id.tv_mall_facility_list_title;
      TextView tvMallFacilityListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMallFacilityListTitle == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; if the root is not a LinearLayout, the cast
      // throws ClassCastException.
      return new LayoutBuildingFacilityLevelBinding((LinearLayout) rootView, llMallFaci,
          tvMallFacilityListTitle);
    }
    // If ll_mall_faci is absent, the title lookup never runs and the message names ll_mall_faci.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
