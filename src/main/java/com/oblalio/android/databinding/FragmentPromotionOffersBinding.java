/*
 * Inflates or wraps the fragment_promotion_offers layout and keeps typed references to its
 * RelativeLayout root, its ProgressBar and its RecyclerView. Both inflate overloads pass the
 * inflated root to bind, which finds each child by ID before calling the private constructor, so a
 * binding never holds a null view.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentPromotionOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rvOffers;

  private FragmentPromotionOffersBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pb,
      @NonNull RecyclerView rvOffers) {
    this.rootView = rootView;
    this.pb = pb;
    this.rvOffers = rvOffers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the root is added to
    // parent only afterwards, and only when attachToParent is true, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_promotion_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionOffersBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run pb then rv_offers; if both are missing, id still holds the pb ID when the block
    // is left, so only pb is named.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rv_offers;
      RecyclerView rvOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvOffers == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentPromotionOffersBinding((RelativeLayout) rootView, pb, rvOffers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
