/*
 * Binds the kids detail top frame layout, a RelativeLayout root with a LinearLayout and a
 * TextView, to typed fields. Both inflate overloads funnel into bind, which finds the two children
 * by id and throws with the name of the first missing id.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutKidsDetailTopFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llItemPoints;

  @NonNull
  public final TextView tvGiftItemPts;

  /**
   * Private, reached only from bind after both lookups succeed.
   */
  private LayoutKidsDetailTopFrameBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llItemPoints, @NonNull TextView tvGiftItemPts) {
    this.rootView = rootView;
    this.llItemPoints = llItemPoints;
    this.tvGiftItemPts = tvGiftItemPts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKidsDetailTopFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKidsDetailTopFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns this root, not the parent, for bind; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_kids_detail_top_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKidsDetailTopFrameBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_item_points;
      LinearLayout llItemPoints = ViewBindings.findChildViewById(rootView, id);
      if (llItemPoints == null) {
        break missingId;
      }

      id = R.id.tv_gift_item_pts;
      TextView tvGiftItemPts = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftItemPts == null) {
        break missingId;
      }

      return new LayoutKidsDetailTopFrameBinding((RelativeLayout) rootView, llItemPoints,
          tvGiftItemPts);
    }
    // For example, if ll_item_points is found but tv_gift_item_pts is not, id holds the latter's
    // id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
