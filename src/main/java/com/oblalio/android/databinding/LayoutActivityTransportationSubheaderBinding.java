/*
 * Holds typed references to the five buttons of the transportation subheader layout, whose root is
 * a LinearLayout. Both inflate overloads end in bind, which looks up each button by id in a fixed
 * order. It builds the instance only when all five are found; otherwise it throws, naming the
 * first id that was missing.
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

public final class LayoutActivityTransportationSubheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTransportBus;

  @NonNull
  public final Button btnTransportCrossBorder;

  @NonNull
  public final Button btnTransportMinibus;

  @NonNull
  public final Button btnTransportMtr;

  @NonNull
  public final Button btnTransportTaxi;

  private LayoutActivityTransportationSubheaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTransportBus, @NonNull Button btnTransportCrossBorder,
      @NonNull Button btnTransportMinibus, @NonNull Button btnTransportMtr,
      @NonNull Button btnTransportTaxi) {
    this.rootView = rootView;
    this.btnTransportBus = btnTransportBus;
    this.btnTransportCrossBorder = btnTransportCrossBorder;
    this.btnTransportMinibus = btnTransportMinibus;
    this.btnTransportMtr = btnTransportMtr;
    this.btnTransportTaxi = btnTransportTaxi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityTransportationSubheaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container; the
    // caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityTransportationSubheaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater still builds layout params
    // suited to it while the adding happens below. attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_activity_transportation_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityTransportationSubheaderBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_transport_bus;
      Button btnTransportBus = ViewBindings.findChildViewById(rootView, id);
      if (btnTransportBus == null) {
        break missingId;
      }

      id = R.id.btn_transport_cross_border;
      Button btnTransportCrossBorder = ViewBindings.findChildViewById(rootView, id);
      if (btnTransportCrossBorder == null) {
        break missingId;
      }

      // For example, if the bus and cross-border buttons are found but this lookup returns null,
      // id keeps the minibus id for the message, and the mtr and taxi buttons are never searched.
      id = R.id.btn_transport_minibus;
      Button btnTransportMinibus = ViewBindings.findChildViewById(rootView, id);
      if (btnTransportMinibus == null) {
        break missingId;
      }

      id = R.id.btn_transport_mtr;
      Button btnTransportMtr = ViewBindings.findChildViewById(rootView, id);
      if (btnTransportMtr == null) {
        break missingId;
      }

      id = R.id.btn_transport_taxi;
      Button btnTransportTaxi = ViewBindings.findChildViewById(rootView, id);
      if (btnTransportTaxi == null) {
        break missingId;
      }

      return new LayoutActivityTransportationSubheaderBinding((LinearLayout) rootView,
          btnTransportBus, btnTransportCrossBorder, btnTransportMinibus, btnTransportMtr,
          btnTransportTaxi);
    }
    // Reached only by a break, with id holding the id of the failed lookup, which getResourceName
    // expands into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
