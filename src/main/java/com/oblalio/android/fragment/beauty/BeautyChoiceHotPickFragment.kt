/*
 * Shows a two-column grid of hot-pick items, reloaded from the server each time the fragment
 * resumes. getData cancels any running task and builds the request URL from the current API
 * language and the device UDID. It passes the response to getListCallback, which either fills the
 * grid through setupContent or shows the server's error message in a dialog. setupContent copies
 * the pick list into resultList, and doSharing later indexes that list by the position stored in
 * each share button's tag. Taps on an item container go to the host context, but only when that
 * context implements View.OnClickListener, which onAttach checks.
 */
package com.oblalio.android.fragment.beauty

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.BeautyHotPickAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFavouriteFragment

import java.util.ArrayList

/**
 * Beauty & Choice / Hot pick
 */
class BeautyChoiceHotPickFragment : BaseFavouriteFragment() {
    companion object {
        /**
         * A null bundle is replaced by an empty one, so fragments built here never have null
         * arguments.
         */
        fun newInstance(bundle: Bundle?): BeautyChoiceHotPickFragment {
            val fragment = BeautyChoiceHotPickFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            } else {
                fragment.arguments = Bundle()
            }
            return fragment
        }
    }

    var pb: ProgressBar ?=null
    private var rvOffers : RecyclerView ?= null
    var activityClickCallback : View.OnClickListener ?= null
    private var getBeautyHotPickTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.BeautyHotPickResponse>? = null

    var resultList: ArrayList<ApiResponseObject.BeautyHotPickItem> = ArrayList()

    override fun getLayoutID() : Int {
        return R.layout.fragment_promotion_offers
    }

    override fun connectViews() {
        rvOffers = view?.findViewById(R.id.rv_offers)
        pb = view?.findViewById(R.id.pb)
    }

    private fun getData() {
        // Any request still running from an earlier resume is cancelled before a new one starts.
        getBeautyHotPickTask?.cancel(true)
        val url = Configure.getBeautyHotPickApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getBeautyHotPickTask = ConnectionMgr.GeneralAsyncTask<ApiResponseObject.BeautyHotPickResponse>(url, null, ApiResponseObject.BeautyHotPickResponse::class.java, getListCallback)
        getBeautyHotPickTask?.setProgressBar(pb)
        getBeautyHotPickTask?.execute()
    }

    private val getListCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.BeautyHotPickResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.BeautyHotPickResponse>() {
        override fun onSuccess(result: ApiResponseObject.BeautyHotPickResponse?) {
            // A null result fails this check, and because it has no error message, no dialog is
            // shown either.
            if (result?.isStatusOK() == true) {
                setupContent(result)
            } else {
                if (result?.errorMsg != null && result.errorMsg.isNotEmpty()) {
                    AlertDialog.Builder(context)
                            .setMessage(result.errorMsg)
                            .setPositiveButton(getString(R.string.button_ok)) { dialog, _ -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                }
            }
        }
    }

    fun setupContent(result: ApiResponseObject.BeautyHotPickResponse) {
        // The list is cleared and refilled in place, so the object given to the adapter is the
        // same one doSharing reads.
        resultList.clear()
        for (item in result.data.pickList) {
            resultList.add(item)
        }
        val clickListener = View.OnClickListener { v ->
            when(v?.id) {
                R.id.cl_beauty_choice_item_container -> {
                    activityClickCallback?.onClick(v)
                }
                R.id.iv_beauty_choice_share -> {
                    // The share view's tag holds the item's position in resultList.
                    doSharing(v.tag as Int)
                }
            }
        }
        // Each successful load sets a new adapter and a new grid layout manager. With two spans of
        // default size, 5 items fill three rows, and the last row holds one item.
        val adapter = BeautyHotPickAdapter(context!!, resultList, clickListener)

        if (rvOffers != null)
            rvOffers?.layoutManager = GridLayoutManager(context!!, 2)
        if (rvOffers != null)
            rvOffers?.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement View.OnClickListener, the cast throws and the
            // exception is ignored. The callback then stays null, so container taps do nothing.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onDestroyView() {
        // The pending request is cancelled as the view is torn down, since its callback works on
        // rvOffers and a dialog, and the task was given pb.
        getBeautyHotPickTask?.cancel(true)
        super.onDestroyView()
    }

    fun doSharing(pos: Int) {
        try {
            // Shares the item's name and share URL on two lines. An out-of-range position or any
            // other exception is silently ignored.
            shareText("${resultList[pos].name}\n${resultList[pos].shareUrl}")
        } catch (e: Exception) {

        }
    }
}
