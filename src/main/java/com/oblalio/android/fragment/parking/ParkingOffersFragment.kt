/*
 * Fetches parking offers from a remote API and shows them in a vertical list, or shows the
 * server's error text in a dialog. connectViews binds the progress bar and list, and
 * getParkingOffers builds the request URL from the current API language and the device's UDID. It
 * then starts a background task whose callback either fills the list or raises an alert. Each new
 * fetch, and the view's destruction, cancels the task held in getParkingOfferTask.
 */
package com.oblalio.android.fragment.parking

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.ParkingOfferAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ApiResponseObject.ParkingOfferResponse
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.base.BaseFragment

class ParkingOffersFragment : BaseFragment() {

    var recyclerView: RecyclerView? = null
    var pb: ProgressBar? = null

    var getParkingOfferTask: GeneralAsyncTask<ParkingOfferResponse>? = null

    var activityClickCallback: View.OnClickListener? = null

    companion object {
        /**
         * A null bundle is replaced with an empty Bundle, so arguments is never null after this
         * factory.
         */
        fun newInstance(bundle: Bundle?): ParkingOffersFragment {
            val pof = ParkingOffersFragment()
            bundle?.let {
                pof.arguments = it
            } ?: kotlin.run { pof.arguments = Bundle() }
            return pof
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_parking_offers
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getParkingOffers()
    }

    override fun connectViews() {
        pb = view(R.id.pb) as ProgressBar
        recyclerView = view(R.id.recyclerview) as RecyclerView
    }

    /**
     * Any task still held is cancelled first, so two responses cannot both reach getOfferCallback
     * and overwrite each other's content. The progress bar is handed to the task for it to manage.
     */
    fun getParkingOffers() {
        getParkingOfferTask?.let {
            getParkingOfferTask!!.cancel(true)
        }
        val url = Configure.getParkingOfferApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))

        getParkingOfferTask = GeneralAsyncTask<ParkingOfferResponse>(url, null, ParkingOfferResponse::class.java, getOfferCallback)
            .also { asyncTask -> asyncTask.setProgressBar(pb) }
        getParkingOfferTask?.execute()
    }

    /**
     * The activity becomes the click listener only if it implements View.OnClickListener.
     * Otherwise the cast fails, the field stays null, and the adapter gets null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
        }
    }

    var getOfferCallback: ConnectionMgr.OnGettingDataDone<ParkingOfferResponse?> =
        object : ConnectionMgr.OnGettingDataDone<ParkingOfferResponse?>() {
            override fun onSuccess(result: ParkingOfferResponse?) {
                // A null result, or one whose status is not OK, shows a dialog only when errorMsg
                // is non-empty. Otherwise nothing is shown.
                if (result == null || !result.isStatusOK()) {
                    if (result?.errorMsg != null && result.errorMsg!!.isNotEmpty()) {
                        val alert = AlertDialog.Builder(context)
                            .setMessage(result.errorMsg)
                            .setPositiveButton(
                                getString(R.string.button_ok),
                                DialogInterface.OnClickListener { di, _ -> di.dismiss() }
                            )
                            .setCancelable(true)
                        alert.show()
                    }
                } else {
                    setupContent(result)
                }
            }
        }

    /**
     * A missing or empty offer list leaves the list view untouched.
     */
    fun setupContent(result: ParkingOfferResponse) {
        result.data?.parkingOfferList?.let { offerList ->
            if (offerList.size > 0) {
                val adapter = ParkingOfferAdapter(context!!, offerList, activityClickCallback)
                recyclerView?.adapter = adapter
                recyclerView?.let {
                    it.layoutManager = LinearLayoutManager(context!!)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending request once the views are gone, since the callback would use
        // context and recyclerView.
        getParkingOfferTask?.let { it.cancel(true) }
    }

}
