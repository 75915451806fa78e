/*
 * Wraps the car park hourly rate layout, which has a RelativeLayout root, and exposes an
 * ImageView, a content LinearLayout and three TextViews as fields. Callers either inflate the
 * layout, optionally adding it to a parent, or hand an existing root to bind; both paths share
 * bind's ordered lookups. A binding is returned only when all five views are found; otherwise a
 * NullPointerException names the first absent id.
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

public final class LayoutCarParkHourlyRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDirection;

  @NonNull
  public final LinearLayout llHourlyRateContent;

  @NonNull
  public final TextView tvAvailableSlot;

  @NonNull
  public final TextView tvHourlyRate;

  @NonNull
  public final TextView tvTitle;

  private LayoutCarParkHourlyRateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDirection, @NonNull LinearLayout llHourlyRateContent,
      @NonNull TextView tvAvailableSlot, @NonNull TextView tvHourlyRate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDirection = ivDirection;
    this.llHourlyRateContent = llHourlyRateContent;
    this.tvAvailableSlot = tvAvailableSlot;
    this.tvHourlyRate = tvHourlyRate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarParkHourlyRateBinding inflate(@NonNull LayoutInflater inflater) {
    // When no parent is given, the root's own layout attributes are not turned into layout params,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarParkHourlyRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for the
    // parent type while still returning the root itself. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_car_park_hourly_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarParkHourlyRateBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_direction;
      ImageView ivDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.ll_hourly_rate_content;
      LinearLayout llHourlyRateContent = ViewBindings.findChildViewById(rootView, id);
      if (llHourlyRateContent == null) {
        break missingId;
      }

      id = R.id.tv_available_slot;
      TextView tvAvailableSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableSlot == null) {
        break missingId;
      }

      // Because id is reassigned before each lookup, a failure here leaves the tv_hourly_rate id
      // in id, and tvTitle is never looked up.
      id = R.id.tv_hourly_rate;
      TextView tvHourlyRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyRate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so the constructor never receives a null
      // view.
      return new LayoutCarParkHourlyRateBinding((RelativeLayout) rootView, ivDirection,
          llHourlyRateContent, tvAvailableSlot, tvHourlyRate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
