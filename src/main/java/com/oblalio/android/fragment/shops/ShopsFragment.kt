/*
 * Shows a list of shops fetched from a URL passed in at creation, and lets the user toggle each
 * shop's favourite flag. newInstance stores the URL in the arguments, onActivityCreated reads it
 * back, and onResume fetches the list each time the fragment resumes. getListCallback passes a
 * good response to setupContent, which keeps it in resultResponse and fills or refreshes the
 * RecyclerView. A click on an item's favourite icon goes to doAddFavourite, which flips the flag
 * in resultResponse and passes it on through doUpdateFavourite; other clicks go to the host
 * activity.
 */
package com.oblalio.android.fragment.shops

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.ShopListAdapter
import com.oblalio.android.api.ApiResponseObject.BaseResponseObj
import com.oblalio.android.api.ApiResponseObject.ShopListResponse
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone
import com.oblalio.android.base.BaseFavouriteFragment

class ShopsFragment : BaseFavouriteFragment() {
    var url: String? = null

    var rvList: RecyclerView? = null
    var pb: ProgressBar? = null
    var tvNoResult: TextView? = null

    var resultResponse: ShopListResponse? = null

    var activityClickCallback: View.OnClickListener? = null

    var getListTask: GeneralAsyncTask<ShopListResponse>? = null
    /**
     * A null or failed response leaves the current list as it is and shows a dialog only when
     * errorMsg is non-empty.
     */
    var getListCallback: OnGettingDataDone<ShopListResponse> = object : OnGettingDataDone<ShopListResponse>() {
        override fun onSuccess(result: ShopListResponse?) {
            if (result == null || !result.isStatusOK()) {
                if (result?.errorMsg != null && result.errorMsg!!.isNotEmpty())
                    AlertDialog.Builder(context)
                            .setMessage(result?.errorMsg)
                            .setPositiveButton(getString(R.string.button_ok), { dialog, _ ->
                                dialog.dismiss()
                            })
                            .setCancelable(true).show()
            } else {
                setupContent(result)
            }
        }
    }

    var setFavouriteCallback: OnGettingDataDone<BaseResponseObj> = object : OnGettingDataDone<BaseResponseObj>() {
        override fun onSuccess(result: BaseResponseObj?) {
            if (result == null || !result.isStatusOK()) {
                if (result?.errorMsg != null && result.errorMsg!!.isNotEmpty())
                    AlertDialog.Builder(context)
                            .setMessage(result?.errorMsg)
                            .setPositiveButton(getString(R.string.button_ok), { dialog, _ ->
                                dialog.dismiss()
                            })
                            .setCancelable(true).show()
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_shoplist
    }

    companion object {
        /**
         * The URL travels in the arguments bundle under the key "url"; onActivityCreated reads the
         * same key back.
         */
        fun newInstance(url: String): ShopsFragment {
            val fragment = ShopsFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun connectViews() {
        rvList = view?.findViewById(R.id.recyclerview)
        pb = view?.findViewById(R.id.pb)
        tvNoResult = view?.findViewById(R.id.tv_no_result)
    }

    private fun getData() {
        if (url == null) {
            return
        }
        // Cancels any earlier request before replacing it, so a reload from onResume keeps only
        // the newest one in getListTask.
        getListTask?.cancel(true)
        getListTask = GeneralAsyncTask<ShopListResponse>(url!!, null, ShopListResponse::class.java, getListCallback)
        getListTask?.setProgressBar(pb)
        getListTask?.execute()
    }

    fun setupContent(result: ShopListResponse) {
        // Null data, a null shopList and an empty shopList all show tvNoResult and hide rvList;
        // resultResponse then keeps whatever list it held before.
        if (result.data == null || result.data?.shopList == null || result.data?.shopList!!.size == 0) {
            tvNoResult?.visibility = View.VISIBLE
            rvList?.visibility = View.GONE
            return
        } else {
            tvNoResult?.visibility = View.GONE
            rvList?.visibility = View.VISIBLE
        }

        // Kept so doAddFavourite indexes the same list object that is handed to the adapter.
        resultResponse = result
        // The adapter is created only on the first non-empty load; later loads from onResume give
        // the new list to the same adapter, so this click listener is built once.
        if (rvList?.adapter == null) {
            // The favourite icon toggles the item; any other click goes to the activity
            val shopListAdapter = ShopListAdapter(context!!, result.data?.shopList, View.OnClickListener { v ->
                if (v.id == R.id.iv_shop_item_favourite) {
                    // The clicked favourite icon must carry its row position as an Int tag, or
                    // this cast throws.
                    val pos = v.tag as Int
                    doAddFavourite(pos)

                } else {
                    activityClickCallback?.onClick(v)
                }
            })
            if (rvList != null) {
                rvList!!.layoutManager = LinearLayoutManager(context!!)
            }
            rvList?.adapter = shopListAdapter
            shopListAdapter.notifyDataSetChanged()
        } else {
            (rvList?.adapter as ShopListAdapter).setData(result.data?.shopList)
            rvList?.adapter?.notifyDataSetChanged()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement View.OnClickListener, the cast throws, the exception
            // is swallowed and non-favourite clicks go nowhere.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
        }
    }

    fun doAddFavourite(pos: Int) {
        // Does nothing until a non-empty list has loaded and set resultResponse.
        if (resultResponse != null) {
            // Flips the stored flag first and redraws that row, then passes the new value on: for
            // example, row 2 with isFavorite false becomes true, notifyItemChanged(2) runs, and
            // doUpdateFavourite gets pb, that shop's shopId, true and true.
            resultResponse!!.data!!.shopList[pos].isFavorite = !resultResponse!!.data!!.shopList[pos].isFavorite
            rvList?.adapter?.notifyItemChanged(pos)
            doUpdateFavourite(pb, resultResponse!!.data!!.shopList[pos].shopId, resultResponse!!.data!!.shopList[pos].isFavorite, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume; onActivityCreated has already set url by then, so the first
        // resume loads as well.
        getData()
    }

    override fun onDestroyView() {
        // Cancels the request before the views are torn down, since its callback writes to rvList
        // and tvNoResult.
        getListTask?.cancel(true)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        url = bundle?.getString("url")
    }
}
