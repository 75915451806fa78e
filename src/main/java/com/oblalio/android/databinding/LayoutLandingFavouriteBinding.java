/*
 * Wraps the inflated layout_landing_favourite layout and holds its LinearLayout root plus four
 * child views as final fields, so callers can use them without doing their own lookups. Both
 * inflate overloads end in bind. bind resolves each child by ID in a fixed order and then either
 * builds the binding through the private constructor or throws an exception naming the first ID it
 * could not find.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

/**
 * Every field is assigned once in the constructor and never changes, so one binding instance
 * belongs to exactly one inflated view tree.
 */
public final class LayoutLandingFavouriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLandingFavourite;

  @NonNull
  public final ImageView ivLandingFavouriteDrag;

  @NonNull
  public final TextView tvFavouriteOffers;

  @NonNull
  public final TextView tvFavouriteShop;

  private LayoutLandingFavouriteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLandingFavourite, @NonNull ImageView ivLandingFavouriteDrag,
      @NonNull TextView tvFavouriteOffers, @NonNull TextView tvFavouriteShop) {
    this.rootView = rootView;
    this.flLandingFavourite = flLandingFavourite;
    this.ivLandingFavouriteDrag = ivLandingFavouriteDrag;
    this.tvFavouriteOffers = tvFavouriteOffers;
    this.tvFavouriteShop = tvFavouriteShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandingFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() to a view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandingFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the inflater build layout params from parent without
    // adding the view. Attaching is done separately below, so bind sees the same root either way.
    // Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_landing_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandingFavouriteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, if iv_landing_favourite_drag is absent, the FrameLayout check
    // passes, id becomes that ID, and the last two lookups are skipped.
    missingId: {
      id = R.id.fl_landing_favourite;
      FrameLayout flLandingFavourite = ViewBindings.findChildViewById(rootView, id);
      if (flLandingFavourite == null) {
        break missingId;
      }

      id = R.id.iv_landing_favourite_drag;
      ImageView ivLandingFavouriteDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivLandingFavouriteDrag == null) {
        break missingId;
      }

      id = R.id.tv_favourite_offers;
      TextView tvFavouriteOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvFavouriteOffers == null) {
        break missingId;
      }

      id = R.id.tv_favourite_shop;
      TextView tvFavouriteShop = ViewBindings.findChildViewById(rootView, id);
      if (tvFavouriteShop == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutLandingFavouriteBinding((LinearLayout) rootView, flLandingFavourite,
          ivLandingFavouriteDrag, tvFavouriteOffers, tvFavouriteShop);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
