/*
 * Binds the layout_activity_beauty_subheader layout, a LinearLayout that holds two tab buttons.
 * The inflate methods inflate the layout and pass its root to bind, which fetches both buttons by
 * id. The binding is created only if both buttons exist; otherwise bind throws, naming the missing
 * one.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutActivityBeautySubheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTabBeautyChoice;

  @NonNull
  public final Button btnTabBeautyGift;

  private LayoutActivityBeautySubheaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTabBeautyChoice, @NonNull Button btnTabBeautyGift) {
    this.rootView = rootView;
    this.btnTabBeautyChoice = btnTabBeautyChoice;
    this.btnTabBeautyGift = btnTabBeautyGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityBeautySubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the layout params fit parent, then adds the root
   * to parent only if attachToParent is true. That case requires parent to be non-null.
   */
  @NonNull
  public static LayoutActivityBeautySubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_beauty_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_tab_beauty_choice is checked before btn_tab_beauty_gift, so when both are absent the
   * exception names the choice button. The root is cast to LinearLayout only after both buttons
   * are found.
   */
  @NonNull
  public static LayoutActivityBeautySubheaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_tab_beauty_choice;
      Button btnTabBeautyChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnTabBeautyChoice == null) {
        break missingId;
      }

      id = R.id.btn_tab_beauty_gift;
      Button btnTabBeautyGift = ViewBindings.findChildViewById(rootView, id);
      if (btnTabBeautyGift == null) {
        break missingId;
      }

      return new LayoutActivityBeautySubheaderBinding((LinearLayout) rootView, btnTabBeautyChoice,
          btnTabBeautyGift);
    }
    // id holds the value of the lookup that returned null, which is turned into a resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
