/*
 * Runs a live search screen: each edit to the search box queries the shop search API, then a
 * facility search runs with the same text, and both result sets are shown together in one list.
 * Data flows from the text watcher to doSearch, then through getShopListCallback to
 * onShopSearchComplete, which starts the facility task whose completion calls setupContent.
 * alSearchResult is shared by both stages and is rebuilt on every shop reply. Clearing the text,
 * starting a newer search or destroying the view cancels the running tasks.
 */
package com.oblalio.android.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.ShopSearchListAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.mallNavi.MallFacilityDataObj
import com.oblalio.android.mallNavi.MallNavigationDataManager

open class SearchFragment : BaseFragment() {
    /**
     * Taken from the host activity in onAttach and stays null if the host does not implement
     * View.OnClickListener; it is used by the cancel button and the adapter rows.
     */
    var activityClickCallback : View.OnClickListener? = null
    var etSearch : EditText? = null
    var btnCancel : Button? = null
    var ivSearchIcon : ImageView? = null
    var rvSearchResult : RecyclerView? = null
    var pb : ProgressBar? = null

    /**
     * Kept so the running request can be cancelled when a newer query starts or when the view is
     * destroyed.
     */
    var getShopSearchListTask : ConnectionMgr.GeneralAsyncTask<ApiResponseObject.ShopListResponse>? = null
    var facilitySearchTask : MallNavigationDataManager.SearchFacilityTask? = null

    /**
     * Shop results are added first and facility results are appended after them; the list is
     * cleared at the start of each onShopSearchComplete.
     */
    var alSearchResult : ArrayList<ApiResponseObject.BaseObj> = arrayListOf()

    /**
     * Holds the last non-empty query; the facility search reads it here rather than taking it as
     * an argument.
     */
    var searchString : String? = null

    override fun connectViews() {
        etSearch = view(R.id.et_search)
        btnCancel = view(R.id.btn_search_cancel)
        rvSearchResult = view(R.id.recyclerview_search)
        // The list stays hidden until setupContent receives a non-empty result.
        rvSearchResult?.visibility = View.GONE
        pb = view(R.id.pb)

        ivSearchIcon?.requestFocus()
        btnCancel?.setOnClickListener(activityClickCallback)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every edit starts a new search, with no delay or minimum length.
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                doSearch(s.toString())
            }

        })
    }

    fun doSearch(text: String) {
        // Only an empty string takes this branch; input made only of spaces is still sent to the
        // API.
        if (TextUtils.isEmpty(text)) {
            setupContent(null)
            getShopSearchListTask?.cancel(true)
            facilitySearchTask?.cancel(true)
        } else {
            searchString = text
            // Only the shop request is cancelled here; an older facility task is cancelled when
            // the next shop reply arrives.
            getShopSearchListTask?.cancel(true)

            // context!! throws if the fragment is detached when the text changes.
            val url = Configure.getShopSearchApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!), text)
            val task = ConnectionMgr.GeneralAsyncTask<ApiResponseObject.ShopListResponse>(url, null, ApiResponseObject.ShopListResponse::class.java, getShopListCallback)
            getShopSearchListTask = task
            task.setProgressBar(pb)
            getShopSearchListTask?.execute()
        }
    }

    var getShopListCallback : ConnectionMgr.OnGettingDataDone<ApiResponseObject.ShopListResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.ShopListResponse>() {

        override fun onSuccess(result: ApiResponseObject.ShopListResponse?) {
            // A null reply leaves the current list untouched.
            if (result == null) {
                // do nth

            } else if (result.isStatusOK()) {
                onShopSearchComplete(result)
            } else {
                // The dialog appears only when the server sent a non-empty error message;
                // otherwise the failure is silent.
                val msg = result.errorMsg
                if (msg != null && msg.isNotEmpty()) {
                    AlertDialog.Builder(context!!)
                        .setMessage(msg)
                        .setPositiveButton(getString(R.string.button_ok)) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .setCancelable(true)
                        .show()
                }
            }
        }

    }

    open fun onShopSearchComplete(result: ApiResponseObject.ShopListResponse?) {
        // Example: 3 shops and 2 facilities give 5 rows, with the shops listed first.
        alSearchResult.clear()
        val list = result?.data?.shopList
        if (list != null && list.size > 0) {
            alSearchResult.addAll(list)
        }
        facilitySearchTask?.cancel(true)
        val task = MallNavigationDataManager.SearchFacilityTask()
        facilitySearchTask = task
        task.setProgressBar(pb)
        facilitySearchTask?.searchStr = searchString
        facilitySearchTask?.listener = (object : MallNavigationDataManager.SearchFacilityTask.OnSearchFacilityComplete {
            override fun onFinish(result: ArrayList<MallFacilityDataObj>?) {
                if (result != null && result.size > 0) {
                    alSearchResult.addAll(result)
                }
                // This runs even when both searches found nothing, and in that case it hides the
                // list.
                setupContent(alSearchResult)
            }
        })
        facilitySearchTask?.execute()
    }

    fun setupContent(result: ArrayList<ApiResponseObject.BaseObj>?) {
        // An empty or null result hides the progress bar and the list and empties any existing
        // adapter.
        if (result == null || result.size == 0) {
            pb?.visibility = View.GONE
            rvSearchResult?.visibility = View.GONE
            if (rvSearchResult?.adapter != null) {
                (rvSearchResult?.adapter as ShopSearchListAdapter).setData(arrayListOf())
                rvSearchResult?.adapter?.notifyDataSetChanged()
            }
        } else {
            rvSearchResult?.visibility = View.VISIBLE

            // The adapter and layout manager are created only once; later results reuse the
            // adapter through setData.
            if (rvSearchResult?.adapter == null) {
                val adapter = getAdapter(result)
                rvSearchResult?.layoutManager = LinearLayoutManager(context!!)
                rvSearchResult?.adapter = adapter
                adapter.notifyDataSetChanged()

            } else {
                (rvSearchResult?.adapter as ShopSearchListAdapter).setData(result)
                rvSearchResult?.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops both searches when the view goes away, so neither task goes on to update the list.
        facilitySearchTask?.cancel(true)
        getShopSearchListTask?.cancel(true)
    }

    /**
     * Subclasses may override this, but the result must stay a ShopSearchListAdapter because
     * setupContent casts to that type.
     */
    open fun getAdapter(result: ArrayList<ApiResponseObject.BaseObj>): ShopSearchListAdapter = ShopSearchListAdapter(context!!, result, activityClickCallback)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the host does not implement the listener, the cast fails, the exception is
            // swallowed and the callback stays null.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
            // do nth
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_search
    }

    companion object {
        fun newInstance(bundle: Bundle?): SearchFragment {
            val fragment = SearchFragment()
            // A null bundle is replaced by an empty one, so arguments is never null.
            fragment.arguments = bundle ?: Bundle()
            return fragment
        }
    }
}
