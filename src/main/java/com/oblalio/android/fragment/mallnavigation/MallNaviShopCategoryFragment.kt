/*
 * A fragment that shows shop categories in an expandable list and loads each category's shops only
 * when the list adapter asks for them. The category URL comes in through the arguments Bundle and
 * is read in onActivityCreated. getData starts the category request, and getListCallback passes a
 * good response to setupContent, which fills dataSetCat, gives every category an empty shop list
 * and builds the adapter. A group request then runs getShopData, which records the group index in
 * getShopForGroup, and getShopListSuccess stores the returned shops under that category. Both
 * requests are cancelled in onDestroyView.
 */
package com.oblalio.android.fragment.mallnavigation

import android.app.AlertDialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.ProgressBar
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.expAdapter.ShopCatExpListAdapter
import com.oblalio.android.api.ApiResponseObject.ShopCategoryListItem
import com.oblalio.android.api.ApiResponseObject.ShopCategoryResponse
import com.oblalio.android.api.ApiResponseObject.ShopListItem
import com.oblalio.android.api.ApiResponseObject.ShopListResponse
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.base.BaseFragment
import java.util.Hashtable

class MallNaviShopCategoryFragment : BaseFragment() {

    var url: String? = null
    // View params
    var listView: ExpandableListView? = null
    var pb: ProgressBar? = null
    // Data Set and Adapter
    var dataSetCat: ArrayList<ShopCategoryListItem> = ArrayList() // category data
    /**
     * Keys are the same category objects held in dataSetCat, so a lookup by dataSetCat[i] finds
     * the shops for group i.
     */
    var dataSetChild: Hashtable<ShopCategoryListItem, List<ShopListItem>> = Hashtable() // shops loaded per category
    var expAdapter: ShopCatExpListAdapter? = null
    /**
     * Index into dataSetCat of the group whose shop request is in flight or last finished, where
     * -1 means no group.
     */
    var getShopForGroup: Int = -1
    /**
     * Comes from the parent fragment and is handed to the adapter, and it stays null when the
     * parent does not implement View.OnClickListener.
     */
    var activityClickCallback: View.OnClickListener? = null

    override fun getLayoutID(): Int = R.layout.fragment_expandable_listview

    companion object {

        /**
         * The URL is stored under the "url" key, which onActivityCreated reads back.
         */
        fun newInstance(url: String): MallNaviShopCategoryFragment {
            val fragment = MallNaviShopCategoryFragment()
            val args = Bundle()
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }
    }

    ///////////////////////////////////////////////
    ///////////// Life cycle method ///////////////
    ///////////////////////////////////////////////

    override fun connectViews() {
        listView = view?.findViewById(R.id.expandable_listview)
        pb = view?.findViewById(R.id.pb)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Both requests are stopped here because their callbacks change the list and the shared
        // progress bar of the view being torn down.
        getListTask?.cancel(true)
        getShopListTask?.cancel(true)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // A failed cast is only logged, so the fragment still loads without a click listener.
            activityClickCallback = parentFragment as View.OnClickListener
        } catch (e: Exception) {
            e.printStackTrace()
        }

