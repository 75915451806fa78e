/*
 * Binds the activity_main layout. inflate builds the tree, and bind gathers the drawer, two frame
 * containers, an overlay image, a linear container and a favourite section, then constructs the
 * binding or throws with the resource name of the first id not found. The favourite section is
 * wrapped in its own LayoutLandingFavouriteBinding, so callers reach its views through
 * viewFavourite rather than through this class.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flSubHeader;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final LinearLayout llFlContents;

  @NonNull
  public final LayoutLandingFavouriteBinding viewFavourite;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flSubHeader,
      @NonNull ImageView ivOverlay, @NonNull LinearLayout llFlContents,
      @NonNull LayoutLandingFavouriteBinding viewFavourite) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.flContent = flContent;
    this.flSubHeader = flSubHeader;
    this.ivOverlay = ivOverlay;
    this.llFlContents = llFlContents;
    this.viewFavourite = viewFavourite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer is a descendant found by id, not the root, which is a RelativeLayout.
      id = R.id.drawer;
      DrawerLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_sub_header;
      FrameLayout flSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (flSubHeader == null) {
        break missingId;
      }

      id = R.id.iv_overlay;
      ImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      id = R.id.ll_fl_contents;
      LinearLayout llFlContents = ViewBindings.findChildViewById(rootView, id);
      if (llFlContents == null) {
        break missingId;
      }

      id = R.id.view_favourite;
      // Found as a plain View and then handed to LayoutLandingFavouriteBinding.bind. This null
      // check only covers view_favourite itself, and anything thrown inside that nested bind
      // propagates out of this method unchanged.
      View viewFavourite = ViewBindings.findChildViewById(rootView, id);
      if (viewFavourite == null) {
        break missingId;
      }
      LayoutLandingFavouriteBinding binding_viewFavourite = LayoutLandingFavouriteBinding.bind(viewFavourite);

      return new ActivityMainBinding((RelativeLayout) rootView, drawer, flContent, flSubHeader,
          ivOverlay, llFlContents, binding_viewFavourite);
    }
    // Reached only by a break, with id left on the first failed lookup in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
