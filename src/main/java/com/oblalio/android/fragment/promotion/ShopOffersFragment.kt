/*
 * Loads a list of shop offers from the network, flattens them by category and shows them in a
 * RecyclerView. Each onResume builds a snap-to-start smooth scroller and starts a fetch. The
 * fetch's callback either fills resultList through setupContent or shows the server's error
 * message in a dialog. The adapter's click listener reads each clicked view's tag as an index into
 * resultList, which drives scrolling, favourite toggling and sharing. Subclasses can override
 * getUrl, type and setupContent to load a different response.
 */
package com.oblalio.android.fragment.promotion

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.OffersListAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFavouriteFragment
import java.lang.reflect.Type

open class ShopOffersFragment : BaseFavouriteFragment() {
    var rvOffers: RecyclerView? = null
    var resultList: ArrayList<ApiResponseObject.OfferItem> = arrayListOf()
    var getOffersTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.BaseResponseObj>? = null
    var pb: ProgressBar? = null
    var smoothScroller: LinearSmoothScroller? = null

    override fun connectViews() {
        this.rvOffers = this.view?.findViewById(R.id.rv_offers)
        this.pb = this.view?.findViewById(R.id.pb)
    }

    /**
     * Builds the request URL from the current API language and the device id, and needs the
     * fragment to be attached because context is force-unwrapped.
     */
    open fun getUrl(): String {
        val lang = AppConstants.getCurrAPILanguage()
        val udid = PreferenceUtils.getUDID(this.context!!)
        return Configure.getOffersListApi(lang, udid)
    }

    fun getOffersData() {
        // Cancels any request still running, so that each call leaves only the newest task stored
        // in getOffersTask.
        if (getOffersTask != null)
            getOffersTask!!.cancel(true)
        getOffersTask = ConnectionMgr.GeneralAsyncTask<ApiResponseObject.BaseResponseObj>(getUrl(),
            null, type, getOfferListCallback)
        getOffersTask!!.setProgressBar(this.pb)
        getOffersTask!!.execute()
    }

    /**
     * Sets the class the response is parsed into, and setupContent casts its input to
     * OffersResponse, so a subclass that changes this must also override setupContent.
     */
    open val type: Type
        get() = ApiResponseObject.OffersResponse::class.java

    var getOfferListCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.BaseResponseObj> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.BaseResponseObj>() {
        override fun onSuccess(result: ApiResponseObject.BaseResponseObj?) {
            // A null result, or a failed result with a null or empty errorMsg, is dropped with no
            // message to the user.
            if (result != null && result.isStatusOK()) {
                setupContent(result)
            } else if (result?.errorMsg != null && result.errorMsg.length > 0) {
                AlertDialog.Builder(context)
                        .setMessage(result.errorMsg)
                        .setPositiveButton(getString(R.string.button_ok), DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                        .setCancelable(true)
                        .show()
            }

        }
    }

    /**
     * Replaces the whole list on each call. For example, categories of 2, 0 and 1 offers give
     * three items with header ids 0, 0 and 2, since hIndex still advances for an empty category.
     */
    open fun setupContent(baseResult: ApiResponseObject.BaseResponseObj) {
        val response = baseResult as ApiResponseObject.OffersResponse
        resultList.clear()
        // Flatten the categories into one list, tagging each offer with its category header
        var hIndex = 0
        for (cat in response.data.categoryList) {
            for (item in cat.offerList) {
                item.cat_header_id = hIndex
                item.cat_header_title = cat.name
                resultList.add(item)
            }
            hIndex++
        }

        // Every branch reads the clicked view's tag as a position in resultList, so the adapter
        // must store that position in the tag.
        val offersAdapter = OffersListAdapter(context!!, resultList, View.OnClickListener { v ->
            when (v.id) {
                R.id.ll_item_offer -> {
                    FirebaseAnalyticsHelper.instance!!
                        .logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Shop_Offers, resultList[v.tag as Int].trackingName)
                    smoothScroller?.targetPosition = v.tag as Int
                    // Waits 100 ms before scrolling to the clicked item, and any exception, such
                    // as a missing layout manager, is swallowed.
                    Handler().postDelayed({
                        try {
                            (rvOffers!!.layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
                        } catch (e: Exception) {

                        }
                    }, 100)
                }
                R.id.iv_offer_item_favourite -> {
                    FirebaseAnalyticsHelper.instance!!
                        .logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Shop_Offers, FirebaseAnalyticsHelper.BUTTON_Favourite)
                    doAddFavourite(v.tag as Int)
                }
                R.id.iv_offer_item_share -> {
                    FirebaseAnalyticsHelper.instance!!
                        .logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Shop_Offers, FirebaseAnalyticsHelper.BUTTON_Share)
                    doSharing(v.tag as Int)
                }
            }
        }
        )
        if (rvOffers != null) {
            rvOffers!!.layoutManager = LinearLayoutManager(context!!)
        }
        if (rvOffers != null)
            rvOffers!!.adapter = offersAdapter
        offersAdapter.notifyDataSetChanged()
    }

    /**
     * Flips the favourite flag locally and redraws the row before sending the new state. An
     * out-of-range pos throws here, because this method has no try block.
     */
    fun doAddFavourite(pos: Int){
        if (resultList != null) {
            resultList[pos].isFavorite = !resultList[pos].isFavorite
            if (rvOffers != null && rvOffers!!.adapter != null)
                rvOffers!!.adapter!!.notifyItemChanged(pos)
            doUpdateFavourite(pb, resultList[pos].shopOfferId.toString(), resultList[pos].isFavorite,false)
        }
    }

    /**
     * Joins the share title, name, description and share URL into one text, and any failure, such
     * as a bad position or a detached fragment, is swallowed.
     */
    fun doSharing(pos: Int){
        try{
            val str = getString(R.string.offer_share_title) + "\n" + resultList[pos].name + " " +
                    resultList[pos].description + " " + resultList[pos].shareUrl
            shareText(str)
        }catch (e: Exception){ }
    }

    override fun onResume() {
        super.onResume()

        // Rebuilt on every resume because it holds the current context; the offers are also
        // fetched again each time.
        smoothScroller = object : LinearSmoothScroller(context!!) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }

        getOffersData()
    }

    override fun onDestroyView() {
        // Stops the pending request so that its callback does not run against a view that is gone.
        if (getOffersTask != null)
            getOffersTask!!.cancel(true)
        super.onDestroyView()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_promotion_offers
    }

    companion object {
        /**
         * Always gives the fragment non-null arguments, using an empty Bundle when none is passed.
         */
        fun newInstance(bundle: Bundle?): ShopOffersFragment {
            val myFragment = ShopOffersFragment()
            if (bundle != null)
                myFragment.arguments = bundle
            else
                myFragment.arguments = Bundle()
            return myFragment
        }
    }
}