        url = arguments?.getString("url")
        // getting data
        getData()

    }

    ///////////////////////////////////////////////
    ////////////////// Private ////////////////////
    ///////////////////////////////////////////////

    private fun getData() {
        // Without a URL nothing is requested and the list keeps its layout state.
        val u = url ?: return
        // Any earlier category request is cancelled first, so only the latest one can call
        // setupContent.
        getListTask?.cancel(true)
        getListTask = GeneralAsyncTask(u, null, ShopCategoryResponse::class.java, getListCallback)
        getListTask?.setProgressBar(pb)
        getListTask?.execute()
    }

    var getListTask: ConnectionMgr.GeneralAsyncTask<ShopCategoryResponse> ? = null
    var getListCallback: ConnectionMgr.OnGettingDataDone<ShopCategoryResponse> =
        object : ConnectionMgr.OnGettingDataDone<ShopCategoryResponse>() {

            override fun onSuccess(result: ShopCategoryResponse?) {

                if (result != null && result.isStatusOK()) {
                    setupContent(result)
                }
                else {
                    // A failed or null response shows a dialog only when it carries a non-empty
                    // error message, and otherwise it is ignored.
                    if (result?.errorMsg != null && result.errorMsg!!.isNotEmpty()) {
                        AlertDialog.Builder(context)
                            .setMessage(result.errorMsg)
                            .setPositiveButton(getString(R.string.button_ok)) { dialog, which -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                    }
                }
            }
        }

    fun setupContent(result: ShopCategoryResponse) {

        // A missing or empty category list hides the list and returns early, leaving the earlier
        // categories, shops and adapter as they were.
        if (result.data == null || result.data.categoryList == null || result.data.categoryList.size == 0) {
            listView?.visibility = View.GONE
            return
        }
        listView?.visibility = View.VISIBLE

        // Setting up category list
        dataSetCat.clear()
        dataSetCat.addAll(result.data.categoryList)

        // Setting up child list
        dataSetChild = Hashtable()
        for (c in dataSetCat) {
            dataSetChild[c] = ArrayList()
        }

        // Create Adapter
        expAdapter = ShopCatExpListAdapter(context!!, dataSetCat, dataSetChild, object : ShopCatExpListAdapter.ExpListRequestDataUpdate {

            // The adapter passes a group index, and the shop URL is built with the "category"
            // filter and that group's shopCategoryId. Any exception, such as an index outside
            // dataSetCat, is swallowed and no request is made.
            override fun requestUpdateForGroupPos(groupPosition: Int) {

                try {
                    val getUrl = Configure.getShopListApi(
                        AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!), "category", dataSetCat[groupPosition].shopCategoryId)
                    getShopData(getUrl, groupPosition)

                } catch (ex: Exception) {

                }
            }
        }, activityClickCallback)

        listView?.setAdapter(expAdapter)
        expAdapter?.notifyDataSetChanged()
    }
    // Get Info for Child
    var getShopListTask: ConnectionMgr.GeneralAsyncTask<ShopListResponse> ? = null
    var getShopListCallback: ConnectionMgr.OnGettingDataDone<ShopListResponse> =
        object : ConnectionMgr.OnGettingDataDone<ShopListResponse>() {

            override fun onSuccess(result: ShopListResponse?) {

                if (result != null && result.isStatusOK()) {
                    getShopListSuccess(result)
                }
                else {
                    if (result?.errorMsg != null && result.errorMsg!!.isNotEmpty()) {
                        AlertDialog.Builder(context)
                            .setMessage(result.errorMsg)
                            .setPositiveButton(getString(R.string.button_ok)) { dialog, which -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                    }
                }
            }
        }

    private fun getShopData(url: String?, pos: Int) {
        if (url == null) return
        // While a shop request is running, new requests are dropped rather than queued. For
        // example, expanding group 2 while group 0 is still loading fetches nothing for group 2.
        if (getShopListTask?.status == AsyncTask.Status.RUNNING) return
        // The group index is recorded before the request starts, because the response carries no
        // group and is filed under this index.
        getShopForGroup = pos
        getShopListTask?.cancel(true)
        getShopListTask = GeneralAsyncTask(url, null, ShopListResponse::class.java, getShopListCallback)
        getShopListTask?.setProgressBar(pb)
        getShopListTask?.execute()
    }

    fun getShopListSuccess(result: ShopListResponse) {

        try {
            // A missing data object, a null shop list (which Hashtable rejects) or an index that
            // is no longer valid throws. The exception is caught and getShopForGroup is reset to
            // -1.
            if (getShopForGroup != -1) {
                dataSetChild[dataSetCat[getShopForGroup]] = result.data!!.shopList
            }
        } catch (ex: Exception) {
            getShopForGroup = -1
        }
        // The adapter is refreshed even when nothing was stored.
        expAdapter?.notifyDataSetChanged()
    }
}
