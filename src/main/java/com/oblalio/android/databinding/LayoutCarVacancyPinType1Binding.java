/*
 * Binds the first car vacancy pin layout, whose RelativeLayout root also serves as the llPinType1
 * field, plus an arrow ImageView and a nested RelativeLayout. bind takes the root by cast and
 * finds the two children by id, throwing with the name of the first one absent.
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

public final class LayoutCarVacancyPinType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llPinType1;

  @NonNull
  public final ImageView pin1Arrow;

  @NonNull
  public final RelativeLayout rl;

  private LayoutCarVacancyPinType1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llPinType1, @NonNull ImageView pin1Arrow,
      @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.llPinType1 = llPinType1;
    this.pin1Arrow = pin1Arrow;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarVacancyPinType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarVacancyPinType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when requested, happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_car_vacancy_pin_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarVacancyPinType1Binding bind(@NonNull View rootView) {
    // The root view itself is the pin container.
    RelativeLayout llPinType1 = (RelativeLayout) rootView;

    // Tracks the id currently being searched, so a failed lookup can be reported by its resource
    // name.
    int id;
    missingId: {
      id = R.id.pin1_arrow;
      ImageView pin1Arrow = ViewBindings.findChildViewById(rootView, id);
      if (pin1Arrow == null) {
        break missingId;
      }

      id = R.id.rl_;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llPinType1, so getRoot() and
      // llPinType1 return the same object.
      return new LayoutCarVacancyPinType1Binding((RelativeLayout) rootView, llPinType1, pin1Arrow,
          rl);
    }
    // If pin1_arrow is absent, id names it and rl_ is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
