/*
 * Binds the layout_menu layout: a ScrollView root holding sixteen TextView entries, each kept as a
 * public final field. As in the other bindings, both inflate overloads end in bind. bind looks up
 * the sixteen IDs one after another and stops at the first absent one, so one missing entry in the
 * XML makes the whole binding fail. A successful bind hands every view to the private constructor
 * in one call.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers get the ScrollView type without a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The sixteen TextView fields that follow are all non-null once bind returns, because bind
   * throws instead of building a partial binding.
   */
  @NonNull
  public final TextView tvMenuAboutUs;

  @NonNull
  public final TextView tvMenuBeauty;

  @NonNull
  public final TextView tvMenuDine;

  @NonNull
  public final TextView tvMenuFavourite;

  @NonNull
  public final TextView tvMenuHome;

  @NonNull
  public final TextView tvMenuKids;

  @NonNull
  public final TextView tvMenuMallNavigation;

  @NonNull
  public final TextView tvMenuMovie;

  @NonNull
  public final TextView tvMenuParking;

  @NonNull
  public final TextView tvMenuPromotion;

  @NonNull
  public final TextView tvMenuReward;

  @NonNull
  public final TextView tvMenuService;

  @NonNull
  public final TextView tvMenuSettings;

  @NonNull
  public final TextView tvMenuShop;

  @NonNull
  public final TextView tvMenuStemLab;

  @NonNull
  public final TextView tvMenuTransportation;

  /**
   * The parameter order must match the call in bind exactly. Every parameter after the first is a
   * TextView, so swapping two arguments still compiles and silently binds the wrong menu entries.
   */
  private LayoutMenuBinding(@NonNull ScrollView rootView, @NonNull TextView tvMenuAboutUs,
      @NonNull TextView tvMenuBeauty, @NonNull TextView tvMenuDine,
      @NonNull TextView tvMenuFavourite, @NonNull TextView tvMenuHome, @NonNull TextView tvMenuKids,
      @NonNull TextView tvMenuMallNavigation, @NonNull TextView tvMenuMovie,
      @NonNull TextView tvMenuParking, @NonNull TextView tvMenuPromotion,
      @NonNull TextView tvMenuReward, @NonNull TextView tvMenuService,
      @NonNull TextView tvMenuSettings, @NonNull TextView tvMenuShop, @NonNull TextView tvMenuStemLab,
      @NonNull TextView tvMenuTransportation) {
    this.rootView = rootView;
    this.tvMenuAboutUs = tvMenuAboutUs;
    this.tvMenuBeauty = tvMenuBeauty;
    this.tvMenuDine = tvMenuDine;
    this.tvMenuFavourite = tvMenuFavourite;
    this.tvMenuHome = tvMenuHome;
    this.tvMenuKids = tvMenuKids;
    this.tvMenuMallNavigation = tvMenuMallNavigation;
    this.tvMenuMovie = tvMenuMovie;
    this.tvMenuParking = tvMenuParking;
    this.tvMenuPromotion = tvMenuPromotion;
    this.tvMenuReward = tvMenuReward;
    this.tvMenuService = tvMenuService;
    this.tvMenuSettings = tvMenuSettings;
    this.tvMenuShop = tvMenuShop;
    this.tvMenuStemLab = tvMenuStemLab;
    this.tvMenuTransportation = tvMenuTransportation;
  }

  /**
   * Returns the ScrollView itself, the object to attach to a window or parent container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so layout params come from it, while attaching is left to
    // the explicit addView step.
    View root = inflater.inflate(R.layout.layout_menu, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the declared order and each sets id first. For example, if tv_menu_dine
    // is absent, the about-us and beauty checks pass, id holds R.id.tv_menu_dine at the break, and
    // the thirteen lookups after it never run.
    missingId: {
      id = R.id.tv_menu_about_us;
      // The result type is inferred from the local variable, so a view with this ID that is not a
      // TextView fails with ClassCastException instead of the missing-view exception.
      TextView tvMenuAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_menu_beauty;
      TextView tvMenuBeauty = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuBeauty == null) {
        break missingId;
      }

      id = R.id.tv_menu_dine;
      TextView tvMenuDine = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuDine == null) {
        break missingId;
      }

      id = R.id.tv_menu_favourite;
      TextView tvMenuFavourite = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuFavourite == null) {
        break missingId;
      }

      id = R.id.tv_menu_home;
      TextView tvMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuHome == null) {
        break missingId;
      }

      id = R.id.tv_menu_kids;
      TextView tvMenuKids = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuKids == null) {
        break missingId;
      }

      id = R.id.tv_menu_mall_navigation;
      TextView tvMenuMallNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMallNavigation == null) {
        break missingId;
      }

      id = R.id.tv_menu_movie;
      TextView tvMenuMovie = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMovie == null) {
        break missingId;
      }

      id = R.id.tv_menu_parking;
      TextView tvMenuParking = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuParking == null) {
        break missingId;
      }

      id = R.id.tv_menu_promotion;
      TextView tvMenuPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuPromotion == null) {
        break missingId;
      }

      id = R.id.tv_menu_reward;
      TextView tvMenuReward = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuReward == null) {
        break missingId;
      }

      id = R.id.tv_menu_service;
      TextView tvMenuService = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuService == null) {
        break missingId;
      }

      id = R.id.tv_menu_settings;
      TextView tvMenuSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSettings == null) {
        break missingId;
      }

      id = R.id.tv_menu_shop;
      TextView tvMenuShop = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuShop == null) {
        break missingId;
      }

      id = R.id.tv_menu_stem_lab;
      TextView tvMenuStemLab = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuStemLab == null) {
        break missingId;
      }

      // Last lookup. Passing this check means all sixteen entries were found and the block ends in
      // the return below.
      id = R.id.tv_menu_transportation;
      TextView tvMenuTransportation = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTransportation == null) {
        break missingId;
      }

      // The layout root must be a ScrollView, or this cast throws ClassCastException after all the
      // lookups have succeeded.
      return new LayoutMenuBinding((ScrollView) rootView, tvMenuAboutUs, tvMenuBeauty, tvMenuDine,
          tvMenuFavourite, tvMenuHome, tvMenuKids, tvMenuMallNavigation, tvMenuMovie,
          tvMenuParking, tvMenuPromotion, tvMenuReward, tvMenuService, tvMenuSettings, tvMenuShop,
          tvMenuStemLab, tvMenuTransportation);
    }
    // Only reached by a break, so id still holds the last ID that was tried, which is the one that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
