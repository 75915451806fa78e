/*
 * Binds the activity_qrcode_camera layout, a RelativeLayout root with a frame container and a
 * progress bar. inflate builds the tree, and bind looks up both children by id, returning the
 * binding or throwing with the resource name of whichever is missing first.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;

public final class ActivityQrcodeCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flQrCodeScanner;

  @NonNull
  public final ProgressBar pb;

  private ActivityQrcodeCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flQrCodeScanner, @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.flQrCodeScanner = flQrCodeScanner;
    this.pb = pb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. It is attached to afterwards by addView
    // only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcode_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_qr_code_scanner;
      FrameLayout flQrCodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (flQrCodeScanner == null) {
        break missingId;
      }

      // Checked after flQrCodeScanner, so if both are missing the error names the scanner frame.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // The root is cast last, so a non-RelativeLayout root surfaces as ClassCastException only
      // once both children exist.
      return new ActivityQrcodeCameraBinding((RelativeLayout) rootView, flQrCodeScanner, pb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
