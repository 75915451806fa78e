/*
 * Reuses the shop-offers screen for beauty offers by overriding the endpoint, the response class
 * and how the list is shown. getUrl builds the request from the current API language and the
 * device UDID. type names BeautyOffersResponse, and setupContent casts the response back to that
 * class before copying its offer list into the inherited resultList. Each tap is logged to
 * analytics. Depending on the view tapped, it then marks a favourite, shares the item, or scrolls
 * that item into view.
 */
package com.oblalio.android.fragment.beauty

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.OffersListAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.fragment.promotion.ShopOffersFragment

import java.lang.reflect.Type

class BeautyOffersFragment : ShopOffersFragment() {
    companion object {
        /**
         * A null bundle is replaced by an empty one, so fragments built here never have null
         * arguments.
         */
        fun newInstance(bundle: Bundle?): BeautyOffersFragment {
            val fragment = BeautyOffersFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            } else {
                fragment.arguments = Bundle()
            }
            return fragment
        }
    }

    override fun getUrl(): String {
        return Configure.getBeautyOffersListApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
    }

    /**
     * This must match the cast in setupContent, or that cast throws ClassCastException.
     */
    override val type: Type get() {
        return ApiResponseObject.BeautyOffersResponse::class.java
    }

    override fun setupContent(baseResult: ApiResponseObject.BaseResponseObj) {
        val result = baseResult as ApiResponseObject.BeautyOffersResponse
        resultList.clear()
        for (item in result.data.offerList) {
            resultList.add(item)
        }
        val clickListener = View.OnClickListener { v ->
            when(v?.id) {
                R.id.iv_offer_item_favourite -> {
                    FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Shop_Offers, FirebaseAnalyticsHelper.BUTTON_Favourite)
                    doAddFavourite(v.tag as Int)
                }
                R.id.iv_offer_item_share -> {
                    FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Shop_Offers, FirebaseAnalyticsHelper.BUTTON_Share)
                    doSharing(v.tag as Int)
                }
                R.id.ll_item_offer -> {
                    // For auto scroll
                    FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Shop_Offers,
                            resultList[v.tag as Int].trackingName)
                    // The tapped row's tag is its position, and it becomes the scroll target. The
                    // scroll is posted to the current thread's looper and starts 100 ms later.
                    smoothScroller?.targetPosition = (v.tag as Int)
                    Handler().postDelayed({
                        try {
                            // If the layout manager is missing or the scroll throws, the exception
                            // is dropped and nothing scrolls.
                            if (rvOffers?.layoutManager != null)
                                (rvOffers?.layoutManager as LinearLayoutManager).startSmoothScroll(smoothScroller)
                        } catch (e: Exception) {

                        }
                    }, 100)
                }
            }
        }
        val adapter = OffersListAdapter(context!!, resultList, clickListener)
        adapter.hasSubHeader = false

        if (rvOffers != null)
            // The layout manager has to be a LinearLayoutManager, because the auto-scroll above
            // casts it to that type.
            rvOffers?.layoutManager = LinearLayoutManager(context!!)
        if (rvOffers != null)
            rvOffers?.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
