/*
 * Binds the fragment_mall_navigation_from_to layout, whose ConstraintLayout root holds one child
 * layout under layout_top_from_to. Instead of exposing that view directly, bind wraps it in a
 * LayoutMallNaviTopFromToBinding, so callers reach its views through layoutTopFromTo.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentMallNavigationFromToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the view found under layout_top_from_to, not the view
   * itself.
   */
  @NonNull
  public final LayoutMallNaviTopFromToBinding layoutTopFromTo;

  private FragmentMallNavigationFromToBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMallNaviTopFromToBinding layoutTopFromTo) {
    this.rootView = rootView;
    this.layoutTopFromTo = layoutTopFromTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallNavigationFromToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallNavigationFromToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mall_navigation_from_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallNavigationFromToBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_top_from_to;
      // Looked up as a plain View; its concrete type is left to the nested bind call.
      View layoutTopFromTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopFromTo == null) {
        break missingId;
      }
      // This method checks only that the view exists; anything the nested bind throws passes out
      // of this method uncaught.
      LayoutMallNaviTopFromToBinding binding_layoutTopFromTo = LayoutMallNaviTopFromToBinding.bind(layoutTopFromTo);

      // rootView must be a ConstraintLayout here, not a RelativeLayout as in the other fragment
      // bindings, or this cast throws ClassCastException.
      return new FragmentMallNavigationFromToBinding((ConstraintLayout) rootView,
          binding_layoutTopFromTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
