/*
 * Wraps the layout_activity_promotion_subheader layout, a LinearLayout root with two tab buttons
 * for happenings and offers. The inflate methods inflate it and hand the root to bind. bind
 * resolves both buttons by id and builds the binding only when both are found; otherwise it
 * throws, naming the first missing id.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutActivityPromotionSubheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPromoTabHappenings;

  @NonNull
  public final Button btnPromoTabOffers;

  private LayoutActivityPromotionSubheaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPromoTabHappenings, @NonNull Button btnPromoTabOffers) {
    this.rootView = rootView;
    this.btnPromoTabHappenings = btnPromoTabHappenings;
    this.btnPromoTabOffers = btnPromoTabOffers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityPromotionSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while not attaching lets the root take layout params suited to parent. The root
   * is added explicitly only when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static LayoutActivityPromotionSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_promotion_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityPromotionSubheaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves the labelled block as soon as a lookup returns null, and falling out of the
    // block leads to the throw below. Success returns from inside the block.
    missingId: {
      id = R.id.btn_promo_tab_happenings;
      Button btnPromoTabHappenings = ViewBindings.findChildViewById(rootView, id);
      if (btnPromoTabHappenings == null) {
        break missingId;
      }

      id = R.id.btn_promo_tab_offers;
      Button btnPromoTabOffers = ViewBindings.findChildViewById(rootView, id);
      if (btnPromoTabOffers == null) {
        break missingId;
      }

      return new LayoutActivityPromotionSubheaderBinding((LinearLayout) rootView,
          btnPromoTabHappenings, btnPromoTabOffers);
    }
    // id still holds the value of the failed lookup; for example, if only btn_promo_tab_offers is
    // missing, its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
