/*
 * Gives typed access to the three tab buttons (dining, new shops, shops) of the
 * layout_activity_shop_directory_subheader layout, which sit under a LinearLayout root. The
 * inflate methods inflate the layout and pass its root to bind. bind resolves the buttons by id in
 * that order and builds the binding only when all three are present; otherwise it throws, naming
 * the first missing id.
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

public final class LayoutActivityShopDirectorySubheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShopTabDining;

  @NonNull
  public final Button btnShopTabNewShops;

  @NonNull
  public final Button btnShopTabShops;

  /**
   * Private, so a binding exists only after bind has found every button.
   */
  private LayoutActivityShopDirectorySubheaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShopTabDining, @NonNull Button btnShopTabNewShops,
      @NonNull Button btnShopTabShops) {
    this.rootView = rootView;
    this.btnShopTabDining = btnShopTabDining;
    this.btnShopTabNewShops = btnShopTabNewShops;
    this.btnShopTabShops = btnShopTabShops;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityShopDirectorySubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes the root's layout params even when the root is not attached; with attachToParent
   * true, parent must be non-null for addView.
   */
  @NonNull
  public static LayoutActivityShopDirectorySubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_shop_directory_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityShopDirectorySubheaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_shop_tab_dining;
      Button btnShopTabDining = ViewBindings.findChildViewById(rootView, id);
      if (btnShopTabDining == null) {
        break missingId;
      }

      id = R.id.btn_shop_tab_new_shops;
      Button btnShopTabNewShops = ViewBindings.findChildViewById(rootView, id);
      if (btnShopTabNewShops == null) {
        break missingId;
      }

      id = R.id.btn_shop_tab_shops;
      Button btnShopTabShops = ViewBindings.findChildViewById(rootView, id);
      if (btnShopTabShops == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a missing button
      // is reported ahead of a wrong root type.
      return new LayoutActivityShopDirectorySubheaderBinding((LinearLayout) rootView,
          btnShopTabDining, btnShopTabNewShops, btnShopTabShops);
    }
    // Uses the id of the lookup that returned null; if dining and shops are both absent, dining is
    // named because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
