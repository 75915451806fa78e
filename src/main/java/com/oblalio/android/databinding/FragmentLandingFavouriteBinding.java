/*
 * Binds the fragment_landing_favourite layout, finding a progress bar, a RecyclerView and a
 * TextView under a RelativeLayout root and exposing them as non-null fields. The inflate methods
 * create the layout and pass its root to bind, which is also the entry point for a view inflated
 * elsewhere.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentLandingFavouriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rvLandingFavourite;

  @NonNull
  public final TextView tvNoResult;

  private FragmentLandingFavouriteBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pb,
      @NonNull RecyclerView rvLandingFavourite, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.pb = pb;
    this.rvLandingFavourite = rvLandingFavourite;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the root is added only after inflation so bind
   * receives the new root rather than parent.
   */
  @NonNull
  public static FragmentLandingFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_landing_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandingFavouriteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Three lookups in the order pb, rv_landing_favourite, tv_no_result; if the last two are both
    // absent, the message names rv_landing_favourite because the block stops at the first miss.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rv_landing_favourite;
      RecyclerView rvLandingFavourite = ViewBindings.findChildViewById(rootView, id);
      if (rvLandingFavourite == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, after all three views were found.
      return new FragmentLandingFavouriteBinding((RelativeLayout) rootView, pb, rvLandingFavourite,
          tvNoResult);
    }
    // For example, when only tv_no_result is missing the message ends in ':id/tv_no_result'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
