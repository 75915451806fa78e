/*
 * Shows the device's favourite shops grouped by category and forwards other clicks to the host. On
 * every resume, getData requests the list with the current API language and the device UDID.
 * getListCallback either passes a successful response to setupContent or shows its error message
 * in a dialog. setupContent flattens the categories into favouriteShopList and switches between
 * the list and the empty-state view. Its click listener toggles a shop's favourite flag through
 * doUpdateFavourite when the heart icon is tapped and passes every other click to
 * activityClickCallback, which onAttach sets when the host implements View.OnClickListener.
 */
package com.oblalio.android.fragment.favourite

import android.app.AlertDialog
import android.content.Context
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
import com.oblalio.android.adapter.recyclerview.FavouriteShopListAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ApiResponseObject.FavouriteShopResponse
import com.oblalio.android.api.ApiResponseObject.ShopListItem
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone
import com.oblalio.android.base.BaseFavouriteFragment

import java.util.ArrayList

class FavouriteShopFragment : BaseFavouriteFragment() {

    /**
     * Refers only to the latest request: getData replaces it and onDestroyView cancels it.
     */
    private var getListTask: GeneralAsyncTask<FavouriteShopResponse>? = null

    var rvList: RecyclerView? = null
    var tvNoResult: TextView? = null
    var pb : ProgressBar? = null

    var favouriteShopList: ArrayList<ShopListItem> = ArrayList()

    var getListCallback: OnGettingDataDone<FavouriteShopResponse> = object : OnGettingDataDone<FavouriteShopResponse>() {
        override fun onSuccess(result: FavouriteShopResponse?) {

            // A null result, or a failed one without a non-empty errorMsg, is ignored and leaves
            // the shown list as it was.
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
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_landing_favourite
    }

    fun getGetListTask(): GeneralAsyncTask<FavouriteShopResponse>? {
        return this.getListTask
    }

    fun setGetListTask(getListTask: GeneralAsyncTask<FavouriteShopResponse>?) {
        this.getListTask = getListTask
    }

    fun getURL(): String {
        // context!! throws if the fragment is not attached; getData reaches this only from
        // onResume.
        return Configure.getFavouriteShop(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
    }

    private fun getData() {
        // Any earlier request is cancelled first, because a second resume can arrive before the
        // first load returns.
        getListTask?.cancel(true)
        getListTask = GeneralAsyncTask<FavouriteShopResponse>(getURL(), null, FavouriteShopResponse::class.java, getListCallback)
        getListTask?.setProgressBar(pb)
        getListTask?.execute()
    }

    fun setupContent(result: FavouriteShopResponse) {
        // The list is refilled in full on each load, and a fresh adapter is built below.
        favouriteShopList.clear()
        var index: Int = 0
        // cat_header_id is the category's index in categoryList, advanced even for categories with
        // no shops: categories with 1, 0 and 3 shops give ids 0, 2, 2, 2. Every shop loaded here
        // is marked favourite.
        for (category: ApiResponseObject.FavouriteShopCatItem in result.data.categoryList) {
            for (shop: ApiResponseObject.ShopListItem in category.shopList) {
                shop.cat_header_id = index
                shop.cat_header_title = category.name
                shop.isFavorite = true
                favouriteShopList.add(shop)
            }
            index++
        }

        if (favouriteShopList.size == 0) {
            tvNoResult?.visibility = View.VISIBLE
            rvList?.visibility = View.GONE
        } else {
            tvNoResult?.visibility = View.GONE
            rvList?.visibility = View.VISIBLE


            val mAdapter : FavouriteShopListAdapter = FavouriteShopListAdapter(
                context!!,
                favouriteShopList,
                View.OnClickListener { view ->
                    if (view.getTag() != null && view.id == R.id.iv_shop_item_favourite) {
                        val pos = view.getTag() as Int

                        // The flag is flipped locally and the shop stays listed even when
                        // unfavourited; only its row is redrawn. The last argument is true here
                        // and false in the offer fragment.
                        favouriteShopList[pos].isFavorite = !favouriteShopList[pos].isFavorite
                        doUpdateFavourite(this.pb, favouriteShopList[pos].shopId.toString(), favouriteShopList[pos].isFavorite, true)
                        rvList?.adapter?.notifyItemChanged(pos)
                    } else {
                        // Null when the host does not implement View.OnClickListener, in which
                        // case the click is dropped.
                        activityClickCallback?.onClick(view)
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
        // Cancelled before teardown, because the callback updates these views and builds a dialog
        // from context.
        getListTask?.cancel(true)
        super.onDestroyView()
    }

    /**
     * Set in onAttach, or by a caller directly, since the property is public.
     */
    var activityClickCallback: View.OnClickListener? = null

    companion object {
        /**
         * A null bundle becomes an empty Bundle, so arguments is never null.
         */
        fun newInstance(bundle: Bundle?): FavouriteShopFragment {
            val instance: FavouriteShopFragment = FavouriteShopFragment()
            if (bundle != null) {
                instance.arguments = bundle
            } else {
                instance.arguments = Bundle()
            }


            return instance
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the host does not implement
            // View.OnClickListener.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
            // host does not handle item clicks; keep the current callback
        }
    }
}
