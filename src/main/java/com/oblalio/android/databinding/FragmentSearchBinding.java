/*
 * Inflates or wraps the fragment_search layout and keeps typed references to its ConstraintLayout
 * root, a ProgressBar and a RecyclerView. The inflate overloads feed their inflated root into
 * bind, and only bind reaches the private constructor, after both children are found, so the
 * public fields are never null.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView recyclerviewSearch;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pb,
      @NonNull RecyclerView recyclerviewSearch) {
    this.rootView = rootView;
    this.pb = pb;
    this.recyclerviewSearch = recyclerviewSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but never attaches, so it returns the layout root; addView
    // below attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If pb is found but recyclerview_search is not, the break leaves id at the
    // recyclerview_search ID, which the message below then names.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.recyclerview_search;
      RecyclerView recyclerviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSearchBinding((ConstraintLayout) rootView, pb, recyclerviewSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
