/*
 * Binds the activity_inapp_browser layout, whose ConstraintLayout root holds a web view, a
 * progress bar and five image controls. inflate builds the tree and passes its root to bind. bind
 * looks up all seven children by id in a fixed order and either constructs the binding or throws a
 * NullPointerException carrying the resource name of the first absent view. The fields are final,
 * so a binding keeps pointing at the views found when it was built.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class ActivityInappBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBrowserClose;

  @NonNull
  public final ImageView ivBrowserNext;

  @NonNull
  public final ImageView ivBrowserPrev;

  @NonNull
  public final ImageView ivBrowserRefresh;

  @NonNull
  public final ImageView ivBrowserShare;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final WebView webview;

  private ActivityInappBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBrowserClose, @NonNull ImageView ivBrowserNext,
      @NonNull ImageView ivBrowserPrev, @NonNull ImageView ivBrowserRefresh,
      @NonNull ImageView ivBrowserShare, @NonNull ProgressBar pb, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ivBrowserClose = ivBrowserClose;
    this.ivBrowserNext = ivBrowserNext;
    this.ivBrowserPrev = ivBrowserPrev;
    this.ivBrowserRefresh = ivBrowserRefresh;
    this.ivBrowserShare = ivBrowserShare;
    this.pb = pb;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInappBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInappBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The inflater itself is never asked to attach,
    // so the view is added once, by addView.
    View root = inflater.inflate(R.layout.activity_inapp_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInappBrowserBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so breaking out leaves id on the failing view. For example, a
    // layout lacking the progress bar passes the five image checks and reports the id of pb.
    int id;
    missingId: {
      id = R.id.iv_browser_close;
      ImageView ivBrowserClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserClose == null) {
        break missingId;
      }

      id = R.id.iv_browser_next;
      ImageView ivBrowserNext = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserNext == null) {
        break missingId;
      }

      id = R.id.iv_browser_prev;
      ImageView ivBrowserPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserPrev == null) {
        break missingId;
      }

      id = R.id.iv_browser_refresh;
      ImageView ivBrowserRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserRefresh == null) {
        break missingId;
      }

      id = R.id.iv_browser_share;
      ImageView ivBrowserShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowserShare == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.webview;
      // Only descendants of the root are searched, so the root itself can never satisfy one of
      // these lookups.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another type throws
      // ClassCastException at this point.
      return new ActivityInappBrowserBinding((ConstraintLayout) rootView, ivBrowserClose,
          ivBrowserNext, ivBrowserPrev, ivBrowserRefresh, ivBrowserShare, pb, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
