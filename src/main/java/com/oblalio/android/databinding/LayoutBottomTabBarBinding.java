/*
 * Holds typed references to the views of the bottom tab bar layout: four tab buttons, an ImageView
 * and a plain View, all under a RelativeLayout root. The inflate overloads inflate that layout and
 * pass the root to bind. bind checks six ids in order and either returns a fully populated binding
 * or throws, naming the first id it failed to find. The fields are final, so a binding stays tied
 * to the views it was built from.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutBottomTabBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBottomTabDine;

  @NonNull
  public final Button btnBottomTabHome;

  @NonNull
  public final Button btnBottomTabNavigation;

  @NonNull
  public final Button btnBottomTabShop;

  @NonNull
  public final ImageView ivBtmSplus;

  @NonNull
  public final View viewSplus;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private LayoutBottomTabBarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBottomTabDine, @NonNull Button btnBottomTabHome,
      @NonNull Button btnBottomTabNavigation, @NonNull Button btnBottomTabShop,
      @NonNull ImageView ivBtmSplus, @NonNull View viewSplus) {
    this.rootView = rootView;
    this.btnBottomTabDine = btnBottomTabDine;
    this.btnBottomTabHome = btnBottomTabHome;
    this.btnBottomTabNavigation = btnBottomTabNavigation;
    this.btnBottomTabShop = btnBottomTabShop;
    this.ivBtmSplus = ivBtmSplus;
    this.viewSplus = viewSplus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_tab_bar, parent, false);
    if (attachToParent) {
      // The root is added here rather than through the inflater's attach flag, so the inflated
      // root itself, not the parent, reaches bind. With a null parent and attachToParent true,
      // this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomTabBarBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_bottom_tab_dine;
      Button btnBottomTabDine = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomTabDine == null) {
        break missingId;
      }

      id = R.id.btn_bottom_tab_home;
      Button btnBottomTabHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomTabHome == null) {
        break missingId;
      }

      id = R.id.btn_bottom_tab_navigation;
      Button btnBottomTabNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomTabNavigation == null) {
        break missingId;
      }

      id = R.id.btn_bottom_tab_shop;
      Button btnBottomTabShop = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomTabShop == null) {
        break missingId;
      }

      id = R.id.iv_btm_splus;
      ImageView ivBtmSplus = ViewBindings.findChildViewById(rootView, id);
      if (ivBtmSplus == null) {
        break missingId;
      }

      id = R.id.view_splus;
      View viewSplus = ViewBindings.findChildViewById(rootView, id);
      if (viewSplus == null) {
        break missingId;
      }

      // The root is cast only after all six views are found, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view error.
      return new LayoutBottomTabBarBinding((RelativeLayout) rootView, btnBottomTabDine,
          btnBottomTabHome, btnBottomTabNavigation, btnBottomTabShop, ivBtmSplus, viewSplus);
    }
    // getResourceName gives the package-qualified name of the id left by the failed lookup; if
    // only the view_splus view is absent, that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
