/*
 * Binds the three required children of the fragment_parking_my_car layout, a direction image, a
 * location frame and a progress bar, to final fields of a RelativeLayout-rooted holder. Both
 * inflate methods end in bind, which builds the holder only after every child is found and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentParkingMyCarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDirection;

  @NonNull
  public final FrameLayout flParkingMyCarLocation;

  @NonNull
  public final ProgressBar pb;

  private FragmentParkingMyCarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDirection, @NonNull FrameLayout flParkingMyCarLocation,
      @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.btnDirection = btnDirection;
    this.flParkingMyCarLocation = flParkingMyCarLocation;
    this.pb = pb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. It is added to parent
    // below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_parking_my_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingMyCarBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_direction;
      ImageView btnDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnDirection == null) {
        break missingId;
      }

      id = R.id.fl_parking_my_car_location;
      FrameLayout flParkingMyCarLocation = ViewBindings.findChildViewById(rootView, id);
      if (flParkingMyCarLocation == null) {
        break missingId;
      }

      // Looked up last: with btn_direction and fl_parking_my_car_location present but pb absent,
      // the thrown message names pb.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type fails here with a
      // ClassCastException.
      return new FragmentParkingMyCarBinding((RelativeLayout) rootView, btnDirection,
          flParkingMyCarLocation, pb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
