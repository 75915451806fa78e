/*
 * Binds the fragment_mall_navigation_landing layout to typed view references. The inflate
 * overloads build the view tree and hand its root to bind. bind looks up the one required
 * FrameLayout child. It then either returns an immutable holder around that child and the
 * ConstraintLayout root, or throws with the name of the missing id.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentMallNavigationLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMallNavigationTop;

  private FragmentMallNavigationLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMallNavigationTop) {
    this.rootView = rootView;
    this.flMallNavigationTop = flMallNavigationTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallNavigationLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallNavigationLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from the
    // parent, while attaching stays a separate step. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mall_navigation_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallNavigationLandingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fl_mall_navigation_top;
      FrameLayout flMallNavigationTop = ViewBindings.findChildViewById(rootView, id);
      if (flMallNavigationTop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentMallNavigationLandingBinding((ConstraintLayout) rootView,
          flMallNavigationTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
