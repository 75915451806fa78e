package com.oblalio.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout_splus_login: a LinearLayout root; its views are looked up by SPlusActivity itself.
 */
public final class LayoutSplusLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSplusLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplusLoginBinding bind(@NonNull View rootView) {
    return new LayoutSplusLoginBinding((LinearLayout) rootView);
  }
}
