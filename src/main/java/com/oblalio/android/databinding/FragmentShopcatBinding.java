/*
 * Inflates or wraps the fragment_shopcat layout and keeps typed references to its RelativeLayout
 * root, a ProgressBar, a RecyclerView and the TextView with ID tv_no_result. Both inflate
 * overloads hand the inflated root to bind, which finds all three children before calling the
 * private constructor, or throws naming the first missing ID.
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

public final class FragmentShopcatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvNoResult;

  private FragmentShopcatBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pb,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.pb = pb;
    this.recyclerview = recyclerview;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopcatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; addView below attaches only
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_shopcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopcatBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run pb, recyclerview, tv_no_result; if only tv_no_result is missing, the first two
    // succeed and id ends at tv_no_result when the block is left.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      return new FragmentShopcatBinding((RelativeLayout) rootView, pb, recyclerview, tvNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
