/*
 * Inflates or wraps the fragment_promotion_happenings layout and holds typed references to its
 * RelativeLayout root and six child views, so callers skip repeated ID lookups. Both inflate
 * overloads end in bind, which finds every child by ID and only then calls the private
 * constructor, so an instance exists only once all six views were found. The one-argument inflate
 * uses no parent, while the three-argument form inflates detached and adds the root to the parent
 * itself when asked.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;
import com.oblalio.android.widget.FitWidthImageView;

public final class FragmentPromotionHappeningsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FitWidthImageView ivHappeningsTop;

  @NonNull
  public final LinearLayout llHappeningsItem1;

  @NonNull
  public final LinearLayout llHappeningsItem2;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rvHappeningsRoadshows;

  @NonNull
  public final TextView tvHappeningsTopInfo;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded.
   */
  private FragmentPromotionHappeningsBinding(@NonNull RelativeLayout rootView,
      @NonNull FitWidthImageView ivHappeningsTop, @NonNull LinearLayout llHappeningsItem1,
      @NonNull LinearLayout llHappeningsItem2, @NonNull ProgressBar pb,
      @NonNull RecyclerView rvHappeningsRoadshows, @NonNull TextView tvHappeningsTopInfo) {
    this.rootView = rootView;
    this.ivHappeningsTop = ivHappeningsTop;
    this.llHappeningsItem1 = llHappeningsItem1;
    this.llHappeningsItem2 = llHappeningsItem2;
    this.pb = pb;
    this.rvHappeningsRoadshows = rvHappeningsRoadshows;
    this.tvHappeningsTopInfo = tvHappeningsTopInfo;
  }

  /**
   * Returns the root typed as RelativeLayout, narrower than the View the ViewBinding interface
   * declares, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionHappeningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionHappeningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself and not
    // parent; attaching is done below as a separate step.
    View root = inflater.inflate(R.layout.fragment_promotion_happenings, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionHappeningsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed: if iv_happenings_top is found but ll_happenings_item1 is not, control leaves after
    // the second lookup, the message names ll_happenings_item1, and the later four views are never
    // checked.
    missingId: {
      id = R.id.iv_happenings_top;
      FitWidthImageView ivHappeningsTop = ViewBindings.findChildViewById(rootView, id);
      if (ivHappeningsTop == null) {
        break missingId;
      }

      id = R.id.ll_happenings_item1;
      LinearLayout llHappeningsItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llHappeningsItem1 == null) {
        break missingId;
      }

      id = R.id.ll_happenings_item2;
      LinearLayout llHappeningsItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llHappeningsItem2 == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rv_happenings_roadshows;
      RecyclerView rvHappeningsRoadshows = ViewBindings.findChildViewById(rootView, id);
      if (rvHappeningsRoadshows == null) {
        break missingId;
      }

      id = R.id.tv_happenings_top_info;
      TextView tvHappeningsTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHappeningsTopInfo == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast assumes the root is a
      // RelativeLayout and throws ClassCastException for any other root type.
      return new FragmentPromotionHappeningsBinding((RelativeLayout) rootView, ivHappeningsTop,
          llHappeningsItem1, llHappeningsItem2, pb, rvHappeningsRoadshows, tvHappeningsTopInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
