/*
 * Binds the fragment_transportation_crossborder layout, rooted in a ConstraintLayout, to an
 * ImageView, an IconIndicator and a ViewPager held in public final fields. The inflate overloads
 * create the view tree and pass its root to bind. bind finds the three children by id and throws a
 * NullPointerException naming the first one it cannot find. The binding holds no state beyond
 * these references, so calling bind again on the same root produces an equivalent binding.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.oblalio.android.R;
import com.oblalio.android.viewpager.IconIndicator;

public final class FragmentTransportationCrossborderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDirectionCb;

  @NonNull
  public final IconIndicator iconIndicator;

  @NonNull
  public final ViewPager viewpager;

  private FragmentTransportationCrossborderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDirectionCb, @NonNull IconIndicator iconIndicator,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.btnDirectionCb = btnDirectionCb;
    this.iconIndicator = iconIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransportationCrossborderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, which leaves the root without layout
    // parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransportationCrossborderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself; attaching is done
    // by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transportation_crossborder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransportationCrossborderBinding bind(@NonNull View rootView) {
    int id;
    // If viewpager alone were missing, id would end as R.id.viewpager after the two earlier
    // lookups had succeeded, and the message would name it.
    missingId: {
      id = R.id.btn_direction_cb;
      ImageView btnDirectionCb = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectionCb == null) {
        break missingId;
      }

      id = R.id.icon_indicator;
      IconIndicator iconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentTransportationCrossborderBinding((ConstraintLayout) rootView,
          btnDirectionCb, iconIndicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
