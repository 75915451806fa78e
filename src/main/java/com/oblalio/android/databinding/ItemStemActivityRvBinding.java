/*
 * Holds typed references to the views of the item_stem_activity_rv layout, so callers reach them
 * without repeated id lookups. Callers get an instance from an inflate method, which inflates the
 * layout and hands its root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up each required child by id in a fixed order and builds the binding only
 * when every child is found; otherwise it throws, naming the first missing id. Every field is
 * final and is set once in the private constructor, so a binding stays tied to one view tree.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;
import com.oblalio.android.widget.FitWidthImageView;

public final class ItemStemActivityRvBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; rlItemContainer refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView divideLine;

  @NonNull
  public final FitWidthImageView ivStemActivity;

  @NonNull
  public final TextView labelAge;

  /**
   * Same object as rootView, because bind assigns the root itself rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout rlItemContainer;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvLabelTo;

  @NonNull
  public final TextView tvStemActivityDay1;

  @NonNull
  public final TextView tvStemActivityDay2;

  @NonNull
  public final TextView tvStemActivityMonth1;

  @NonNull
  public final TextView tvStemActivityMonth2;

  @NonNull
  public final TextView tvStemActivityTime;

  @NonNull
  public final TextView tvStemActivityTitle;

  /**
   * Private, so instances come only from bind, after each view has been checked to be non-null.
   */
  private ItemStemActivityRvBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView divideLine, @NonNull FitWidthImageView ivStemActivity,
      @NonNull TextView labelAge, @NonNull RelativeLayout rlItemContainer, @NonNull TextView tvAge,
      @NonNull TextView tvLabelTo, @NonNull TextView tvStemActivityDay1,
      @NonNull TextView tvStemActivityDay2, @NonNull TextView tvStemActivityMonth1,
      @NonNull TextView tvStemActivityMonth2, @NonNull TextView tvStemActivityTime,
      @NonNull TextView tvStemActivityTitle) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.ivStemActivity = ivStemActivity;
    this.labelAge = labelAge;
    this.rlItemContainer = rlItemContainer;
    this.tvAge = tvAge;
    this.tvLabelTo = tvLabelTo;
    this.tvStemActivityDay1 = tvStemActivityDay1;
    this.tvStemActivityDay2 = tvStemActivityDay2;
    this.tvStemActivityMonth1 = tvStemActivityMonth1;
    this.tvStemActivityMonth2 = tvStemActivityMonth2;
    this.tvStemActivityTime = tvStemActivityTime;
    this.tvStemActivityTitle = tvStemActivityTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ItemStemActivityRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater with false builds layout params for the parent's type without
   * adding the view; the root is then added explicitly only when attachToParent is true. That case
   * requires a non-null parent, or parent.addView throws.
   */
  @NonNull
  public static ItemStemActivityRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stem_activity_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first null. If both tv_age and
   * tv_stem_activity_time are absent, the message names tv_age because it is checked first.
   */
  @NonNull
  public static ItemStemActivityRvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divide_line;
      ImageView divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.iv_stem_activity;
      FitWidthImageView ivStemActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivStemActivity == null) {
        break missingId;
      }

      id = R.id.label_age;
      TextView labelAge = ViewBindings.findChildViewById(rootView, id);
      if (labelAge == null) {
        break missingId;
      }

      // The root itself serves as the container, so it needs no lookup and cannot be reported
      // missing. The cast throws ClassCastException if the root is not a RelativeLayout, which can
      // only happen once the first three lookups have succeeded.
      RelativeLayout rlItemContainer = (RelativeLayout) rootView;

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_label_to;
      TextView tvLabelTo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTo == null) {
        break missingId;
      }

      id = R.id.tv_stem_activity_day1;
      TextView tvStemActivityDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStemActivityDay1 == null) {
        break missingId;
      }

      id = R.id.tv_stem_activity_day2;
      TextView tvStemActivityDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStemActivityDay2 == null) {
        break missingId;
      }

      id = R.id.tv_stem_activity_month1;
      TextView tvStemActivityMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStemActivityMonth1 == null) {
        break missingId;
      }

      id = R.id.tv_stem_activity_month2;
      TextView tvStemActivityMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStemActivityMonth2 == null) {
        break missingId;
      }

      id = R.id.tv_stem_activity_time;
      TextView tvStemActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStemActivityTime == null) {
        break missingId;
      }

      id = R.id.tv_stem_activity_title;
      TextView tvStemActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStemActivityTitle == null) {
        break missingId;
      }

      return new ItemStemActivityRvBinding((RelativeLayout) rootView, divideLine, ivStemActivity,
          labelAge, rlItemContainer, tvAge, tvLabelTo, tvStemActivityDay1, tvStemActivityDay2,
          tvStemActivityMonth1, tvStemActivityMonth2, tvStemActivityTime, tvStemActivityTitle);
    }
    // id still holds the value set just before the failed lookup, so getResourceName gives that
    // view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
