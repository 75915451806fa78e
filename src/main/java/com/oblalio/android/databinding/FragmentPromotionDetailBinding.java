/*
 * Binds twenty required children of the fragment_promotion_detail layout to non-null public fields
 * of a RelativeLayout-rooted holder. They include a ViewPager with an IconIndicator, calendar and
 * share images, six LinearLayout containers and eight TextViews. Both inflate overloads create the
 * view tree and pass its root to bind, which looks up the ids one by one in field order. Only when
 * all twenty are found does bind call the private constructor. Otherwise it stops at the first
 * absent id and throws a NullPointerException with that id's resource name. The fields are final
 * once built, so binding a new view tree means calling bind again.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.oblalio.android.R;
import com.oblalio.android.viewpager.IconIndicator;

public final class FragmentPromotionDetailBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the passed root to it; getRoot hands back this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPromoDetailMore;

  @NonNull
  public final IconIndicator iconIndicator;

  @NonNull
  public final ImageView ivAddToCalendar;

  @NonNull
  public final ImageView ivPromoDetailShare;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llPromoDetailDateVenue;

  @NonNull
  public final LinearLayout llPromoDetailDateVenueDate;

  @NonNull
  public final LinearLayout llPromoDetailDates;

  @NonNull
  public final LinearLayout llPromoDetailRight;

  @NonNull
  public final LinearLayout llPromoTitle;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvPromoDetailDate;

  @NonNull
  public final TextView tvPromoDetailDesc;

  @NonNull
  public final TextView tvPromoDetailMoreInfo;

  @NonNull
  public final TextView tvPromoDetailRemark;

  @NonNull
  public final TextView tvPromoDetailTime;

  @NonNull
  public final TextView tvPromoDetailTitle;

  @NonNull
  public final TextView tvPromoDetailTncLabel;

  @NonNull
  public final TextView tvPromoDetailVenue;

  @NonNull
  public final ViewPager vpPromoDetail;

  /**
   * There are six LinearLayout and eight TextView parameters, so a misordered argument in bind
   * compiles without complaint and wires one view to another's field. The call must follow this
   * exact parameter order.
   */
  private FragmentPromotionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPromoDetailMore, @NonNull IconIndicator iconIndicator,
      @NonNull ImageView ivAddToCalendar, @NonNull ImageView ivPromoDetailShare,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llPromoDetailDateVenue,
      @NonNull LinearLayout llPromoDetailDateVenueDate, @NonNull LinearLayout llPromoDetailDates,
      @NonNull LinearLayout llPromoDetailRight, @NonNull LinearLayout llPromoTitle,
      @NonNull ProgressBar pb, @NonNull TextView tvPromoDetailDate,
      @NonNull TextView tvPromoDetailDesc, @NonNull TextView tvPromoDetailMoreInfo,
      @NonNull TextView tvPromoDetailRemark, @NonNull TextView tvPromoDetailTime,
      @NonNull TextView tvPromoDetailTitle, @NonNull TextView tvPromoDetailTncLabel,
      @NonNull TextView tvPromoDetailVenue, @NonNull ViewPager vpPromoDetail) {
    // Each field is assigned once from a lookup that bind has already checked, so none is null
    // afterwards.
    this.rootView = rootView;
    this.btnPromoDetailMore = btnPromoDetailMore;
    this.iconIndicator = iconIndicator;
    this.ivAddToCalendar = ivAddToCalendar;
    this.ivPromoDetailShare = ivPromoDetailShare;
    this.llLocation = llLocation;
    this.llPromoDetailDateVenue = llPromoDetailDateVenue;
    this.llPromoDetailDateVenueDate = llPromoDetailDateVenueDate;
    this.llPromoDetailDates = llPromoDetailDates;
    this.llPromoDetailRight = llPromoDetailRight;
    this.llPromoTitle = llPromoTitle;
    this.pb = pb;
    this.tvPromoDetailDate = tvPromoDetailDate;
    this.tvPromoDetailDesc = tvPromoDetailDesc;
    this.tvPromoDetailMoreInfo = tvPromoDetailMoreInfo;
    this.tvPromoDetailRemark = tvPromoDetailRemark;
    this.tvPromoDetailTime = tvPromoDetailTime;
    this.tvPromoDetailTitle = tvPromoDetailTitle;
    this.tvPromoDetailTncLabel = tvPromoDetailTncLabel;
    this.tvPromoDetailVenue = tvPromoDetailVenue;
    this.vpPromoDetail = vpPromoDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the layout root, not the parent, comes back and can be
    // handed to bind.
    View root = inflater.inflate(R.layout.fragment_promotion_detail, parent, false);
    // With attachToParent true, parent must be non-null or this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups follow field order, not screen order. If both iv_add_to_calendar and vp_promo_detail
    // are absent, only iv_add_to_calendar is reported, because it is checked third and the search
    // stops there.
    missingId: {
      id = R.id.btn_promo_detail_more;
      Button btnPromoDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (btnPromoDetailMore == null) {
        break missingId;
      }

      id = R.id.icon_indicator;
      IconIndicator iconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicator == null) {
        break missingId;
      }

      id = R.id.iv_add_to_calendar;
      ImageView ivAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToCalendar == null) {
        break missingId;
      }

      id = R.id.iv_promo_detail_share;
      ImageView ivPromoDetailShare = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoDetailShare == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_promo_detail_date_venue;
      LinearLayout llPromoDetailDateVenue = ViewBindings.findChildViewById(rootView, id);
      if (llPromoDetailDateVenue == null) {
        break missingId;
      }

      id = R.id.ll_promo_detail_date_venue_date;
      LinearLayout llPromoDetailDateVenueDate = ViewBindings.findChildViewById(rootView, id);
      if (llPromoDetailDateVenueDate == null) {
        break missingId;
      }

      id = R.id.ll_promo_detail_dates;
      LinearLayout llPromoDetailDates = ViewBindings.findChildViewById(rootView, id);
      if (llPromoDetailDates == null) {
        break missingId;
      }

      id = R.id.ll_promo_detail_right;
      LinearLayout llPromoDetailRight = ViewBindings.findChildViewById(rootView, id);
      if (llPromoDetailRight == null) {
        break missingId;
      }

      id = R.id.ll_promo_title;
      LinearLayout llPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPromoTitle == null) {
        break missingId;
      }

      // Other layouts use the same pb id for their progress bars, but this lookup is scoped to
      // this rootView, so the bar found lies under this layout's root.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_promo_detail_date;
      TextView tvPromoDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDetailDate == null) {
        break missingId;
      }

      id = R.id.tv_promo_detail_desc;
      TextView tvPromoDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDetailDesc == null) {
        break missingId;
      }

      id = R.id.tv_promo_detail_more_info;
      TextView tvPromoDetailMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDetailMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_promo_detail_remark;
      TextView tvPromoDetailRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDetailRemark == null) {
        break missingId;
      }

      id = R.id.tv_promo_detail_time;
      TextView tvPromoDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDetailTime == null) {
        break missingId;
      }

      id = R.id.tv_promo_detail_title;
      TextView tvPromoDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_detail_tnc_label;
      TextView tvPromoDetailTncLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDetailTncLabel == null) {
        break missingId;
      }

      id = R.id.tv_promo_detail_venue;
      TextView tvPromoDetailVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDetailVenue == null) {
        break missingId;
      }

      // Checked last, so a missing ViewPager is reported only when all nineteen earlier views are
      // present.
      id = R.id.vp_promo_detail;
      ViewPager vpPromoDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpPromoDetail == null) {
        break missingId;
      }

      // Reached only with all twenty views found; the cast then requires the root to be a
      // RelativeLayout and throws a ClassCastException otherwise.
      return new FragmentPromotionDetailBinding((RelativeLayout) rootView, btnPromoDetailMore,
          iconIndicator, ivAddToCalendar, ivPromoDetailShare, llLocation, llPromoDetailDateVenue,
          llPromoDetailDateVenueDate, llPromoDetailDates, llPromoDetailRight, llPromoTitle, pb,
          tvPromoDetailDate, tvPromoDetailDesc, tvPromoDetailMoreInfo, tvPromoDetailRemark,
          tvPromoDetailTime, tvPromoDetailTitle, tvPromoDetailTncLabel, tvPromoDetailVenue,
          vpPromoDetail);
    }
    // Builds the message from the id set by the last assignment before the break. For example, it
    // shows the package:id/tv_promo_detail_venue form when that view was the first absent one. If
    // these resources do not know the id, getResourceName throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException signals a layout that does not match this binding, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
