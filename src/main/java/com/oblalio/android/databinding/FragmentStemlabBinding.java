/*
 * Binds the fragment_stemlab layout, whose root is a RelativeLayout, to ten typed view fields:
 * three Buttons, a FitWidthImageView, a LinearLayout, a RecyclerView and four TextViews. Both
 * inflate overloads end in bind, which resolves every field by id before building the object, so
 * the private constructor is reached only when all ten lookups succeed. The fields are final and
 * public, while the root stays private behind getRoot.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;
import com.oblalio.android.widget.FitWidthImageView;

public final class FragmentStemlabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStemlabDl;

  @NonNull
  public final Button btnStemlabGeneralShoppers;

  @NonNull
  public final Button btnStemlabOcMember;

  @NonNull
  public final FitWidthImageView ivStemlabImage;

  @NonNull
  public final LinearLayout llStemlabTitle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvStemlabActivityTitle;

  @NonNull
  public final TextView tvStemlabLocation;

  @NonNull
  public final TextView tvStemlabTime;

  @NonNull
  public final TextView tvTitleDesc;

  private FragmentStemlabBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStemlabDl,
      @NonNull Button btnStemlabGeneralShoppers, @NonNull Button btnStemlabOcMember,
      @NonNull FitWidthImageView ivStemlabImage, @NonNull LinearLayout llStemlabTitle,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvStemlabActivityTitle,
      @NonNull TextView tvStemlabLocation, @NonNull TextView tvStemlabTime,
      @NonNull TextView tvTitleDesc) {
    this.rootView = rootView;
    this.btnStemlabDl = btnStemlabDl;
    this.btnStemlabGeneralShoppers = btnStemlabGeneralShoppers;
    this.btnStemlabOcMember = btnStemlabOcMember;
    this.ivStemlabImage = ivStemlabImage;
    this.llStemlabTitle = llStemlabTitle;
    this.recyclerview = recyclerview;
    this.tvStemlabActivityTitle = tvStemlabActivityTitle;
    this.tvStemlabLocation = tvStemlabLocation;
    this.tvStemlabTime = tvStemlabTime;
    this.tvTitleDesc = tvTitleDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStemlabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without layout parameters from a container;
    // attach is false because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStemlabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return the
    // parent rather than the layout root that bind needs; the parent is still passed so that the
    // root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_stemlab, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStemlabBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: id is assigned before each lookup, so a
    // break leaves it holding the id that was not found. For example, if btn_stemlab_oc_member is
    // absent, the first two buttons are found, id is set to R.id.btn_stemlab_oc_member, the break
    // skips the remaining seven lookups, and the exception names that id.
    missingId: {
      id = R.id.btn_stemlab_dl;
      Button btnStemlabDl = ViewBindings.findChildViewById(rootView, id);
      if (btnStemlabDl == null) {
        break missingId;
      }

      id = R.id.btn_stemlab_general_shoppers;
      Button btnStemlabGeneralShoppers = ViewBindings.findChildViewById(rootView, id);
      if (btnStemlabGeneralShoppers == null) {
        break missingId;
      }

      id = R.id.btn_stemlab_oc_member;
      Button btnStemlabOcMember = ViewBindings.findChildViewById(rootView, id);
      if (btnStemlabOcMember == null) {
        break missingId;
      }

      id = R.id.iv_stemlab_image;
      FitWidthImageView ivStemlabImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStemlabImage == null) {
        break missingId;
      }

      id = R.id.ll_stemlab_title;
      LinearLayout llStemlabTitle = ViewBindings.findChildViewById(rootView, id);
      if (llStemlabTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_activity_title;
      TextView tvStemlabActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabActivityTitle == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_location;
      TextView tvStemlabLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabLocation == null) {
        break missingId;
      }

      id = R.id.tv_stemlab_time;
      TextView tvStemlabTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStemlabTime == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a root of another type passed to
      // bind throws a ClassCastException here, after all lookups have succeeded.
      return new FragmentStemlabBinding((RelativeLayout) rootView, btnStemlabDl,
          btnStemlabGeneralShoppers, btnStemlabOcMember, ivStemlabImage, llStemlabTitle, recyclerview,
          tvStemlabActivityTitle, tvStemlabLocation, tvStemlabTime, tvTitleDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
