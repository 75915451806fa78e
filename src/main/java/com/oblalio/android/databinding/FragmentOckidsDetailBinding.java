/*
 * Binds the fragment_ockids_detail layout, rooted in a ConstraintLayout, to thirteen child views:
 * a button, an image, five layout containers, a ProgressBar and five text views. The inflate
 * overloads create the view tree and pass its root to bind, which resolves every child in a fixed
 * order. bind builds the holder only when all children are found. Any absent view stops the
 * lookups and raises an exception naming that view's id, so holder fields are never null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentOckidsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnKidsEventDetailMore;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llEventDetailMore;

  @NonNull
  public final LinearLayout llItemPoints;

  @NonNull
  public final LinearLayout llKidsGiftDate;

  @NonNull
  public final LinearLayout llKidsGiftQty;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RelativeLayout rlKidsDetailFrame;

  @NonNull
  public final TextView tvGiftItemDate;

  @NonNull
  public final TextView tvGiftItemPts;

  @NonNull
  public final TextView tvGiftItemQty;

  @NonNull
  public final TextView tvKidsDetailAbout;

  @NonNull
  public final TextView tvKidsDetailTitle;

  /**
   * Private, so a holder only comes from bind after all thirteen lookups succeed; the final fields
   * keep those references fixed.
   */
  private FragmentOckidsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnKidsEventDetailMore, @NonNull ImageView ivImage,
      @NonNull LinearLayout llEventDetailMore, @NonNull LinearLayout llItemPoints,
      @NonNull LinearLayout llKidsGiftDate, @NonNull LinearLayout llKidsGiftQty,
      @NonNull ProgressBar pb, @NonNull RelativeLayout rlKidsDetailFrame,
      @NonNull TextView tvGiftItemDate, @NonNull TextView tvGiftItemPts,
      @NonNull TextView tvGiftItemQty, @NonNull TextView tvKidsDetailAbout,
      @NonNull TextView tvKidsDetailTitle) {
    this.rootView = rootView;
    this.btnKidsEventDetailMore = btnKidsEventDetailMore;
    this.ivImage = ivImage;
    this.llEventDetailMore = llEventDetailMore;
    this.llItemPoints = llItemPoints;
    this.llKidsGiftDate = llKidsGiftDate;
    this.llKidsGiftQty = llKidsGiftQty;
    this.pb = pb;
    this.rlKidsDetailFrame = rlKidsDetailFrame;
    this.tvGiftItemDate = tvGiftItemDate;
    this.tvGiftItemPts = tvGiftItemPts;
    this.tvGiftItemQty = tvGiftItemQty;
    this.tvKidsDetailAbout = tvKidsDetailAbout;
    this.tvKidsDetailTitle = tvKidsDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentOckidsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOckidsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root by hand below keeps a single path into bind;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ockids_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOckidsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order here sets which id is reported when several are missing. With iv_image and
      // tv_kids_detail_title both absent, the button is found and id holds iv_image at the break.
      // The eleven later lookups never run.
      id = R.id.btn_kids_event_detail_more;
      Button btnKidsEventDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (btnKidsEventDetailMore == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_event_detail_more;
      LinearLayout llEventDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (llEventDetailMore == null) {
        break missingId;
      }

      id = R.id.ll_item_points;
      LinearLayout llItemPoints = ViewBindings.findChildViewById(rootView, id);
      if (llItemPoints == null) {
        break missingId;
      }

      id = R.id.ll_kids_gift_date;
      LinearLayout llKidsGiftDate = ViewBindings.findChildViewById(rootView, id);
      if (llKidsGiftDate == null) {
        break missingId;
      }

      id = R.id.ll_kids_gift_qty;
      LinearLayout llKidsGiftQty = ViewBindings.findChildViewById(rootView, id);
      if (llKidsGiftQty == null) {
        break missingId;
      }

      // The search stays inside rootView's subtree, so a pb id also used in other layouts resolves
      // to this layout's ProgressBar.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rl_kids_detail_frame;
      // Assigned as RelativeLayout, so a view with this id of another class throws
      // ClassCastException here instead of the missing-view exception.
      RelativeLayout rlKidsDetailFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlKidsDetailFrame == null) {
        break missingId;
      }

      id = R.id.tv_gift_item_date;
      TextView tvGiftItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftItemDate == null) {
        break missingId;
      }

      id = R.id.tv_gift_item_pts;
      TextView tvGiftItemPts = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftItemPts == null) {
        break missingId;
      }

      id = R.id.tv_gift_item_qty;
      TextView tvGiftItemQty = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftItemQty == null) {
        break missingId;
      }

      id = R.id.tv_kids_detail_about;
      TextView tvKidsDetailAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvKidsDetailAbout == null) {
        break missingId;
      }

      id = R.id.tv_kids_detail_title;
      TextView tvKidsDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKidsDetailTitle == null) {
        break missingId;
      }

      // The cast runs only after every child is found and needs the root to be a ConstraintLayout.
      return new FragmentOckidsDetailBinding((ConstraintLayout) rootView, btnKidsEventDetailMore,
          ivImage, llEventDetailMore, llItemPoints, llKidsGiftDate, llKidsGiftQty, pb,
          rlKidsDetailFrame, tvGiftItemDate, tvGiftItemPts, tvGiftItemQty, tvKidsDetailAbout,
          tvKidsDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException, not as a null field that would fail
    // later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
