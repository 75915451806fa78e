/*
 * Binds layout_mall_navi_top_from_to, whose one exposed view is the ConstraintLayout root itself.
 * The binding therefore holds the same object twice, once as the root and once as
 * clMallNaviTopFromTo, and bind needs no child lookup.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oblalio.android.R;

public final class LayoutMallNaviTopFromToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, so changes made through either field affect the one view.
   */
  @NonNull
  public final ConstraintLayout clMallNaviTopFromTo;

  private LayoutMallNaviTopFromToBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMallNaviTopFromTo) {
    this.rootView = rootView;
    this.clMallNaviTopFromTo = clMallNaviTopFromTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMallNaviTopFromToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMallNaviTopFromToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. The explicit addView below is the only place the root
    // gets attached.
    View root = inflater.inflate(R.layout.layout_mall_navi_top_from_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMallNaviTopFromToBinding bind(@NonNull View rootView) {
    // No lookup can fail in this method, so this null test is its only guard. It throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A single cast result fills both constructor arguments. A root that is not a ConstraintLayout
    // throws ClassCastException here.
    ConstraintLayout clMallNaviTopFromTo = (ConstraintLayout) rootView;
    return new LayoutMallNaviTopFromToBinding(clMallNaviTopFromTo,
        clMallNaviTopFromTo);
  }
}
