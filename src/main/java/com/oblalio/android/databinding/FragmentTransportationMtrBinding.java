/*
 * Binds the fragment_transportation_mtr layout, a ConstraintLayout root, to two ImageViews and a
 * PhotoView from the photoview package. inflate creates the tree and passes it to bind, which
 * checks the three ids in order and builds the binding only when every one of them resolves.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.oblalio.android.R;

public final class FragmentTransportationMtrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDirection;

  @NonNull
  public final ImageView btnMtr;

  /**
   * Declared as PhotoView, so the view with id iv_mtr_map in the layout must be a PhotoView or a
   * subclass; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final PhotoView ivMtrMap;

  private FragmentTransportationMtrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDirection, @NonNull ImageView btnMtr, @NonNull PhotoView ivMtrMap) {
    this.rootView = rootView;
    this.btnDirection = btnDirection;
    this.btnMtr = btnMtr;
    this.ivMtrMap = ivMtrMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransportationMtrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransportationMtrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, which bind casts to
    // ConstraintLayout; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_transportation_mtr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransportationMtrBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports, for example, btn_mtr when
    // btn_direction is found and btn_mtr is not.
    missingId: {
      id = R.id.btn_direction;
      ImageView btnDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnDirection == null) {
        break missingId;
      }

      id = R.id.btn_mtr;
      ImageView btnMtr = ViewBindings.findChildViewById(rootView, id);
      if (btnMtr == null) {
        break missingId;
      }

      id = R.id.iv_mtr_map;
      PhotoView ivMtrMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMtrMap == null) {
        break missingId;
      }

      return new FragmentTransportationMtrBinding((ConstraintLayout) rootView, btnDirection, btnMtr,
          ivMtrMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
