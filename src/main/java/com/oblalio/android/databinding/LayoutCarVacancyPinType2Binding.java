/*
 * Binds the second car vacancy pin layout, where the RelativeLayout root is also exposed as
 * llPinType2. One arrow ImageView is found by id, and bind throws with that id's resource name if
 * the view is missing.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class LayoutCarVacancyPinType2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llPinType2;

  @NonNull
  public final ImageView pin1Arrow;

  private LayoutCarVacancyPinType2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llPinType2, @NonNull ImageView pin1Arrow) {
    this.rootView = rootView;
    this.llPinType2 = llPinType2;
    this.pin1Arrow = pin1Arrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarVacancyPinType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the pin detached, with no layout params from a parent; the caller attaches getRoot()
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarVacancyPinType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added below rather than by
    // the inflater.
    View root = inflater.inflate(R.layout.layout_car_vacancy_pin_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarVacancyPinType2Binding bind(@NonNull View rootView) {
    // The root view itself is the pin container.
    RelativeLayout llPinType2 = (RelativeLayout) rootView;

    // Only one lookup follows, so a failure here always reports pin1_arrow.
    int id;
    missingId: {
      id = R.id.pin1_arrow;
      ImageView pin1Arrow = ViewBindings.findChildViewById(rootView, id);
      if (pin1Arrow == null) {
        break missingId;
      }

      // The same root object fills both rootView and llPinType2.
      return new LayoutCarVacancyPinType2Binding((RelativeLayout) rootView, llPinType2, pin1Arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
