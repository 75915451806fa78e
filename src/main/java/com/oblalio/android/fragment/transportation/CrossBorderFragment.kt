/*
 * Shows a swipeable set of cross-border bus map images fetched from the server, with an icon
 * indicator for the pages and a direction button whose clicks go to the host activity. When the
 * activity is created, a background request is started, and its callback either fills the pager or
 * shows the server's error message. The direction button's tag tracks the selected page index,
 * starting at 0. The pending request is cancelled whenever a new one starts and when the view is
 * destroyed.
 */
package com.oblalio.android.fragment.transportation

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.viewpager.CrossBorderBuslVPAdapter
import com.oblalio.android.api.ApiResponseObject.TransportCrossBorderResponse
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.viewpager.IconIndicator

class CrossBorderFragment : BaseFragment() {

    var btnDirection: ImageView? = null

    var viewpager: ViewPager? = null
    var iconIndicator: IconIndicator? = null

    /**
     * Kept as a field so a request still running can be cancelled before a new one starts or when
     * the view goes away.
     */
    var getCBBusTask: ConnectionMgr.GeneralAsyncTask<TransportCrossBorderResponse>? = null

    /**
     * Stays null when the host context does not implement View.OnClickListener, and then the
     * direction button has no click handler.
     */
    var activityClickCallback: View.OnClickListener? = null

    var pb: ProgressBar? = null

    override fun getLayoutID(): Int = R.layout.fragment_transportation_crossborder

    override fun connectViews() {
        btnDirection = view(R.id.btn_direction_cb)

        viewpager = view(R.id.viewpager)
        iconIndicator = view(R.id.icon_indicator)
        pb = view(R.id.pb)

        btnDirection?.setOnClickListener(activityClickCallback)
        // Page 0 is selected before any swipe, so the tag starts at 0 to match.
        btnDirection?.tag = 0
    }

    companion object {

        /**
         * The fragment always gets a non-null arguments Bundle, empty when none is passed.
         */
        fun newInstance(bundle: Bundle?): CrossBorderFragment {
            val fragment = CrossBorderFragment()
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
        getCCBusMap()
    }

    fun getCCBusMap() {
        // Cancels any earlier request so that only the latest one delivers a result.
        getCBBusTask?.cancel(true)
        // Throws if the fragment is not attached, because the UDID lookup needs a context.
        val url = Configure.getCCBusApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getCBBusTask = GeneralAsyncTask(url, null, TransportCrossBorderResponse::class.java, getCBBusTaskCallback)
        getCBBusTask?.setProgressBar(pb)
        getCBBusTask?.execute()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
        }
    }

    /**
     * A null result with no message, or a failed status with an empty message, ends here with no
     * feedback.
     */
    var getCBBusTaskCallback: ConnectionMgr.OnGettingDataDone<TransportCrossBorderResponse> = object : ConnectionMgr.OnGettingDataDone<TransportCrossBorderResponse>() {
        override fun onSuccess(result: TransportCrossBorderResponse?) {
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

    fun setupContent(result: TransportCrossBorderResponse) {
        // Missing or empty image lists leave the pager without an adapter and the indicator
        // unbound.
        if (result.data != null && result.data.mapImage != null && result.data.mapImage.isNotEmpty()) {
            val adapter = CrossBorderBuslVPAdapter(context!!)
            adapter.setValueList(result.data.mapImage)
            viewpager?.adapter = adapter

            // The indicator is bound only after the adapter is set, so it can count the pages.
            iconIndicator?.setViewPager(viewpager)
            iconIndicator?.notifyDataSetChanged()
            iconIndicator?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Swiping to the third page, for example, sets the tag to 2.
                    btnDirection?.tag = position
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the request so its callback does not run against views that no longer exist.
        getCBBusTask?.cancel(true)
    }
}
