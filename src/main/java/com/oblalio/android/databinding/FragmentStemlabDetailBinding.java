/*
 * Binds the fragment_stemlab_detail layout, rooted in a ConstraintLayout, to thirteen typed view
 * fields: a Button, a FitWidthImageView, a LinearLayout, a ProgressBar and nine TextViews. Control
 * runs from either inflate overload into bind, which looks up each view by id in a fixed order.
 * bind calls the private constructor only once all thirteen are found, so every public final field
 * of a returned binding refers to a view from the same tree.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;
import com.oblalio.android.widget.FitWidthImageView;

/**
 * Holds strong references to the views it binds, so an instance keeps the whole inflated tree
 * reachable for as long as the instance itself is kept.
 */
public final class FragmentStemlabDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStemlabMoreDetail;

  @NonNull
  public final FitWidthImageView ivStemlabDetailImage;

  @NonNull
  public final LinearLayout llRedemptionVenue;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvHowToJoin;

  @NonNull
  public final TextView tvHowToJoinLink;

  @NonNull
  public final TextView tvRedemptionVenue;

  @NonNull
  public final TextView tvStemlabDetailAge;

  @NonNull
  public final TextView tvStemlabDetailDate;

  @NonNull
  public final TextView tvStemlabDetailDuration;

  @NonNull
  public final TextView tvStemlabDetailLocation;

  @NonNull
  public final TextView tvStemlabDetailTime;

  @NonNull
  public final TextView tvStemlabDetailTitle;

  private FragmentStemlabDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStemlabMoreDetail, @NonNull FitWidthImageView ivStemlabDetailImage,
      @NonNull LinearLayout llRedemptionVenue, @NonNull ProgressBar pb,
      @NonNull TextView tvHowToJoin, @NonNull TextView tvHowToJoinLink,
      @NonNull TextView tvRedemptionVenue, @NonNull TextView tvStemlabDetailAge,
      @NonNull TextView tvStemlabDetailDate, @NonNull TextView tvStemlabDetailDuration,
      @NonNull TextView tvStemlabDetailLocation, @NonNull TextView tvStemlabDetailTime,
      @NonNull TextView tvStemlabDetailTitle) {
    this.rootView = rootView;
    this.btnStemlabMoreDetail = btnStemlabMoreDetail;
    this.ivStemlabDetailImage = ivStemlabDetailImage;
    this.llRedemptionVenue = llRedemptionVenue;
    this.pb = pb;
    this.tvHowToJoin = tvHowToJoin;
    this.tvHowToJoinLink = tvHowToJoinLink;
    this.tvRedemptionVenue = tvRedemptionVenue;
    this.tvStemlabDetailAge = tvStemlabDetailAge;
    this.tvStemlabDetailDate = tvStemlabDetailDate;
    this.tvStemlabDetailDuration = tvStemlabDetailDuration;
    this.tvStemlabDetailLocation = tvStemlabDetailLocation;
    this.tvStemlabDetailTime = tvStemlabDetailTime;
    this.tvStemlabDetailTitle = tvStemlabDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the concrete ConstraintLayout type, narrowing the View return type of
    // ViewBinding.getRoot, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentStemlabDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build the root's layout parameters from, so
    // those declared on the root element in the layout are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStemlabDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout parameters; attachToRoot stays false so
    // that inflate returns the layout root itself, which bind then casts, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_stemlab_detail, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation; a null parent with attachToParent true fails here with
      // a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStemlabDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks out on null, so only the first missing view
    // in this order is reported. If both pb and tv_stemlab_detail_title were absent, the break
    // would happen at pb and the title would never be checked.
    missingId: {
      id = R.id.btn_stemlab_more_detail;
      Button btnStemlabMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnStemlabMoreDetail == null) {
        break missingId;
      }

      id = R.id.iv_stemlab_detail_image;
      FitWidthImageView ivStemlabDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStemlabDetailImage == null) {
        break missingId;
      }

      id = R.id.ll_redemption_venue;
      LinearLayout llRedemptionVenue = ViewBindings.findChildViewById(rootView, id);
      if (llRedemptionVenue == null) {
        break missingId;
      }

      // R.id.pb is one app-wide id also used by other layouts, but the lookup searches only under
      // this rootView, so the match comes from this layout's tree.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_how_to_join;
      TextView tvHowToJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToJoin == null) {
        break missingId;
      }

      id = R.id.tv_how_to_join_link;
      TextView tvHowToJoinLink = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToJoinLink == null) {
        break missingId;
      }

      id = R.id.tv_redemption_venue;
      TextView tvRedemptionVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvRedemptionVenue == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_detail_age;
      TextView tvStemlabDetailAge = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabDetailAge == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_detail_date;
      TextView tvStemlabDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabDetailDate == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_detail_duration;
      TextView tvStemlabDetailDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabDetailDuration == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_detail_location;
      TextView tvStemlabDetailLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabDetailLocation == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_detail_time;
      TextView tvStemlabDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabDetailTime == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_detail_title;
      TextView tvStemlabDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabDetailTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; nine of them are TextViews, so
      // swapping two of those still compiles but binds the wrong views to the fields.
      return new FragmentStemlabDetailBinding((ConstraintLayout) rootView, btnStemlabMoreDetail,
          ivStemlabDetailImage, llRedemptionVenue, pb, tvHowToJoin, tvHowToJoinLink,
          tvRedemptionVenue, tvStemlabDetailAge, tvStemlabDetailDate, tvStemlabDetailDuration,
          tvStemlabDetailLocation, tvStemlabDetailTime, tvStemlabDetailTitle);
    }
    // A missing view yields, for example, "Missing required view with ID:
    // com.oblalio.android:id/tv_how_to_join".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
