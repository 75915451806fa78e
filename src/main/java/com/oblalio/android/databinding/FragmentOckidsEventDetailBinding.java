/*
 * Binds the views of the fragment_ockids_event_detail layout to typed, non-null fields, so callers
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root to bind directly. bind
 * resolves all nine required children by id and only then calls the private constructor, so an
 * instance exists only when every child was found. The first id that cannot be found ends binding
 * with a NullPointerException naming that id.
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

public final class FragmentOckidsEventDetailBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the passed root to it; any other root type fails
   * with a ClassCastException after all children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEventDetailMore;

  @NonNull
  public final FitWidthImageView ivMainImage;

  @NonNull
  public final LinearLayout llEventDetailMore;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvEventDetailAbout;

  @NonNull
  public final TextView tvEventDetailDate;

  @NonNull
  public final TextView tvEventDetailLocation;

  @NonNull
  public final TextView tvEventDetailTime;

  @NonNull
  public final TextView tvKidsDetailTitle;

  /**
   * Private, so bind is the only way to build an instance. Five parameters are TextViews, so
   * arguments swapped in bind would still compile but wire the wrong views to these fields.
   */
  private FragmentOckidsEventDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEventDetailMore, @NonNull FitWidthImageView ivMainImage,
      @NonNull LinearLayout llEventDetailMore, @NonNull ProgressBar pb,
      @NonNull TextView tvEventDetailAbout, @NonNull TextView tvEventDetailDate,
      @NonNull TextView tvEventDetailLocation, @NonNull TextView tvEventDetailTime,
      @NonNull TextView tvKidsDetailTitle) {
    this.rootView = rootView;
    this.btnEventDetailMore = btnEventDetailMore;
    this.ivMainImage = ivMainImage;
    this.llEventDetailMore = llEventDetailMore;
    this.pb = pb;
    this.tvEventDetailAbout = tvEventDetailAbout;
    this.tvEventDetailDate = tvEventDetailDate;
    this.tvEventDetailLocation = tvEventDetailLocation;
    this.tvEventDetailTime = tvEventDetailTime;
    this.tvKidsDetailTitle = tvKidsDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOckidsEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOckidsEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent instead of the layout root, which bind
    // needs. It is therefore always false here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_ockids_event_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOckidsEventDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in field order. If both the title and the time view are absent, the reported id
    // is tv_event_detail_time, because it is looked up first.
    missingId: {
      id = R.id.btn_event_detail_more;
      Button btnEventDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (btnEventDetailMore == null) {
        break missingId;
      }

      id = R.id.iv_main_image;
      FitWidthImageView ivMainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainImage == null) {
        break missingId;
      }

      id = R.id.ll_event_detail_more;
      LinearLayout llEventDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (llEventDetailMore == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_event_detail_about;
      TextView tvEventDetailAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDetailAbout == null) {
        break missingId;
      }

      id = R.id.tv_event_detail_date;
      TextView tvEventDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDetailDate == null) {
        break missingId;
      }

      id = R.id.tv_event_detail_location;
      TextView tvEventDetailLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDetailLocation == null) {
        break missingId;
      }

      id = R.id.tv_event_detail_time;
      TextView tvEventDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDetailTime == null) {
        break missingId;
      }

      id = R.id.tv_kids_detail_title;
      TextView tvKidsDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKidsDetailTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which backs the @NonNull on every
      // public field.
      return new FragmentOckidsEventDetailBinding((ConstraintLayout) rootView, btnEventDetailMore,
          ivMainImage, llEventDetailMore, pb, tvEventDetailAbout, tvEventDetailDate,
          tvEventDetailLocation, tvEventDetailTime, tvKidsDetailTitle);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message. If
    // these resources do not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
