/*
 * Holds the three tab buttons of the layout_activity_ockids_subheader layout, which sit under a
 * LinearLayout root. inflate inflates the layout and passes its root to bind. bind looks the
 * buttons up by id in the order tab1, tab2, tab3 and builds the binding only when all three exist;
 * otherwise it throws, naming the first missing id.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutActivityOckidsSubheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOckidsTab1;

  @NonNull
  public final Button btnOckidsTab2;

  @NonNull
  public final Button btnOckidsTab3;

  /**
   * Private, so instances come only from bind, where each button has been checked to be non-null.
   */
  private LayoutActivityOckidsSubheaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOckidsTab1, @NonNull Button btnOckidsTab2, @NonNull Button btnOckidsTab3) {
    this.rootView = rootView;
    this.btnOckidsTab1 = btnOckidsTab1;
    this.btnOckidsTab2 = btnOckidsTab2;
    this.btnOckidsTab3 = btnOckidsTab3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityOckidsSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for addView. In either case parent is given
   * to the inflater, so the root's layout params suit it.
   */
  @NonNull
  public static LayoutActivityOckidsSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_ockids_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityOckidsSubheaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_ockids_tab1;
      Button btnOckidsTab1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOckidsTab1 == null) {
        break missingId;
      }

      id = R.id.btn_ockids_tab2;
      Button btnOckidsTab2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOckidsTab2 == null) {
        break missingId;
      }

      id = R.id.btn_ockids_tab3;
      Button btnOckidsTab3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOckidsTab3 == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every lookup succeeds, so a missing button is
      // reported before a wrong root type.
      return new LayoutActivityOckidsSubheaderBinding((LinearLayout) rootView, btnOckidsTab1,
          btnOckidsTab2, btnOckidsTab3);
    }
    // id holds the last value assigned, which is the one whose lookup failed. If btn_ockids_tab2
    // is absent, tab3 is never searched and the message names tab2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
