/*
 * Shows a list of shop categories fetched from a URL that is passed in when the fragment is
 * created. newInstance stores the URL in the arguments, and onActivityCreated reads it back and
 * starts one GeneralAsyncTask. getListCallback either shows an error dialog or hands the response
 * to setupContent, which fills the RecyclerView or shows the no-result text. Item clicks go to the
 * host activity when it implements View.OnClickListener.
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
import com.oblalio.android.adapter.recyclerview.ShopCatListAdapter
import com.oblalio.android.api.ApiResponseObject.ShopCategoryResponse
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone
import com.oblalio.android.base.BaseFragment

class ShopCatsFragment : BaseFragment() {
    var url: String? = null

    var rvList: RecyclerView? = null
    var pb: ProgressBar? = null
    var tvNoResult: TextView? = null

    var activityClickCallback: View.OnClickListener? = null

    var getListTask: GeneralAsyncTask<ShopCategoryResponse>? = null
    /**
     * A null or failed response changes nothing on screen and shows a dialog only when it carries
     * a non-empty errorMsg.
     */
    var getListCallback: OnGettingDataDone<ShopCategoryResponse> = object : OnGettingDataDone<ShopCategoryResponse>() {
        override fun onSuccess(result: ShopCategoryResponse?) {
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

    override fun getLayoutID(): Int {
        return R.layout.fragment_shopcat
    }

    companion object {
        /**
         * The URL travels in the arguments bundle under the key "url", so it is restored with the
         * fragment; onActivityCreated reads the same key.
         */
        fun newInstance(url: String): ShopCatsFragment {
            val fragment = ShopCatsFragment()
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
        // Cancels any earlier request before replacing it, so getListTask holds only the newest
        // one.
        getListTask?.cancel(true)
        getListTask = GeneralAsyncTask<ShopCategoryResponse>(url!!, null, ShopCategoryResponse::class.java, getListCallback)
        getListTask?.setProgressBar(pb)
        getListTask?.execute()
    }

    fun setupContent(result: ShopCategoryResponse) {
        // Null data, a null list and an empty list all count as no result: for example, a
        // categoryList of size 0 shows tvNoResult and hides rvList without touching the adapter.
        if (result.data == null || result.data?.categoryList == null || result.data?.categoryList!!.size == 0) {
            tvNoResult?.visibility = View.VISIBLE
            rvList?.visibility = View.GONE
            return
        } else {
            tvNoResult?.visibility = View.GONE
            rvList?.visibility = View.VISIBLE
        }

        // A new adapter and layout manager are built on every call; context!! requires the
        // fragment to still be attached when the callback runs.
        val shopListAdapter = ShopCatListAdapter(context!!, result.data?.categoryList, activityClickCallback)
        if (rvList != null) {
            rvList!!.layoutManager = LinearLayoutManager(context!!)
        }
        rvList?.adapter = shopListAdapter
        shopListAdapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement View.OnClickListener, the cast throws, the exception
            // is swallowed and activityClickCallback stays null.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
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
        // The list is fetched only here, once the activity is created; onResume does not reload
        // it.
        url = bundle?.getString("url")

        getData()
    }
}
