/*
 * Binds six required children of the fragment_parking_offer_detail layout, among them a WebView,
 * three TextViews and a progress bar, to non-null fields of a RelativeLayout-rooted holder. The
 * inflate overloads only create the view tree and defer to bind. bind resolves each id in turn and
 * constructs the holder once all are found. Otherwise it throws a NullPointerException carrying
 * the resource name of the first id it could not find. Because the constructor is private, every
 * instance has passed that check.
 */
package com.oblalio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblalio.android.R;
import com.oblalio.android.widget.FitWidthImageView;

public final class FragmentParkingOfferDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FitWidthImageView ivParkingOfferDetail;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvParkingOfferDetailMoreInfo;

  @NonNull
  public final TextView tvParkingOfferDetailTitle;

  @NonNull
  public final TextView tvParkingOfferDetailTnc;

  @NonNull
  public final WebView webview;

  /**
   * The three TextView parameters sit in a row, so only the argument order in bind ties each one
   * to its field; a reordered call there still compiles.
   */
  private FragmentParkingOfferDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FitWidthImageView ivParkingOfferDetail, @NonNull ProgressBar pb,
      @NonNull TextView tvParkingOfferDetailMoreInfo, @NonNull TextView tvParkingOfferDetailTitle,
      @NonNull TextView tvParkingOfferDetailTnc, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ivParkingOfferDetail = ivParkingOfferDetail;
    this.pb = pb;
    this.tvParkingOfferDetailMoreInfo = tvParkingOfferDetailMoreInfo;
    this.tvParkingOfferDetailTitle = tvParkingOfferDetailTitle;
    this.tvParkingOfferDetailTnc = tvParkingOfferDetailTnc;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from the
    // parent while still returning the root itself, which bind needs. Attaching follows only on
    // request.
    View root = inflater.inflate(R.layout.fragment_parking_offer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingOfferDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Six lookups run in field order, and the first null one decides the reported id; for example,
    // webview is reported when it is the only one absent.
    missingId: {
      id = R.id.iv_parking_offer_detail;
      FitWidthImageView ivParkingOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivParkingOfferDetail == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_parking_offer_detail_more_info;
      TextView tvParkingOfferDetailMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingOfferDetailMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_parking_offer_detail_title;
      TextView tvParkingOfferDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingOfferDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_parking_offer_detail_tnc;
      TextView tvParkingOfferDetailTnc = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingOfferDetailTnc == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all six children are found, so a wrong root
      // type surfaces as a ClassCastException rather than as a missing-view error.
      return new FragmentParkingOfferDetailBinding((RelativeLayout) rootView, ivParkingOfferDetail,
          pb, tvParkingOfferDetailMoreInfo, tvParkingOfferDetailTitle, tvParkingOfferDetailTnc,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
