/*
 * Binds the fragment_mall_navigation_floorplan layout, giving typed access to fifteen views under
 * a RelativeLayout root, among them an AnimatedFloorplanImageView, a ViewPager with an
 * IconIndicator, two nested RelativeLayouts and a ConstraintLayout. The inflate methods create the
 * layout and hand its root to bind, and bind may also be called with a root inflated elsewhere.
 * bind resolves every view before constructing the object, so a binding exists only when all
 * fifteen are present, and each field stays fixed afterwards.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewpager.widget.ViewPager;

import com.oblalio.android.R;
import com.oblalio.android.mallNavi.AnimatedFloorplanImageView;
import com.oblalio.android.viewpager.IconIndicator;

public final class FragmentMallNavigationFloorplanBinding implements ViewBinding {
  /**
   * This root is the view passed to bind, while rlFloorPlanTop and rlFloorplanRouteDesc are
   * RelativeLayouts found among its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under animated_imageview must be an AnimatedFloorplanImageView, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AnimatedFloorplanImageView animatedImageview;

  @NonNull
  public final ConstraintLayout clFloorplanTopFromTo;

  /**
   * The landing binding looks up R.id.icon_indicator too; each lookup is scoped to its own root,
   * so the two do not collide.
   */
  @NonNull
  public final IconIndicator iconIndicator;

  @NonNull
  public final ImageView ivPathSwap;

  @NonNull
  public final ImageView ivSearchSearchIcon;

  @NonNull
  public final ImageView ivVpRouteBack;

  @NonNull
  public final ImageView ivVpRouteNext;

  @NonNull
  public final LinearLayout llFloorplanSearchTop;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RelativeLayout rlFloorPlanTop;

  @NonNull
  public final RelativeLayout rlFloorplanRouteDesc;

  @NonNull
  public final TextView tvFloorLevel;

  @NonNull
  public final TextView tvFloorplanFrom;

  @NonNull
  public final TextView tvFloorplanTo;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Called only from bind, which has already checked every argument; it stores them without
   * further checks.
   */
  private FragmentMallNavigationFloorplanBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimatedFloorplanImageView animatedImageview,
      @NonNull ConstraintLayout clFloorplanTopFromTo, @NonNull IconIndicator iconIndicator,
      @NonNull ImageView ivPathSwap, @NonNull ImageView ivSearchSearchIcon,
      @NonNull ImageView ivVpRouteBack, @NonNull ImageView ivVpRouteNext,
      @NonNull LinearLayout llFloorplanSearchTop, @NonNull ProgressBar pb,
      @NonNull RelativeLayout rlFloorPlanTop, @NonNull RelativeLayout rlFloorplanRouteDesc,
      @NonNull TextView tvFloorLevel, @NonNull TextView tvFloorplanFrom, @NonNull TextView tvFloorplanTo,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.animatedImageview = animatedImageview;
    this.clFloorplanTopFromTo = clFloorplanTopFromTo;
    this.iconIndicator = iconIndicator;
    this.ivPathSwap = ivPathSwap;
    this.ivSearchSearchIcon = ivSearchSearchIcon;
    this.ivVpRouteBack = ivVpRouteBack;
    this.ivVpRouteNext = ivVpRouteNext;
    this.llFloorplanSearchTop = llFloorplanSearchTop;
    this.pb = pb;
    this.rlFloorPlanTop = rlFloorPlanTop;
    this.rlFloorplanRouteDesc = rlFloorplanRouteDesc;
    this.tvFloorLevel = tvFloorLevel;
    this.tvFloorplanFrom = tvFloorplanFrom;
    this.tvFloorplanTo = tvFloorplanTo;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallNavigationFloorplanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML attributes until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, which receives the new root through addView
   * before bind runs.
   */
  @NonNull
  public static FragmentMallNavigationFloorplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; with true it would
    // return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_mall_navigation_floorplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, an already attached root stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMallNavigationFloorplanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Fifteen lookups in a fixed order with id set before each, so a break leaves it on the first
    // missing view, e.g. cl_floorplan_top_from_to when that and tv_floor_level are both absent.
    missingId: {
      id = R.id.animated_imageview;
      AnimatedFloorplanImageView animatedImageview = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageview == null) {
        break missingId;
      }

      id = R.id.cl_floorplan_top_from_to;
      ConstraintLayout clFloorplanTopFromTo = ViewBindings.findChildViewById(rootView, id);
      if (clFloorplanTopFromTo == null) {
        break missingId;
      }

      id = R.id.icon_indicator;
      IconIndicator iconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicator == null) {
        break missingId;
      }

      id = R.id.iv_path_swap;
      ImageView ivPathSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivPathSwap == null) {
        break missingId;
      }

      id = R.id.iv_search_search_icon;
      ImageView ivSearchSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_vp_route_back;
      ImageView ivVpRouteBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVpRouteBack == null) {
        break missingId;
      }

      id = R.id.iv_vp_route_next;
      ImageView ivVpRouteNext = ViewBindings.findChildViewById(rootView, id);
      if (ivVpRouteNext == null) {
        break missingId;
      }

      id = R.id.ll_floorplan_search_top;
      LinearLayout llFloorplanSearchTop = ViewBindings.findChildViewById(rootView, id);
      if (llFloorplanSearchTop == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // A container found here is bound as a plain RelativeLayout; views inside it are bound only
      // where they have their own lookup below.
      id = R.id.rl_floor_plan_top;
      RelativeLayout rlFloorPlanTop = ViewBindings.findChildViewById(rootView, id);
      if (rlFloorPlanTop == null) {
        break missingId;
      }

      id = R.id.rl_floorplan_route_desc;
      RelativeLayout rlFloorplanRouteDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlFloorplanRouteDesc == null) {
        break missingId;
      }

      id = R.id.tv_floor_level;
      TextView tvFloorLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorLevel == null) {
        break missingId;
      }

      id = R.id.tv_floorplan_from;
      TextView tvFloorplanFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorplanFrom == null) {
        break missingId;
      }

      id = R.id.tv_floorplan_to;
      TextView tvFloorplanTo = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorplanTo == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast of rootView runs only after all lookups; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FragmentMallNavigationFloorplanBinding((RelativeLayout) rootView,
          animatedImageview, clFloorplanTopFromTo, iconIndicator, ivPathSwap, ivSearchSearchIcon,
          ivVpRouteBack, ivVpRouteNext, llFloorplanSearchTop, pb, rlFloorPlanTop,
          rlFloorplanRouteDesc, tvFloorLevel, tvFloorplanFrom, tvFloorplanTo, viewpager);
    }
    // A missing viewpager, for example, gives a message ending in ':id/viewpager'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
