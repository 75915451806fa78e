/*
 * Keeps typed references to the views of the item_taxi_rv layout, whose root is a
 * ConstraintLayout. The inflate methods inflate that layout and pass the root to bind. bind
 * resolves each required child by id in a fixed order and builds the binding only when none is
 * missing; otherwise it throws, naming the first missing id. The root is exposed both through
 * getRoot and as clItemContainer.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;
import com.oblalio.android.widget.FitWidthImageView;

public final class ItemTaxiRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind assigns it by casting rather than by looking it up.
   */
  @NonNull
  public final ConstraintLayout clItemContainer;

  @NonNull
  public final ImageView ivDivideLine;

  @NonNull
  public final FitWidthImageView ivTaxiCam;

  @NonNull
  public final TextView tvCallTaxi;

  @NonNull
  public final TextView tvTaxiDesc;

  @NonNull
  public final TextView tvTaxiLoc;

  private ItemTaxiRvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemContainer, @NonNull ImageView ivDivideLine,
      @NonNull FitWidthImageView ivTaxiCam, @NonNull TextView tvCallTaxi,
      @NonNull TextView tvTaxiDesc, @NonNull TextView tvTaxiLoc) {
    this.rootView = rootView;
    this.clItemContainer = clItemContainer;
    this.ivDivideLine = ivDivideLine;
    this.ivTaxiCam = ivTaxiCam;
    this.tvCallTaxi = tvCallTaxi;
    this.tvTaxiDesc = tvTaxiDesc;
    this.tvTaxiLoc = tvTaxiLoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaxiRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without being attached, so layout params suited to
   * parent apply. It is added to parent only when attachToParent is true, which requires parent to
   * be non-null.
   */
  @NonNull
  public static ItemTaxiRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_taxi_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaxiRvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check runs.
      ConstraintLayout clItemContainer = (ConstraintLayout) rootView;

      id = R.id.iv_divide_line;
      ImageView ivDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDivideLine == null) {
        break missingId;
      }

      id = R.id.iv_taxi_cam;
      FitWidthImageView ivTaxiCam = ViewBindings.findChildViewById(rootView, id);
      if (ivTaxiCam == null) {
        break missingId;
      }

      id = R.id.tv_call_taxi;
      TextView tvCallTaxi = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTaxi == null) {
        break missingId;
      }

      id = R.id.tv_taxi_desc;
      TextView tvTaxiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiDesc == null) {
        break missingId;
      }

      id = R.id.tv_taxi_loc;
      TextView tvTaxiLoc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiLoc == null) {
        break missingId;
      }

      return new ItemTaxiRvBinding((ConstraintLayout) rootView, clItemContainer, ivDivideLine,
          ivTaxiCam, tvCallTaxi, tvTaxiDesc, tvTaxiLoc);
    }
    // Reached only through a break, with id set to the lookup that returned null. For example, if
    // tv_call_taxi is the first absent view, it is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
