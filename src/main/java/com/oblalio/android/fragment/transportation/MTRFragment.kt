/*
 * Shows a zoomable metro map image loaded from a URL that the server returns, plus a direction
 * button handled by the host activity and a button that opens an in-app browser page. When the
 * activity is created, a background request fetches the map data. On success, Glide loads the
 * image into the map view and zooms it in. On failure, a non-empty server error message is shown
 * in a dialog. The request is cancelled before a new one starts and when the view is destroyed.
 */
package com.oblalio.android.fragment.transportation

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.api.ApiResponseObject.TransportMTRResponse
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.base.BaseFragment

class MTRFragment : BaseFragment() {

    var btnDirection: ImageView? = null
    var btnMTR: ImageView? = null

    var ivMap: ImageView? = null

    /**
     * Held so the running request can be cancelled from getMTRMap and onDestroyView.
     */
    var getMTRTask: GeneralAsyncTask<TransportMTRResponse>? = null

    /**
     * Filled in onAttach only when the host implements View.OnClickListener; otherwise the
     * direction button gets a null listener.
     */
    var activityClickCallback: View.OnClickListener? = null

    var pb: ProgressBar? = null

    override fun getLayoutID(): Int = R.layout.fragment_transportation_mtr

    override fun connectViews() {
        btnDirection = view(R.id.btn_direction)
        btnMTR = view(R.id.btn_mtr)
        ivMap = view(R.id.iv_mtr_map)
        pb = view(R.id.pb)

        btnMTR?.setOnClickListener {
            // The page address is one of three strings picked by Utility.getCorrectString and
            // passed under the "bundle_web_url" extra.
            val intent = Intent(context!!, InAppBrowserActivity::class.java)
            intent.putExtra("bundle_web_url", Utility.getCorrectString(
                    "http://www.mtr.com.hk/en/customer/main/index.html",
                    "http://www.mtr.com.hk/ch/customer/jp/index.php",
                    "http://www.mtr.com.hk/ch/customer/jp/index.php"))
            startActivity(intent)
        }
        btnDirection?.setOnClickListener(activityClickCallback)
    }

    companion object {

        fun newInstance(bundle: Bundle?): MTRFragment {
            val fragment = MTRFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            } else {
                fragment.arguments = Bundle()
            }
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getMTRMap()
    }

    fun getMTRMap() {
        // Cancels a request still in flight so two responses cannot both update the map.
        getMTRTask?.cancel(true)
        // Needs an attached context for the UDID, and throws otherwise.
        val url = Configure.getMTRMap(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getMTRTask = GeneralAsyncTask(url, null, TransportMTRResponse::class.java, getMTRCallback)
        getMTRTask?.setProgressBar(pb)
        getMTRTask?.execute()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
        }
    }

    /**
     * Calls setupContent only when the result is non-null and its status is OK; any other outcome
     * can only show a dialog, and only when errorMsg is non-empty.
     */
    var getMTRCallback: ConnectionMgr.OnGettingDataDone<TransportMTRResponse> = object : ConnectionMgr.OnGettingDataDone<TransportMTRResponse>() {
        override fun onSuccess(result: TransportMTRResponse?) {
            if (result != null && result.isStatusOK) {
                setupContent(result)
            } else {
                val msg = result?.errorMsg
                if (msg != null && msg.isNotEmpty()) {
                    AlertDialog.Builder(context)
                            .setMessage(msg)
                            .setPositiveButton(getString(R.string.button_ok)) { dialog, _ -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                }
            }
        }
    }

    fun setupContent(result: TransportMTRResponse) {
        // Glide hands the decoded drawable to this target instead of binding it straight to the
        // view, so the zoom can be set once the image is in place.
        val target = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The drawable is set first, so if the cast to PhotoView or setScale throws, the
                // image still shows at its default scale. The false argument applies the 1.5x zoom
                // without animating it.
                try {
                    ivMap?.setImageDrawable(resource)
                    (ivMap as PhotoView).setScale(1.5f, false)
                } catch (e: Exception) {
                }
            }
        }
        // result.data is read without a null check, unlike in the status test above.
        Glide.with(context!!).load(result.data.mapImage).into(target)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels the fetch so getMTRCallback cannot touch views that have been torn down.
        getMTRTask?.cancel(true)
    }
}
