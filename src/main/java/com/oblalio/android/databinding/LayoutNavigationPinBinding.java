/*
 * Binds layout_navigation_pin: a RelativeLayout root holding a LinearLayout container, an arrow
 * ImageView and two TextViews for location and shop name. bind finds the four children in a fixed
 * order, then either builds the binding or throws an exception naming the first ID it could not
 * find.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutNavigationPinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child container found by ID, not the root; rootView is the RelativeLayout above it.
   */
  @NonNull
  public final LinearLayout llPin;

  @NonNull
  public final ImageView pin1Arrow;

  @NonNull
  public final TextView tvPinLocation;

  @NonNull
  public final TextView tvPinShopname;

  private LayoutNavigationPinBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llPin,
      @NonNull ImageView pin1Arrow, @NonNull TextView tvPinLocation,
      @NonNull TextView tvPinShopname) {
    this.rootView = rootView;
    this.llPin = llPin;
    this.pin1Arrow = pin1Arrow;
    this.tvPinLocation = tvPinLocation;
    this.tvPinShopname = tvPinShopname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to parent only in the branch
    // below.
    View root = inflater.inflate(R.layout.layout_navigation_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationPinBinding bind(@NonNull View rootView) {
    int id;
    // The order is ll_pin, pin1_arrow, tv_pin_location, tv_pin_shopname, and each step sets id
    // first. For example, if pin1_arrow is missing, ll_pin is found, id becomes R.id.pin1_arrow,
    // and both TextView lookups are skipped.
    missingId: {
      id = R.id.ll_pin;
      LinearLayout llPin = ViewBindings.findChildViewById(rootView, id);
      if (llPin == null) {
        break missingId;
      }

      id = R.id.pin1_arrow;
      // The result is typed by the local variable, so a view with this ID that is not an ImageView
      // throws ClassCastException rather than reaching the missing-ID path.
      ImageView pin1Arrow = ViewBindings.findChildViewById(rootView, id);
      if (pin1Arrow == null) {
        break missingId;
      }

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

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new LayoutNavigationPinBinding((RelativeLayout) rootView, llPin, pin1Arrow,
          tvPinLocation, tvPinShopname);
    }
    // getResourceName turns the integer in id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
