/*
 * Fetches taxi camera images from a remote API and shows them in a list. Each resume cancels any
 * request still held in getTaxiCamTask and starts a new one, whose URL is built from the current
 * API language and the device UDID, with the progress bar handed to the task. On an OK response,
 * setupContent puts an adapter over the camera list. Otherwise a dialog shows the error message,
 * if there is one. The host context, if it implements View.OnClickListener, is captured at attach
 * and wired to the direction button and the adapter.
 */
package com.oblalio.android.fragment.transportation

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.TaxiCameraImageAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment

class TaxiFragment : BaseFragment() {

    var getTaxiCamTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.TransportTaxiResponse>? = null

    var activityClickCallback : View.OnClickListener ?= null
    var btnDirection : ImageView ?= null
    var recyclerView : RecyclerView ?= null
    var pb: ProgressBar? = null

    companion object {
        fun newInstance(bundle: Bundle?): TaxiFragment {
            val mTaxiFragment = TaxiFragment()
            // arguments is never left null: an empty Bundle is set when none is passed.
            if (bundle != null) mTaxiFragment.arguments = bundle else mTaxiFragment.arguments = Bundle()
            return mTaxiFragment
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_transportation_taxi
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement View.OnClickListener, the cast throws and the
            // exception is swallowed, so the callback stays null and the button and adapter get a
            // null listener.
            activityClickCallback = context as View.OnClickListener
        } catch (_: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        // The list is refetched on every resume, not just the first.
        getTaxiCameraImage()
    }

    override fun connectViews() {
        btnDirection = view(R.id.btn_direction)
        recyclerView = view(R.id.recyclerview)
        pb = view(R.id.pb)

        btnDirection?.setOnClickListener(activityClickCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the outstanding request along with the views it would update.
        getTaxiCamTask?.cancel(true)
    }

    private fun getTaxiCameraImage() {
        // Only one request is kept at a time: the previous task is cancelled before the field is
        // replaced.
        getTaxiCamTask?.cancel(true)
        val apiURL: String = Configure.getTaxiCameraApi (AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getTaxiCamTask = ConnectionMgr.GeneralAsyncTask(apiURL, null, ApiResponseObject.TransportTaxiResponse::class.java, getTaxiCamCallback)
        getTaxiCamTask!!.setProgressBar(pb)
        getTaxiCamTask?.execute()
    }

    var getTaxiCamCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.TransportTaxiResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.TransportTaxiResponse>() {
        override fun onSuccess(response : ApiResponseObject.TransportTaxiResponse?) {
            if (response != null && response.isStatusOK()){
                setupContent(response)
            } else {
                // A failed response with a null or empty message fails silently.
                if (response?.errorMsg != null && response?.errorMsg!!.isNotEmpty()) {
                    AlertDialog.Builder(context)
                        .setMessage(response?.errorMsg)
                        .setPositiveButton(getString(R.string.button_ok)){ dialog, _ -> dialog.dismiss() }
                        .setCancelable(true)
                        .show()
                }
            }
        }
    }

    fun setupContent(response : ApiResponseObject.TransportTaxiResponse){
        response.data?.cameraList?.let {
            // An empty list leaves whatever adapter is already set untouched.
            if (it.size > 0) {
                val adapter = TaxiCameraImageAdapter(context!!, it, activityClickCallback)
                recyclerView?.adapter = adapter
                recyclerView?.layoutManager = LinearLayoutManager(context!!)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
