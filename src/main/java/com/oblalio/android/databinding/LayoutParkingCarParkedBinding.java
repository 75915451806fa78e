/*
 * Binds layout_parking_car_parked: a LinearLayout root with three TextViews for clearing parking
 * info, the duration and the entry time. The root is also exposed as llCarParkedContainer, so bind
 * takes that field from a cast of the root and looks up only the three TextViews.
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

public final class LayoutParkingCarParkedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken directly from the root rather than found by a lookup.
   */
  @NonNull
  public final LinearLayout llCarParkedContainer;

  @NonNull
  public final TextView tvClearParkingInfo;

  @NonNull
  public final TextView tvParkingDuration;

  @NonNull
  public final TextView tvParkingEntryTime;

  private LayoutParkingCarParkedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCarParkedContainer, @NonNull TextView tvClearParkingInfo,
      @NonNull TextView tvParkingDuration, @NonNull TextView tvParkingEntryTime) {
    this.rootView = rootView;
    this.llCarParkedContainer = llCarParkedContainer;
    this.tvClearParkingInfo = tvClearParkingInfo;
    this.tvParkingDuration = tvParkingDuration;
    this.tvParkingEntryTime = tvParkingEntryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParkingCarParkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParkingCarParkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, and the view is attached only when attachToParent is true,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_parking_car_parked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParkingCarParkedBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before a missing child would be reported.
    LinearLayout llCarParkedContainer = (LinearLayout) rootView;

    int id;
    // Only the three TextView IDs go through id. For example, if tv_parking_duration is missing,
    // the clear-info view is found, id holds R.id.tv_parking_duration at the break, and the
    // entry-time lookup is skipped.
    missingId: {
      id = R.id.tv_clear_parking_info;
      TextView tvClearParkingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearParkingInfo == null) {
        break missingId;
      }

      id = R.id.tv_parking_duration;
      TextView tvParkingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingDuration == null) {
        break missingId;
      }

      id = R.id.tv_parking_entry_time;
      TextView tvParkingEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingEntryTime == null) {
        break missingId;
      }

      // rootView is cast again, so the first two constructor arguments are one object. The
      // constructor stores it as both rootView and llCarParkedContainer.
      return new LayoutParkingCarParkedBinding((LinearLayout) rootView, llCarParkedContainer,
          tvClearParkingInfo, tvParkingDuration, tvParkingEntryTime);
    }
    // Names the TextView ID that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
