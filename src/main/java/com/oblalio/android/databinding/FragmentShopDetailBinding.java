/*
 * Inflates or wraps the fragment_shop_detail layout and keeps typed references to its
 * ConstraintLayout root and 21 child views, among them a ViewPager, a ScrollView, a ProgressBar,
 * an IconIndicator and a TagView. Both inflate overloads pass the inflated root to bind, which
 * finds the children one by one in alphabetical order of their resource names and calls the
 * private constructor only when all are present. A missing child stops binding with a
 * NullPointerException naming that ID. All view fields are final and non-null, so callers read
 * them directly without null checks.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.oblalio.android.R;
import com.oblalio.android.viewpager.IconIndicator;
import com.oblalio.android.widget.TagView;

public final class FragmentShopDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns this same reference on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds the child found under the matching resource ID in bind; none is
   * reassigned after construction.
   */
  @NonNull
  public final IconIndicator iconIndicator;

  @NonNull
  public final ImageView ivShopDetailFavourite;

  @NonNull
  public final ImageView ivShopDetailShare;

  @NonNull
  public final LinearLayout llShopDetailAlsoLike;

  @NonNull
  public final LinearLayout llShopDetailOffers;

  @NonNull
  public final LinearLayout llShopDetailShopInfo;

  @NonNull
  public final LinearLayout llShopDetailTag;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ScrollView svShopDetail;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvLabelShopDetailAlsoLike;

  @NonNull
  public final TextView tvShopDetailInfo;

  @NonNull
  public final TextView tvShopDetailLocation;

  @NonNull
  public final TextView tvShopDetailMoreInfo;

  @NonNull
  public final TextView tvShopDetailPayMethod;

  @NonNull
  public final TextView tvShopDetailTel;

  @NonNull
  public final TextView tvShopDetailTime;

  @NonNull
  public final TextView tvShopDetailTitle;

  @NonNull
  public final TextView tvShopDetailType;

  @NonNull
  public final TextView tvShopDetailWebsite;

  @NonNull
  public final ViewPager vpShopDetail;

  /**
   * Private, so the only path to an instance is bind, which supplies all 21 views in the same
   * order as the fields are declared.
   */
  private FragmentShopDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconIndicator iconIndicator, @NonNull ImageView ivShopDetailFavourite,
      @NonNull ImageView ivShopDetailShare, @NonNull LinearLayout llShopDetailAlsoLike,
      @NonNull LinearLayout llShopDetailOffers, @NonNull LinearLayout llShopDetailShopInfo,
      @NonNull LinearLayout llShopDetailTag, @NonNull ProgressBar pb,
      @NonNull ScrollView svShopDetail, @NonNull TagView tagView,
      @NonNull TextView tvLabelShopDetailAlsoLike, @NonNull TextView tvShopDetailInfo,
      @NonNull TextView tvShopDetailLocation, @NonNull TextView tvShopDetailMoreInfo,
      @NonNull TextView tvShopDetailPayMethod, @NonNull TextView tvShopDetailTel,
      @NonNull TextView tvShopDetailTime, @NonNull TextView tvShopDetailTitle,
      @NonNull TextView tvShopDetailType, @NonNull TextView tvShopDetailWebsite,
      @NonNull ViewPager vpShopDetail) {
    this.rootView = rootView;
    this.iconIndicator = iconIndicator;
    this.ivShopDetailFavourite = ivShopDetailFavourite;
    this.ivShopDetailShare = ivShopDetailShare;
    this.llShopDetailAlsoLike = llShopDetailAlsoLike;
    this.llShopDetailOffers = llShopDetailOffers;
    this.llShopDetailShopInfo = llShopDetailShopInfo;
    this.llShopDetailTag = llShopDetailTag;
    this.pb = pb;
    this.svShopDetail = svShopDetail;
    this.tagView = tagView;
    this.tvLabelShopDetailAlsoLike = tvLabelShopDetailAlsoLike;
    this.tvShopDetailInfo = tvShopDetailInfo;
    this.tvShopDetailLocation = tvShopDetailLocation;
    this.tvShopDetailMoreInfo = tvShopDetailMoreInfo;
    this.tvShopDetailPayMethod = tvShopDetailPayMethod;
    this.tvShopDetailTel = tvShopDetailTel;
    this.tvShopDetailTime = tvShopDetailTime;
    this.tvShopDetailTitle = tvShopDetailTitle;
    this.tvShopDetailType = tvShopDetailType;
    this.tvShopDetailWebsite = tvShopDetailWebsite;
    this.vpShopDetail = vpShopDetail;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself instead of
    // parent; attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_shop_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true calls addView on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching, so a break always leaves id at the lookup
    // that failed: if icon_indicator through tv_shop_detail_title are present but
    // tv_shop_detail_type is not, the block exits at the nineteenth lookup and the message names
    // tv_shop_detail_type, while tv_shop_detail_website and vp_shop_detail are never checked.
    missingId: {
      id = R.id.icon_indicator;
      // The generic lookup result is cast to the declared local type on assignment, so a view with
      // this ID of a different class throws ClassCastException rather than breaking out.
      IconIndicator iconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicator == null) {
        break missingId;
      }

      id = R.id.iv_shop_detail_favourite;
      ImageView ivShopDetailFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ivShopDetailFavourite == null) {
        break missingId;
      }

      id = R.id.iv_shop_detail_share;
      ImageView ivShopDetailShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShopDetailShare == null) {
        break missingId;
      }

      id = R.id.ll_shop_detail_also_like;
      LinearLayout llShopDetailAlsoLike = ViewBindings.findChildViewById(rootView, id);
      if (llShopDetailAlsoLike == null) {
        break missingId;
      }

      id = R.id.ll_shop_detail_offers;
      LinearLayout llShopDetailOffers = ViewBindings.findChildViewById(rootView, id);
      if (llShopDetailOffers == null) {
        break missingId;
      }

      id = R.id.ll_shop_detail_shop_info;
      LinearLayout llShopDetailShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShopDetailShopInfo == null) {
        break missingId;
      }

      id = R.id.ll_shop_detail_tag;
      LinearLayout llShopDetailTag = ViewBindings.findChildViewById(rootView, id);
      if (llShopDetailTag == null) {
        break missingId;
      }

      // pb is searched only under this root, so another layout using the same ID does not affect
      // this binding.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.sv_shop_detail;
      ScrollView svShopDetail = ViewBindings.findChildViewById(rootView, id);
      if (svShopDetail == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tv_label_shop_detail_also_like;
      TextView tvLabelShopDetailAlsoLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelShopDetailAlsoLike == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_info;
      TextView tvShopDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailInfo == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_location;
      TextView tvShopDetailLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailLocation == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_more_info;
      TextView tvShopDetailMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_pay_method;
      TextView tvShopDetailPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_tel;
      TextView tvShopDetailTel = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailTel == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_time;
      TextView tvShopDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailTime == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_title;
      TextView tvShopDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_type;
      TextView tvShopDetailType = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailType == null) {
        break missingId;
      }

      id = R.id.tv_shop_detail_website;
      TextView tvShopDetailWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDetailWebsite == null) {
        break missingId;
      }

      // The ViewPager is the last lookup, so it is checked only once all twenty earlier views were
      // found.
      id = R.id.vp_shop_detail;
      ViewPager vpShopDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpShopDetail == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentShopDetailBinding((ConstraintLayout) rootView, iconIndicator,
          ivShopDetailFavourite, ivShopDetailShare, llShopDetailAlsoLike, llShopDetailOffers,
          llShopDetailShopInfo, llShopDetailTag, pb, svShopDetail, tagView,
          tvLabelShopDetailAlsoLike, tvShopDetailInfo, tvShopDetailLocation, tvShopDetailMoreInfo,
          tvShopDetailPayMethod, tvShopDetailTel, tvShopDetailTime, tvShopDetailTitle,
          tvShopDetailType, tvShopDetailWebsite, vpShopDetail);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable without a resource table.
    String missingId = rootView.getResources().getResourceName(id);
    // Any views found before the failing lookup are discarded, and the caller receives no partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
