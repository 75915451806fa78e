/*
 * Binds the fragment_mall_navigation_search layout, whose root is a RelativeLayout, to thirteen
 * typed child views: buttons, an EditText, frames, an overlay image, a ProgressBar, a RecyclerView
 * and a TextView. Both inflate overloads end in bind, which looks the children up one by one in a
 * fixed order. It builds the holder only after every lookup succeeds. If any view is absent, bind
 * throws naming the first missing id, so a caller never receives a holder with a null field.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentMallNavigationSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFromCancel;

  @NonNull
  public final Button btnSearchTabDine;

  @NonNull
  public final Button btnSearchTabFacility;

  @NonNull
  public final Button btnSearchTabShop;

  @NonNull
  public final ConstraintLayout clMallNaviTopFromTo;

  @NonNull
  public final EditText etMallNaviSearchFrom;

  @NonNull
  public final FrameLayout flMallNaviSearchTop;

  @NonNull
  public final FrameLayout flSubFragmentContainer;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final LinearLayout llSearchCategoryContent;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView recyclerviewSearch;

  @NonNull
  public final TextView tvMallNaviSearchTo;

  /**
   * Private, so bind is the only way to build a holder; every argument has already passed its null
   * check there, and the final fields keep these references fixed afterwards.
   */
  private FragmentMallNavigationSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFromCancel, @NonNull Button btnSearchTabDine,
      @NonNull Button btnSearchTabFacility, @NonNull Button btnSearchTabShop,
      @NonNull ConstraintLayout clMallNaviTopFromTo, @NonNull EditText etMallNaviSearchFrom,
      @NonNull FrameLayout flMallNaviSearchTop, @NonNull FrameLayout flSubFragmentContainer,
      @NonNull ImageView ivOverlay, @NonNull LinearLayout llSearchCategoryContent,
      @NonNull ProgressBar pb, @NonNull RecyclerView recyclerviewSearch,
      @NonNull TextView tvMallNaviSearchTo) {
    this.rootView = rootView;
    this.btnFromCancel = btnFromCancel;
    this.btnSearchTabDine = btnSearchTabDine;
    this.btnSearchTabFacility = btnSearchTabFacility;
    this.btnSearchTabShop = btnSearchTabShop;
    this.clMallNaviTopFromTo = clMallNaviTopFromTo;
    this.etMallNaviSearchFrom = etMallNaviSearchFrom;
    this.flMallNaviSearchTop = flMallNaviSearchTop;
    this.flSubFragmentContainer = flSubFragmentContainer;
    this.ivOverlay = ivOverlay;
    this.llSearchCategoryContent = llSearchCategoryContent;
    this.pb = pb;
    this.recyclerviewSearch = recyclerviewSearch;
    this.tvMallNaviSearchTo = tvMallNaviSearchTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallNavigationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root and nothing is
    // attached, so the caller places getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallNavigationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added afterwards,
    // which needs a non-null parent, and bind runs on the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_mall_navigation_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallNavigationSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if both
      // cl_mall_navi_top_from_to and pb are absent, the four buttons are found and id holds
      // cl_mall_navi_top_from_to at the break. That name is reported, and pb is never checked.
      id = R.id.btn_from_cancel;
      Button btnFromCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFromCancel == null) {
        break missingId;
      }

      id = R.id.btn_search_tab_dine;
      Button btnSearchTabDine = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchTabDine == null) {
        break missingId;
      }

      id = R.id.btn_search_tab_facility;
      Button btnSearchTabFacility = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchTabFacility == null) {
        break missingId;
      }

      id = R.id.btn_search_tab_shop;
      Button btnSearchTabShop = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchTabShop == null) {
        break missingId;
      }

      id = R.id.cl_mall_navi_top_from_to;
      // The result of findChildViewById is cast to the declared type on assignment, so a view with
      // this id that is not a ConstraintLayout throws ClassCastException instead of breaking out.
      ConstraintLayout clMallNaviTopFromTo = ViewBindings.findChildViewById(rootView, id);
      if (clMallNaviTopFromTo == null) {
        break missingId;
      }

      id = R.id.et_mall_navi_search_from;
      EditText etMallNaviSearchFrom = ViewBindings.findChildViewById(rootView, id);
      if (etMallNaviSearchFrom == null) {
        break missingId;
      }

      id = R.id.fl_mall_navi_search_top;
      FrameLayout flMallNaviSearchTop = ViewBindings.findChildViewById(rootView, id);
      if (flMallNaviSearchTop == null) {
        break missingId;
      }

      id = R.id.fl_sub_fragment_container;
      FrameLayout flSubFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSubFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_overlay;
      ImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      id = R.id.ll_search_category_content;
      LinearLayout llSearchCategoryContent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCategoryContent == null) {
        break missingId;
      }

      id = R.id.pb;
      // The search covers only rootView's subtree, so the same pb id used in other layouts does
      // not interfere with this lookup.
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.recyclerview_search;
      RecyclerView recyclerviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearch == null) {
        break missingId;
      }

      id = R.id.tv_mall_navi_search_to;
      TextView tvMallNaviSearchTo = ViewBindings.findChildViewById(rootView, id);
      if (tvMallNaviSearchTo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; it is checked only after all
      // thirteen children are found.
      return new FragmentMallNavigationSearchBinding((RelativeLayout) rootView, btnFromCancel,
          btnSearchTabDine, btnSearchTabFacility, btnSearchTabShop, clMallNaviTopFromTo,
          etMallNaviSearchFrom, flMallNaviSearchTop, flSubFragmentContainer, ivOverlay,
          llSearchCategoryContent, pb, recyclerviewSearch, tvMallNaviSearchTo);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
