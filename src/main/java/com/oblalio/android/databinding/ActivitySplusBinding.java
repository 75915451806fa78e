/*
 * Binds the activity_splus layout. inflate creates the tree, and bind collects a progress bar, a
 * container, a logout text and two sections, each section wrapped in its own nested binding. bind
 * then builds the binding or throws with the resource name of the first id not found. The root
 * ConstraintLayout is also exposed as splusLayout, so that field and getRoot return the same view.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class ActivitySplusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RelativeLayout rlSplusContainer;

  @NonNull
  public final ConstraintLayout splusLayout;

  @NonNull
  public final TextView tvSplusLogout;

  @NonNull
  public final LayoutSplusLoggedInBinding viewSplusLoggedIn;

  @NonNull
  public final LayoutSplusLoginBinding viewSplusLogin;

  private ActivitySplusBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pb,
      @NonNull RelativeLayout rlSplusContainer, @NonNull ConstraintLayout splusLayout,
      @NonNull TextView tvSplusLogout, @NonNull LayoutSplusLoggedInBinding viewSplusLoggedIn,
      @NonNull LayoutSplusLoginBinding viewSplusLogin) {
    this.rootView = rootView;
    this.pb = pb;
    this.rlSplusContainer = rlSplusContainer;
    this.splusLayout = splusLayout;
    this.tvSplusLogout = tvSplusLogout;
    this.viewSplusLoggedIn = viewSplusLoggedIn;
    this.viewSplusLogin = viewSplusLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_splus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplusBinding bind(@NonNull View rootView) {
    // Lookups run pb, container, logout text, logged-in section, login section. id keeps the last
    // one attempted, so the thrown message names it.
    int id;
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rl_splus_container;
      RelativeLayout rlSplusContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSplusContainer == null) {
        break missingId;
      }

      // Taken from the root by cast, without a lookup. id keeps the container's value, which does
      // not matter because that lookup already succeeded.
      ConstraintLayout splusLayout = (ConstraintLayout) rootView;

      id = R.id.tv_splus_logout;
      TextView tvSplusLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvSplusLogout == null) {
        break missingId;
      }

      id = R.id.view_splus_logged_in;
      View viewSplusLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (viewSplusLoggedIn == null) {
        break missingId;
      }
      // This nested bind runs before the login section is checked. So an error inside the
      // logged-in section's own binding is thrown first, even if the login section is also
      // missing.
      LayoutSplusLoggedInBinding binding_viewSplusLoggedIn = LayoutSplusLoggedInBinding.bind(viewSplusLoggedIn);

      id = R.id.view_splus_login;
      View viewSplusLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewSplusLogin == null) {
        break missingId;
      }
      // As with the logged-in section, failures inside this nested bind propagate unchanged rather
      // than as this method's missing-view message.
      LayoutSplusLoginBinding binding_viewSplusLogin = LayoutSplusLoginBinding.bind(viewSplusLogin);

      return new ActivitySplusBinding((ConstraintLayout) rootView, pb, rlSplusContainer,
          splusLayout, tvSplusLogout, binding_viewSplusLoggedIn, binding_viewSplusLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
