/*
 * Holds typed references to the views of the activity_base layout. inflate creates the layout and
 * hands its root to bind, which looks up each required child by id and builds the binding, or
 * throws naming the first id it cannot find. The root is a DrawerLayout that doubles as the drawer
 * field, and getRoot returns that same view.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flSubHeader;

  @NonNull
  public final LinearLayout llFlContents;

  @NonNull
  public final RelativeLayout rlDrawerContentContainer;

  @NonNull
  public final RelativeLayout rlDrawerMenuContainer;

  private ActivityBaseBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flSubHeader,
      @NonNull LinearLayout llFlContents, @NonNull RelativeLayout rlDrawerContentContainer,
      @NonNull RelativeLayout rlDrawerMenuContainer) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.flContent = flContent;
    this.flSubHeader = flSubHeader;
    this.llFlContents = llFlContents;
    this.rlDrawerContentContainer = rlDrawerContentContainer;
    this.rlDrawerMenuContainer = rlDrawerMenuContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent is only used to compute
    // layout params and attaching is done separately below. With attachToParent true the parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup breaks out of the block it still
    // names the view that failed.
    int id;
    missingId: {
      // The root is not looked up but cast directly, so a root that is not a DrawerLayout throws
      // ClassCastException here before any child check.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.fl_content;
      // findChildViewById searches only the root's descendants, so a child is required for each of
      // these ids. The checks run in this order and stop at the first missing one.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_sub_header;
      FrameLayout flSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (flSubHeader == null) {
        break missingId;
      }

      id = R.id.ll_fl_contents;
      LinearLayout llFlContents = ViewBindings.findChildViewById(rootView, id);
      if (llFlContents == null) {
        break missingId;
      }

      id = R.id.rl_drawer_content_container;
      RelativeLayout rlDrawerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDrawerContentContainer == null) {
        break missingId;
      }

      id = R.id.rl_drawer_menu_container;
      RelativeLayout rlDrawerMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDrawerMenuContainer == null) {
        break missingId;
      }

      return new ActivityBaseBinding((DrawerLayout) rootView, drawer, flContent, flSubHeader,
          llFlContents, rlDrawerContentContainer, rlDrawerMenuContainer);
    }
    // Names the missing view by resource name, e.g. "com.oblalio.android:id/fl_content", and
    // reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
