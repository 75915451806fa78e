/*
 * Inflates or wraps the fragment_settings layout and keeps typed references to its LinearLayout
 * root, three Buttons and three TextViews. Both inflate overloads hand the inflated root to bind,
 * which looks up all six children in a fixed order and calls the private constructor only when
 * none is missing; otherwise it throws, naming the first absent ID. Fields are final, so a
 * binding's view references never change after construction.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSettingEng;

  @NonNull
  public final Button btnSettingSc;

  @NonNull
  public final Button btnSettingTc;

  @NonNull
  public final TextView tvSettingDisclaimer;

  @NonNull
  public final TextView tvSettingPic;

  @NonNull
  public final TextView tvSettingTnc;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSettingEng,
      @NonNull Button btnSettingSc, @NonNull Button btnSettingTc,
      @NonNull TextView tvSettingDisclaimer, @NonNull TextView tvSettingPic,
      @NonNull TextView tvSettingTnc) {
    this.rootView = rootView;
    this.btnSettingEng = btnSettingEng;
    this.btnSettingSc = btnSettingSc;
    this.btnSettingTc = btnSettingTc;
    this.tvSettingDisclaimer = tvSettingDisclaimer;
    this.tvSettingPic = tvSettingPic;
    this.tvSettingTnc = tvSettingTnc;
  }

  /**
   * Returns the root typed as LinearLayout rather than plain View, so callers can use it without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent; addView
    // below performs the attach only when attachToParent is true, and parent must be non-null
    // then.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The order is btn_setting_eng, btn_setting_sc, btn_setting_tc, then the three TextViews; with
    // btn_setting_sc and tv_setting_tnc both missing, only btn_setting_sc is reported, because the
    // block is left at that lookup.
    missingId: {
      id = R.id.btn_setting_eng;
      Button btnSettingEng = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingEng == null) {
        break missingId;
      }

      id = R.id.btn_setting_sc;
      Button btnSettingSc = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingSc == null) {
        break missingId;
      }

      id = R.id.btn_setting_tc;
      Button btnSettingTc = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingTc == null) {
        break missingId;
      }

      id = R.id.tv_setting_disclaimer;
      TextView tvSettingDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_setting_pic;
      TextView tvSettingPic = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPic == null) {
        break missingId;
      }

      id = R.id.tv_setting_tnc;
      TextView tvSettingTnc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTnc == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, btnSettingEng, btnSettingSc,
          btnSettingTc, tvSettingDisclaimer, tvSettingPic, tvSettingTnc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
