/*
 * Binds the fragment_movie_detail layout, rooted in a ScrollView, to ten child views: a buy-ticket
 * button, two images, a date-and-venue row and six text views. Inflation always funnels into bind,
 * which resolves the children in field order and returns a holder only when all are present.
 * Otherwise it throws with the resource name of the first id it could not find.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;
import com.oblalio.android.widget.FitWidthImageView;

public final class FragmentMovieDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBuyTicket;

  /**
   * Typed as FitWidthImageView, so bind requires the view with id iv_movie_detail to be that class
   * or a subclass of it.
   */
  @NonNull
  public final FitWidthImageView ivMovieDetail;

  @NonNull
  public final ImageView ivMovieTrailer;

  @NonNull
  public final LinearLayout llMovieDetailDateVenue;

  @NonNull
  public final TextView tvMovieDetailDateVenue;

  @NonNull
  public final TextView tvMovieDetailDesc;

  @NonNull
  public final TextView tvMovieDetailDuration;

  @NonNull
  public final TextView tvMovieDetailLevel;

  @NonNull
  public final TextView tvMovieDetailMoreInfo;

  @NonNull
  public final TextView tvMovieDetailTitle;

  /**
   * Reached only from bind, after every reference has passed its null check.
   */
  private FragmentMovieDetailBinding(@NonNull ScrollView rootView, @NonNull Button btnBuyTicket,
      @NonNull FitWidthImageView ivMovieDetail, @NonNull ImageView ivMovieTrailer,
      @NonNull LinearLayout llMovieDetailDateVenue, @NonNull TextView tvMovieDetailDateVenue,
      @NonNull TextView tvMovieDetailDesc, @NonNull TextView tvMovieDetailDuration,
      @NonNull TextView tvMovieDetailLevel, @NonNull TextView tvMovieDetailMoreInfo,
      @NonNull TextView tvMovieDetailTitle) {
    this.rootView = rootView;
    this.btnBuyTicket = btnBuyTicket;
    this.ivMovieDetail = ivMovieDetail;
    this.ivMovieTrailer = ivMovieTrailer;
    this.llMovieDetailDateVenue = llMovieDetailDateVenue;
    this.tvMovieDetailDateVenue = tvMovieDetailDateVenue;
    this.tvMovieDetailDesc = tvMovieDetailDesc;
    this.tvMovieDetailDuration = tvMovieDetailDuration;
    this.tvMovieDetailLevel = tvMovieDetailLevel;
    this.tvMovieDetailMoreInfo = tvMovieDetailMoreInfo;
    this.tvMovieDetailTitle = tvMovieDetailTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same view bind was given, typed as ScrollView.
    return rootView;
  }

  @NonNull
  public static FragmentMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root stands alone until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; adding the root is the
    // separate step below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_movie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at any break id names the view that failed.
      // If only tv_movie_detail_title is missing, nine lookups pass and the message names
      // tv_movie_detail_title.
      id = R.id.btn_buy_ticket;
      Button btnBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTicket == null) {
        break missingId;
      }

      id = R.id.iv_movie_detail;
      // The generic lookup is cast to FitWidthImageView on assignment, so a plain ImageView with
      // this id throws ClassCastException rather than reaching the missing-view message.
      FitWidthImageView ivMovieDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivMovieDetail == null) {
        break missingId;
      }

      id = R.id.iv_movie_trailer;
      ImageView ivMovieTrailer = ViewBindings.findChildViewById(rootView, id);
      if (ivMovieTrailer == null) {
        break missingId;
      }

      id = R.id.ll_movie_detail_date_venue;
      LinearLayout llMovieDetailDateVenue = ViewBindings.findChildViewById(rootView, id);
      if (llMovieDetailDateVenue == null) {
        break missingId;
      }

      id = R.id.tv_movie_detail_date_venue;
      TextView tvMovieDetailDateVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDetailDateVenue == null) {
        break missingId;
      }

      id = R.id.tv_movie_detail_desc;
      TextView tvMovieDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDetailDesc == null) {
        break missingId;
      }

      id = R.id.tv_movie_detail_duration;
      TextView tvMovieDetailDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDetailDuration == null) {
        break missingId;
      }

      id = R.id.tv_movie_detail_level;
      TextView tvMovieDetailLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDetailLevel == null) {
        break missingId;
      }

      id = R.id.tv_movie_detail_more_info;
      TextView tvMovieDetailMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDetailMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_movie_detail_title;
      TextView tvMovieDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDetailTitle == null) {
        break missingId;
      }

      // Casting to ScrollView assumes the layout root is one; the holder keeps that root for
      // getRoot.
      return new FragmentMovieDetailBinding((ScrollView) rootView, btnBuyTicket, ivMovieDetail,
          ivMovieTrailer, llMovieDetailDateVenue, tvMovieDetailDateVenue, tvMovieDetailDesc,
          tvMovieDetailDuration, tvMovieDetailLevel, tvMovieDetailMoreInfo, tvMovieDetailTitle);
    }
    // Reached only through a break, so id is always the last id assigned in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
