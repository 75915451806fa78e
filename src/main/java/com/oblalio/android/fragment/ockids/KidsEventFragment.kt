/*
 * Loads the kids gift list from the server and shows the groups of one category in a vertical
 * list. onActivityCreated builds the scroller and calls getData, whose background task reports to
 * getListCallback. A successful response goes to setupContent, which filters, trims, summarizes
 * and sorts the groups into dataList and then hands the list to setupAdapter. Subclasses choose
 * the category by overriding getCategoryIDForFiltering. Item clicks either scroll the list to a
 * position or are passed on to the host activity.
 */
package com.oblalio.android.fragment.ockids

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.OCKidsGiftListAdapter
import com.oblalio.android.api.ApiResponseObject.OCKidsGiftResponse
import com.oblalio.android.api.ApiResponseObject.SinoIDGiftGroupObject
import com.oblalio.android.api.ApiResponseObject.SinoOCKidsResponse
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone
import com.oblalio.android.base.BaseFragment

open class KidsEventFragment: BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): KidsEventFragment =
                KidsEventFragment().apply {
                    // A null bundle becomes an empty one, so arguments is never null for instances
                    // made here.
                    arguments = bundle ?: Bundle()
                }
    }

    /**
     * Set in onAttach when the host activity implements View.OnClickListener and left null
     * otherwise; clicks without an Int tag are then dropped.
     */
    var activityClickCallback: View.OnClickListener? = null

    override fun getLayoutID() = R.layout.fragment_kids_event

    var getListTask: GeneralAsyncTask<OCKidsGiftResponse>? = null
    var smoothScroller: LinearSmoothScroller? = null
    /**
     * setupContent fills and reorders this list in place, and the adapter receives this same list
     * object.
     */
    var dataList = ArrayList<SinoIDGiftGroupObject>()


    var pb: ProgressBar? = null
    var rvList: RecyclerView? = null
    var tvNoResult: TextView? = null

    override fun connectViews() {
        rvList = view?.findViewById<RecyclerView>(R.id.recyclerview)
        pb = view?.findViewById<ProgressBar>(R.id.pb)
        tvNoResult = view?.findViewById<TextView>(R.id.tv_no_result)
    }

    private fun getData() {
        // Cancels any request still running before starting a new one; the context!! below throws
        // if the fragment is not attached.
        getListTask?.cancel(true)
        val apiURL = Configure.getOCKidsGift(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getListTask = GeneralAsyncTask(apiURL, null, OCKidsGiftResponse::class.java, getListCallback)
        getListTask?.setProgressBar(pb)
        getListTask?.execute()
    }


    open fun getCategoryIDForFiltering(): Int {
        return SinoIDGiftGroupObject.Group_Category_Event
    }



    fun setupContent(result: SinoOCKidsResponse) {
        // A missing or empty group list shows the no-result text and leaves dataList and the
        // adapter as they were.
        if (result.giftGroup==null||result.giftGroup.isEmpty()) {
            tvNoResult?.visibility = View.VISIBLE
            rvList?.visibility = View.GONE
            return
        }


        try {
            dataList.clear()
            //先過濾出這個類別的gift和現在的time
            for (group in result.giftGroup) {
                if (group.category == getCategoryIDForFiltering() && group.isWithinPublishTime) {
                    // Only the first gift's submitType decides whether the whole group is kept; a
                    // group with a null or empty gift list is left out.
                    if ("all".equals(group.giftDetail?.firstOrNull()?.submitType, true)) {
                        group.also { dataList.add(it) }
                    } else if ("mobile".equals(group.giftDetail?.firstOrNull()?.submitType, true)) {
                        group.also { dataList.add(it) }
                    }
                }
            }
            //取出dataList裡面的gift,在從每一個gift裡面 刪除過期活動
            for (group in dataList) {
                if (group.giftDetail == null)
                    continue

                group.removeInvalidDateGifts()
                if (group.giftDetail.isEmpty())
                    continue

                // a group is out of stock when none of its gifts has quantity left
                var isAllOutOfStock = true
                // For example, quantities 0 and 3 leave the group in stock, while all zeros mark
                // it out of stock.
                for (gift in group.giftDetail) {
                    if (gift.quantity > 0)
                        isAllOutOfStock = false
                }
                group.isAllOutOfStock = isAllOutOfStock

                //抓最小的可參加點數
                group.point = group.giftDetail.minOf { it.point }
                // group.point holds the lowest gift point, and isMiniumPoint is set when any gift
                // costs more; points 30 and 50 give point 30 and isMiniumPoint true.
                // total_quantity adds each gift's quantity to the value it already holds.
                for (gift in group.giftDetail) {
                    if (gift.point < group.point)
                        group.point = gift.point
                    if (gift.point != group.point)
                        group.isMiniumPoint = true
                    group.total_quantity += gift.quantity
                }

            }

            // move out-of-stock groups to the end of the list
            val ite = dataList.iterator()
            val oos = ArrayList<SinoIDGiftGroupObject>()
            while (ite.hasNext()) {
                val group = ite.next()
                if (group.isAllOutOfStock) {
                    ite.remove()
                    oos.add(group)
                }
            }
            dataList.addAll(oos)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //sort dataList
        //and every group's gift list
        if (dataList.size == 0) {
            // Reached when no group passes the category, publish-time and submitType checks.
            tvNoResult?.visibility = View.VISIBLE
            rvList?.visibility = View.GONE
            return
        }

        // false sorts before true, so in-stock groups come first, and each part is ordered by
        // ascending order.
        dataList.sortWith(compareBy({ it.isAllOutOfStock }, { it.order }))
        for (g in dataList) { //sort gifts of each group
            // Gifts inside each group are ordered by their own order field.
            g.giftDetail.sortWith(compareBy { it.order })
        }

        tvNoResult?.visibility = View.GONE
        rvList?.visibility = View.VISIBLE
        setupAdapter()

    }

    fun setupAdapter() {
        // A click whose view tag is an Int scrolls the list so that position snaps to the top; any
        // other click is passed to the host activity.
        val adapter = OCKidsGiftListAdapter(context!!, dataList, View.OnClickListener { v ->
            val o = v.tag
            if (o is Int) {
                smoothScroller?.targetPosition = o
                // The scroll runs 100 ms later; if rvList is null or its layout manager is not a
                // LinearLayoutManager, the cast throws and the error is swallowed.
                Handler().postDelayed({
                    try {
                        val lm = rvList?.layoutManager as LinearLayoutManager
                        lm.startSmoothScroll(smoothScroller)
                    } catch (e: Exception) {
                    }
                }, 100)
            } else {
                activityClickCallback?.onClick(v)
            }
        })

        // Each call sets a new layout manager and adapter, replacing the previous ones.
        rvList?.layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        rvList?.adapter = adapter
        adapter.notifyDataSetChanged()

    }

    var getListCallback: OnGettingDataDone<OCKidsGiftResponse> = object : OnGettingDataDone<OCKidsGiftResponse>() {
        override fun onSuccess(result: OCKidsGiftResponse?) {
            // Content is rebuilt only when both the response and the inner gift list report
            // success (giftList.status 0); a successful response with any other inner status
            // changes nothing.
            if (result != null && result.isStatusOK) {
                if (result.data != null && result.data.giftList != null && result.data.giftList.status == 0) {
                    setupContent(result.data.giftList)
                }
                return
            }
            // A failed or null response shows its errorMsg in a dismissible dialog; with no
            // message, nothing is shown.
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


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a View.OnClickListener makes the cast throw, which is caught,
            // leaving the callback null.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {

        }

    }

    override fun onResume() {
        super.onResume()

    }



    override fun onDestroyView() {
        // Stops the pending request when the view is torn down.
        getListTask?.cancel(true)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created before getData so it exists when the list is first shown; SNAP_TO_START aligns
        // the target item with the top edge.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }

        getData()

    }

}
