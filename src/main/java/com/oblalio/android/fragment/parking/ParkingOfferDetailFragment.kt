/*
 * Shows the detail of one parking offer, whose ID is read from the argument key
 * bundle_parking_offer_ID. The request starts once in onActivityCreated, and its callback hands a
 * successful response to setupContent. setupContent stores the response and fills the title,
 * image, an HTML body in a WebView and the terms text. A delayed check then reveals the "more"
 * label only if the terms text was cut off with an ellipsis. Tapping that label lifts the line
 * limit and hides the label, and onDestroyView cancels the pending request.
 */
package com.oblalio.android.fragment.parking

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment

class ParkingOfferDetailFragment : BaseFragment() {

    /**
     * Kept so that a repeated fetch or the view's destruction can cancel the running request.
     */
    var getParkingOfferDetailTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.ParkingOfferDetailResponse>? =
            null
    var alertDialog: AlertDialog? = null

    var pb: ProgressBar? = null
    var tvTnC: TextView? = null
    var tvButtonMore: TextView? = null

    /**
     * Holds the last successful response, assigned at the start of setupContent.
     */
    var offerDetail: ApiResponseObject.ParkingOfferDetailResponse? = null

    /**
     * A null result, or a failed status with no message, is ignored. A failed status with a
     * non-empty errorMsg shows a dismissible dialog.
     */
    var getParkingOfferDetailCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.ParkingOfferDetailResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.ParkingOfferDetailResponse>() {
        override fun onSuccess(result: ApiResponseObject.ParkingOfferDetailResponse?) {
            if (result != null && result.isStatusOK()) {
                setupContent(result)
            }
            else if (result?.errorMsg != null && result.errorMsg.isNotEmpty()) {
                AlertDialog.Builder(context).setMessage(result.errorMsg).setPositiveButton(getString(R.string.button_ok), DialogInterface.OnClickListener { dialog: DialogInterface, id: Int ->
                    dialog.dismiss()
                }).setCancelable(true).show()
            }
        }
    }

    companion object {
        /**
         * A null bundle is replaced by an empty Bundle, so arguments is never null; the caller is
         * expected to put the offer ID under bundle_parking_offer_ID.
         */
        fun newInstance(bundle: Bundle?): ParkingOfferDetailFragment {
            return ParkingOfferDetailFragment().apply {
                arguments = bundle ?: Bundle()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fetch runs once when the activity is created, not on each resume.
        getParkingOfferDetail()
    }

    override fun connectViews() {
        pb = view?.findViewById(R.id.pb)
        tvTnC = view(R.id.tv_parking_offer_detail_tnc)
        tvButtonMore = view(R.id.tv_parking_offer_detail_more_info)
        // The expansion only goes one way: the label hides itself and nothing collapses the text
        // again.
        tvButtonMore?.setOnClickListener {
            tvTnC?.maxLines = Int.MAX_VALUE
            tvButtonMore?.visibility = View.GONE
        }
    }

    fun getParkingOfferDetail() {
        getParkingOfferDetailTask?.cancel(true)

        // When the argument is missing, getString yields null and that null is passed to the API
        // builder unchanged.
        val api = Configure.getParkingOfferDetailApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!), arguments?.getString("bundle_parking_offer_ID"))
        getParkingOfferDetailTask =
                ConnectionMgr.GeneralAsyncTask(api, null, ApiResponseObject.ParkingOfferDetailResponse::class.java,
                        getParkingOfferDetailCallback)
        // The progress bar is attached before execute so the task has it from the start of the
        // request.
        getParkingOfferDetailTask?.setProgressBar(pb)
        getParkingOfferDetailTask?.execute()
    }

    fun setupContent(result: ApiResponseObject.ParkingOfferDetailResponse) {
        offerDetail = result
        view<TextView?>(R.id.tv_parking_offer_detail_title)?.let {
            it.text = result.data?.name
        }

        Glide.with(context!!)
                .load(result.data?.imageUrl)
                .into(view<ImageView>(R.id.iv_parking_offer_detail)!!)

        view<WebView?>(R.id.webview)?.let {
            // The offer HTML is wrapped in a page whose viewport meta tag fixes the width to the
            // device and disables zoom. Its CSS breaks long words and stretches tables to full
            // width, so the server markup fits the screen.
            it.loadData("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style>*{word-wrap: break-word;font-family: -apple-system !important;}table{width: 100% !important;}</style></head><body>${result.data?.offerDetail}</body></html>",
                    "text/html", "utf-8")
        }

        tvTnC?.text = result.data?.termsNConditions

        // Show the "more" button once the layout is ready and the terms text is ellipsized
        Handler().postDelayed({
            // The layout is null until the text view has been measured; in that case nothing
            // happens and the label stays hidden.
            tvTnC?.layout?.let { layout ->
                val count = layout.getEllipsisCount(tvTnC!!.layout.lineCount - 1)
                if (count > 0) {
                    tvButtonMore?.visibility = View.VISIBLE
                }
            }

        }, 100)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Stops the pending request together with the view it would fill.
        getParkingOfferDetailTask?.cancel(true)

        super.onDestroyView()
    }

    override fun getLayoutID(): Int = R.layout.fragment_parking_offer_detail

}
