/*
 * Binds the item_you_may_also_like layout, a RelativeLayout root that holds an image and a name
 * text. inflate creates the layout and hands it to bind. bind looks up the two children by id and,
 * if either is absent, throws an exception naming it. The root itself doubles as rlItemContainer.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;
import com.oblalio.android.widget.FixRatioImageView;

public final class ItemYouMayAlsoLikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FixRatioImageView ivLandingHotshop;

  @NonNull
  public final RelativeLayout rlItemContainer;

  @NonNull
  public final TextView tvLandingHotshopName;

  private ItemYouMayAlsoLikeBinding(@NonNull RelativeLayout rootView,
      @NonNull FixRatioImageView ivLandingHotshop, @NonNull RelativeLayout rlItemContainer,
      @NonNull TextView tvLandingHotshopName) {
    this.rootView = rootView;
    this.ivLandingHotshop = ivLandingHotshop;
    this.rlItemContainer = rlItemContainer;
    this.tvLandingHotshopName = tvLandingHotshopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYouMayAlsoLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. parent is passed to the inflater in either case,
   * so the root gets layout params matching it even when it is not attached.
   */
  @NonNull
  public static ItemYouMayAlsoLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_you_may_also_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYouMayAlsoLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_landing_hotshop;
      FixRatioImageView ivLandingHotshop = ViewBindings.findChildViewById(rootView, id);
      if (ivLandingHotshop == null) {
        break missingId;
      }

      // Taken from the root by a cast, so it cannot be reported missing. The cast throws if the
      // root is not a RelativeLayout, but only after the image lookup has succeeded.
      RelativeLayout rlItemContainer = (RelativeLayout) rootView;

      id = R.id.tv_landing_hotshop_name;
      TextView tvLandingHotshopName = ViewBindings.findChildViewById(rootView, id);
      if (tvLandingHotshopName == null) {
        break missingId;
      }

      return new ItemYouMayAlsoLikeBinding((RelativeLayout) rootView, ivLandingHotshop,
          rlItemContainer, tvLandingHotshopName);
    }
    // The message uses the resource name of the id left by the failed lookup; if only
    // tv_landing_hotshop_name is absent, that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
