/*
 * Binds the fragment_mall_navi_facility_list layout, exposing a LinearLayout and a progress bar
 * found under a RelativeLayout root. Both inflate methods end in bind, which requires both views
 * and otherwise throws with the name of the missing id.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentMallNaviFacilityListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the reference is held here; nothing in this binding adds children to it.
   */
  @NonNull
  public final LinearLayout llBuildingContainer;

  @NonNull
  public final ProgressBar pb;

  private FragmentMallNaviFacilityListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBuildingContainer, @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.llBuildingContainer = llBuildingContainer;
    this.pb = pb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallNaviFacilityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallNaviFacilityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so XML layout params can be resolved while the
    // call still returns the new root rather than parent.
    View root = inflater.inflate(R.layout.fragment_mall_navi_facility_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallNaviFacilityListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks ll_building_container before pb; when both are absent the exception names
    // ll_building_container.
    missingId: {
      id = R.id.ll_building_container;
      LinearLayout llBuildingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBuildingContainer == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // Reached only with both views present; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new FragmentMallNaviFacilityListBinding((RelativeLayout) rootView, llBuildingContainer,
          pb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
