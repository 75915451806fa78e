/*
 * Shows the device's favourite offers as one flat list grouped under category headers. Each time
 * the fragment resumes, getData builds a request URL from the current API language and the device
 * UDID and starts a GeneralAsyncTask. The result comes back through getListCallback, which either
 * passes it to setupContent or shows the server's error message. setupContent flattens the
 * categories into favouriteOfferList, switches between the list and the empty-state text, and sets
 * a click listener that toggles an offer's favourite flag through doUpdateFavourite. The pending
 * task is cancelled when the view is destroyed.
 */
package com.oblalio.android.fragment.favourite

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.FavouriteOffersListAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ApiResponseObject.OfferItem
import com.oblalio.android.api.ApiResponseObject.OffersResponse
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone
import com.oblalio.android.base.BaseFavouriteFragment

import java.util.ArrayList

class FavouriteOfferFragment : BaseFavouriteFragment() {

    /**
     * Refers only to the most recent request: getData replaces it and onDestroyView cancels it.
     */
    private var getListTask: GeneralAsyncTask<OffersResponse>? = null

    var rvList: RecyclerView? = null
    var tvNoResult: TextView? = null
    var pb : ProgressBar? = null

    var favouriteOfferList: ArrayList<OfferItem> = ArrayList()

    /**
     * A null result, or a failed one with an empty or null errorMsg, is dropped silently and
     * leaves the current list as it was.
     */
    var getListCallback: OnGettingDataDone<OffersResponse> = object : OnGettingDataDone<OffersResponse>() {
        override fun onSuccess(result: OffersResponse?) {

            if (result != null && result.isStatusOK) {
                setupContent(result)

            } else {
                if (result?.errorMsg != null && result.errorMsg.length > 0) {
                    AlertDialog.Builder(context)
                        .setMessage(result.errorMsg)
                        .setPositiveButton(getString(R.string.button_ok)
                        ) { dialogInterface, i -> dialogInterface.dismiss() }
                        .setCancelable(true).show()
                }
            }

        }
    }

    override fun connectViews() {
        rvList = view(R.id.rv_landing_favourite)
        tvNoResult = view(R.id.tv_no_result)
        pb = view(R.id.pb)

        // The same layout is used by both favourite screens, so the offer-specific empty-state
        // text is set here.
        tvNoResult?.text = resources.getString(R.string.no_favourite_offer_items)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_landing_favourite
    }

    fun getGetListTask(): GeneralAsyncTask<OffersResponse>? {
        return this.getListTask
    }

    fun setGetListTask(getListTask: GeneralAsyncTask<OffersResponse>?) {
        this.getListTask = getListTask
    }

    fun getURL(): String {
        // context!! throws if the fragment is detached; getData calls this only from onResume,
        // when the fragment is attached.
        return Configure.getFavouriteOffer(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
    }

    private fun getData() {
        // Cancellation of any earlier request is requested first, because onResume can run again
        // before the previous load has finished.
        getListTask?.cancel(true)
        getListTask = GeneralAsyncTask<OffersResponse>(getURL(), null, OffersResponse::class.java, getListCallback)
        getListTask?.setProgressBar(pb)
        getListTask?.execute()
    }

    fun setupContent(result: OffersResponse) {
        // The list is rebuilt from scratch on every load, and a new adapter is created below
        // rather than the old one being updated.
        favouriteOfferList.clear()
        var index: Int = 0
        // cat_header_id is the category's position in categoryList and counts empty categories
        // too: categories A (2 offers), B (none) and C (1 offer) give ids 0, 0, 2. Every offer
        // loaded here is marked favourite.
        for (category: ApiResponseObject.OfferCategoryItem in result.data.categoryList) {
            for (offer: ApiResponseObject.OfferItem in category.offerList) {
                offer.cat_header_id = index
                offer.cat_header_title = category.name
                offer.isFavorite = true
                favouriteOfferList.add(offer)
            }
            index++
        }

        if (favouriteOfferList.size == 0) {
            tvNoResult?.visibility = View.VISIBLE
            rvList?.visibility = View.GONE
        } else {
            tvNoResult?.visibility = View.GONE
            rvList?.visibility = View.VISIBLE

            val mAdapter : FavouriteOffersListAdapter = FavouriteOffersListAdapter(
                context!!,
                favouriteOfferList,
                View.OnClickListener { view ->
                    if (view.getTag() != null) {
                        // The view's tag is read as the item's position in favouriteOfferList;
                        // clicks with no tag or on any other view do nothing.
                        if (view.id == R.id.iv_offer_item_favourite) {
                            val pos = view.getTag() as Int

                            // The flag is flipped locally before doUpdateFavourite runs, and an
                            // unfavourited offer stays in the list until the next load.
                            // notifyItemChanged redraws only that row.
                            favouriteOfferList[pos].isFavorite = !favouriteOfferList[pos].isFavorite
                            doUpdateFavourite(this.pb, favouriteOfferList[pos].shopOfferId.toString(), favouriteOfferList[pos].isFavorite, false)
                            rvList?.adapter?.notifyItemChanged(pos)
                        }
                    }
                })

            rvList?.layoutManager = LinearLayoutManager(context!!)
            rvList?.adapter = mAdapter
            mAdapter.notifyDataSetChanged()
        }
    }


    override fun onResume() {
        super.onResume()

        getData()
    }

    override fun onDestroyView() {
        // Cancelled before the view is torn down, because the callback touches rvList and
        // tvNoResult and builds a dialog from context.
        getListTask?.cancel(true)
        super.onDestroyView()
    }

    companion object {
        /**
         * arguments is never null afterwards, because a null bundle is replaced by an empty
         * Bundle.
         */
        fun newInstance(bundle: Bundle?): FavouriteOfferFragment {
            val instance: FavouriteOfferFragment = FavouriteOfferFragment()
            if (bundle != null) {
                instance.arguments = bundle
            } else {
                instance.arguments = Bundle()
            }


            return instance
        }
    }
}
