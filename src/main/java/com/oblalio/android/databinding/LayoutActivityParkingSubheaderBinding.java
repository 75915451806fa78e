/*
 * Gives typed access to the four buttons of the layout_activity_parking_subheader layout, whose
 * root is a LinearLayout. The inflate methods inflate the layout and pass the root to bind. bind
 * finds each button by id and constructs the binding only when all four are present; otherwise it
 * throws, naming the first one missing. The fields are final and set once in the private
 * constructor.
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

public final class LayoutActivityParkingSubheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnParkingInfo;

  @NonNull
  public final Button btnParkingMyCar;

  @NonNull
  public final Button btnParkingOffers;

  @NonNull
  public final Button btnParkingVacancy;

  private LayoutActivityParkingSubheaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnParkingInfo, @NonNull Button btnParkingMyCar,
      @NonNull Button btnParkingOffers, @NonNull Button btnParkingVacancy) {
    this.rootView = rootView;
    this.btnParkingInfo = btnParkingInfo;
    this.btnParkingMyCar = btnParkingMyCar;
    this.btnParkingOffers = btnParkingOffers;
    this.btnParkingVacancy = btnParkingVacancy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static LayoutActivityParkingSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only to shape layout params; the root joins parent through
   * addView only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static LayoutActivityParkingSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_parking_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order info, my car, offers, vacancy, and stop at the first null, so later
   * ids are not searched once one fails.
   */
  @NonNull
  public static LayoutActivityParkingSubheaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_parking_info;
      Button btnParkingInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnParkingInfo == null) {
        break missingId;
      }

      id = R.id.btn_parking_my_car;
      Button btnParkingMyCar = ViewBindings.findChildViewById(rootView, id);
      if (btnParkingMyCar == null) {
        break missingId;
      }

      id = R.id.btn_parking_offers;
      Button btnParkingOffers = ViewBindings.findChildViewById(rootView, id);
      if (btnParkingOffers == null) {
        break missingId;
      }

      id = R.id.btn_parking_vacancy;
      Button btnParkingVacancy = ViewBindings.findChildViewById(rootView, id);
      if (btnParkingVacancy == null) {
        break missingId;
      }

      return new LayoutActivityParkingSubheaderBinding((LinearLayout) rootView, btnParkingInfo,
          btnParkingMyCar, btnParkingOffers, btnParkingVacancy);
    }
    // Turns the id recorded just before the failed lookup into its resource name for the exception
    // message. If no child matched at all, the name reported is that of btn_parking_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
