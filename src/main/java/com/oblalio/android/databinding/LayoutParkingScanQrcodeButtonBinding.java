/*
 * Binds layout_parking_scan_qrcode_button: a LinearLayout root with a single Button. bind looks up
 * that one ID and either builds the binding or throws an exception naming it.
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

public final class LayoutParkingScanQrcodeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once bind returns, because bind throws instead of leaving this field unset.
   */
  @NonNull
  public final Button btnParkingScanQrcode;

  private LayoutParkingScanQrcodeButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnParkingScanQrcode) {
    this.rootView = rootView;
    this.btnParkingScanQrcode = btnParkingScanQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParkingScanQrcodeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParkingScanQrcodeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching happens below, and only when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_parking_scan_qrcode_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParkingScanQrcodeButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only possible break is for the button, so the message always names
    // btn_parking_scan_qrcode.
    missingId: {
      id = R.id.btn_parking_scan_qrcode;
      // The result is typed by the local variable, so a view with this ID that is not a Button
      // throws ClassCastException rather than taking the missing-ID path.
      Button btnParkingScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnParkingScanQrcode == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new LayoutParkingScanQrcodeButtonBinding((LinearLayout) rootView,
          btnParkingScanQrcode);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
