/*
 * Binds the activity_crazy_ad layout. inflate builds the view tree, and bind collects the icon
 * indicator, close image and view pager children by id, throwing with the resource name of the
 * first one not found. The root RelativeLayout is also exposed as rlPopup, so that field and
 * getRoot refer to one view.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.oblalio.android.R;
import com.oblalio.android.viewpager.IconIndicator;

public final class ActivityCrazyAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconIndicator iconIndicatorCrazyAd;

  @NonNull
  public final ImageView ivAdClose;

  @NonNull
  public final RelativeLayout rlPopup;

  @NonNull
  public final ViewPager vpCrazyAd;

  private ActivityCrazyAdBinding(@NonNull RelativeLayout rootView,
      @NonNull IconIndicator iconIndicatorCrazyAd, @NonNull ImageView ivAdClose,
      @NonNull RelativeLayout rlPopup, @NonNull ViewPager vpCrazyAd) {
    this.rootView = rootView;
    this.iconIndicatorCrazyAd = iconIndicatorCrazyAd;
    this.ivAdClose = ivAdClose;
    this.rlPopup = rlPopup;
    this.vpCrazyAd = vpCrazyAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrazyAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrazyAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_crazy_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrazyAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go indicator, close icon, pager. If several are missing, only the first in that
    // order is reported, because id still holds its value when the block is left.
    missingId: {
      id = R.id.icon_indicator_crazy_ad;
      IconIndicator iconIndicatorCrazyAd = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicatorCrazyAd == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      ImageView ivAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdClose == null) {
        break missingId;
      }

      // No lookup is needed for rlPopup, so id is not changed. A root of another type throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rlPopup = (RelativeLayout) rootView;

      id = R.id.vp_crazy_ad;
      ViewPager vpCrazyAd = ViewBindings.findChildViewById(rootView, id);
      if (vpCrazyAd == null) {
        break missingId;
      }

      return new ActivityCrazyAdBinding((RelativeLayout) rootView, iconIndicatorCrazyAd, ivAdClose,
          rlPopup, vpCrazyAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
