/*
 * Holds typed references to the views of the fragment_landing layout so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated root straight to bind. bind looks
 * up twenty-one child views by id in a fixed order and builds the object only when every one is
 * found, so each public field is non-null for the object's whole life. The root is exposed through
 * getRoot as the RelativeLayout it was cast to.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.oblalio.android.R;
import com.oblalio.android.viewpager.IconIndicator;
import com.oblalio.android.widget.FitWidthImageView;

/**
 * Instances come only from bind, because the constructor is private, and they keep no state beyond
 * the final view references set once at construction.
 */
public final class FragmentLandingBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows the View of
   * ViewBinding.getRoot to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.icon_indicator, the same id the floorplan binding looks up; each lookup
   * searches only under its own root view.
   */
  @NonNull
  public final IconIndicator iconIndicator;

  @NonNull
  public final FitWidthImageView ivLandingBanner;

  @NonNull
  public final FitWidthImageView ivLandingBeautyBanner;

  @NonNull
  public final FitWidthImageView ivOckids;

  @NonNull
  public final FitWidthImageView ivOclab;

  @NonNull
  public final LinearLayout llLandingOcplus;

  @NonNull
  public final LinearLayout llLandingParking;

  @NonNull
  public final LinearLayout llLandingParkingSection3;

  /**
   * R.id.pb is looked up by all four fragment bindings here, so each of those layouts must carry
   * its own view under that id.
   */
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView recyclerviewHot;

  @NonNull
  public final RecyclerView recyclerviewMovie;

  @NonNull
  public final TextView recyclerviewMovieLabel;

  @NonNull
  public final TextView tvLandingOcplusLabel;

  @NonNull
  public final TextView tvOc1ParkingLabel;

  @NonNull
  public final TextView tvOc2ParkingLabel;

  @NonNull
  public final TextView tvOc3ParkingLabel;

  @NonNull
  public final TextView tvParkingOc1Quota;

  @NonNull
  public final TextView tvParkingOc2Quota;

  @NonNull
  public final TextView tvParkingOc3Quota;

  @NonNull
  public final TextView tvWhathotLabel;

  @NonNull
  public final ViewPager vpLanding;

  /**
   * Only bind calls this, after confirming every view, so the arguments are non-null in practice;
   * the constructor itself checks nothing and just stores them.
   */
  private FragmentLandingBinding(@NonNull RelativeLayout rootView, @NonNull IconIndicator iconIndicator,
      @NonNull FitWidthImageView ivLandingBanner, @NonNull FitWidthImageView ivLandingBeautyBanner,
      @NonNull FitWidthImageView ivOckids, @NonNull FitWidthImageView ivOclab,
      @NonNull LinearLayout llLandingOcplus, @NonNull LinearLayout llLandingParking,
      @NonNull LinearLayout llLandingParkingSection3, @NonNull ProgressBar pb,
      @NonNull RecyclerView recyclerviewHot, @NonNull RecyclerView recyclerviewMovie,
      @NonNull TextView recyclerviewMovieLabel, @NonNull TextView tvLandingOcplusLabel,
      @NonNull TextView tvOc1ParkingLabel, @NonNull TextView tvOc2ParkingLabel,
      @NonNull TextView tvOc3ParkingLabel, @NonNull TextView tvParkingOc1Quota,
      @NonNull TextView tvParkingOc2Quota, @NonNull TextView tvParkingOc3Quota,
      @NonNull TextView tvWhathotLabel, @NonNull ViewPager vpLanding) {
    this.rootView = rootView;
    this.iconIndicator = iconIndicator;
    this.ivLandingBanner = ivLandingBanner;
    this.ivLandingBeautyBanner = ivLandingBeautyBanner;
    this.ivOckids = ivOckids;
    this.ivOclab = ivOclab;
    this.llLandingOcplus = llLandingOcplus;
    this.llLandingParking = llLandingParking;
    this.llLandingParkingSection3 = llLandingParkingSection3;
    this.pb = pb;
    this.recyclerviewHot = recyclerviewHot;
    this.recyclerviewMovie = recyclerviewMovie;
    this.recyclerviewMovieLabel = recyclerviewMovieLabel;
    this.tvLandingOcplusLabel = tvLandingOcplusLabel;
    this.tvOc1ParkingLabel = tvOc1ParkingLabel;
    this.tvOc2ParkingLabel = tvOc2ParkingLabel;
    this.tvOc3ParkingLabel = tvOc3ParkingLabel;
    this.tvParkingOc1Quota = tvParkingOc1Quota;
    this.tvParkingOc2Quota = tvParkingOc2Quota;
    this.tvParkingOc3Quota = tvParkingOc3Quota;
    this.tvWhathotLabel = tvWhathotLabel;
    this.vpLanding = vpLanding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes from the XML are not applied until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new layout root rather than parent,
    // which is what bind needs; passing parent still lets its layout params be built from the XML.
    View root = inflater.inflate(R.layout.fragment_landing, parent, false);
    if (attachToParent) {
      // Adding the view by hand gives the same result as attaching during inflation while keeping
      // the reference to the new root.
      parent.addView(root);
    }
    // Runs after addView, so if a view is missing the root is already inside parent when bind
    // throws.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast at the end throws ClassCastException; that cast
   * runs only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentLandingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before searching for it, so on a break id names exactly the view
    // that was missing; when several are absent, only the first in this order is reported.
    missingId: {
      id = R.id.icon_indicator;
      // findChildViewById is generic, so a view of the wrong type under this id fails at this
      // assignment with ClassCastException instead of taking the break.
      IconIndicator iconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicator == null) {
        break missingId;
      }

      id = R.id.iv_landing_banner;
      FitWidthImageView ivLandingBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivLandingBanner == null) {
        break missingId;
      }

      id = R.id.iv_landing_beauty_banner;
      FitWidthImageView ivLandingBeautyBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivLandingBeautyBanner == null) {
        break missingId;
      }

      id = R.id.iv_ockids;
      FitWidthImageView ivOckids = ViewBindings.findChildViewById(rootView, id);
      if (ivOckids == null) {
        break missingId;
      }

      id = R.id.iv_oclab;
      FitWidthImageView ivOclab = ViewBindings.findChildViewById(rootView, id);
      if (ivOclab == null) {
        break missingId;
      }

      id = R.id.ll_landing_ocplus;
      LinearLayout llLandingOcplus = ViewBindings.findChildViewById(rootView, id);
      if (llLandingOcplus == null) {
        break missingId;
      }

      id = R.id.ll_landing_parking;
      LinearLayout llLandingParking = ViewBindings.findChildViewById(rootView, id);
      if (llLandingParking == null) {
        break missingId;
      }

      id = R.id.ll_landing_parking_section3;
      LinearLayout llLandingParkingSection3 = ViewBindings.findChildViewById(rootView, id);
      if (llLandingParkingSection3 == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.recyclerview_hot;
      RecyclerView recyclerviewHot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewHot == null) {
        break missingId;
      }

      id = R.id.recyclerview_movie;
      RecyclerView recyclerviewMovie = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMovie == null) {
        break missingId;
      }

      id = R.id.recyclerview_movie_label;
      TextView recyclerviewMovieLabel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMovieLabel == null) {
        break missingId;
      }

      id = R.id.tv_landing_ocplus_label;
      TextView tvLandingOcplusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLandingOcplusLabel == null) {
        break missingId;
      }

      id = R.id.tv_oc1_parking_label;
      TextView tvOc1ParkingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOc1ParkingLabel == null) {
        break missingId;
      }

      id = R.id.tv_oc2_parking_label;
      TextView tvOc2ParkingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOc2ParkingLabel == null) {
        break missingId;
      }

      id = R.id.tv_oc3_parking_label;
      TextView tvOc3ParkingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOc3ParkingLabel == null) {
        break missingId;
      }

      id = R.id.tv_parking_oc1_quota;
      TextView tvParkingOc1Quota = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingOc1Quota == null) {
        break missingId;
      }

      id = R.id.tv_parking_oc2_quota;
      TextView tvParkingOc2Quota = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingOc2Quota == null) {
        break missingId;
      }

      id = R.id.tv_parking_oc3_quota;
      TextView tvParkingOc3Quota = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingOc3Quota == null) {
        break missingId;
      }

      id = R.id.tv_whathot_label;
      TextView tvWhathotLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWhathotLabel == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty-one child views were found.
      id = R.id.vp_landing;
      ViewPager vpLanding = ViewBindings.findChildViewById(rootView, id);
      if (vpLanding == null) {
        break missingId;
      }

      return new FragmentLandingBinding((RelativeLayout) rootView, iconIndicator, ivLandingBanner,
          ivLandingBeautyBanner, ivOckids, ivOclab, llLandingOcplus, llLandingParking,
          llLandingParkingSection3, pb, recyclerviewHot, recyclerviewMovie, recyclerviewMovieLabel,
          tvLandingOcplusLabel, tvOc1ParkingLabel, tvOc2ParkingLabel, tvOc3ParkingLabel,
          tvParkingOc1Quota, tvParkingOc2Quota, tvParkingOc3Quota, tvWhathotLabel, vpLanding);
    }
    // getResourceName gives the package:type/entry form, so if only tv_whathot_label is absent the
    // block stops there and the message ends in ':id/tv_whathot_label'.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
