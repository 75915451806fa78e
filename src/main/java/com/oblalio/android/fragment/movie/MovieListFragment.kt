/*
 * Loads a movie list from a remote API when the fragment's activity is created and shows it as a
 * two-column grid, or a no-result message instead. getData starts a background request through
 * ConnectionMgr and hands it getListCallback. On a successful, OK-status response, setupContent
 * switches visibility and builds the adapter. Otherwise any error message is shown in a dialog. A
 * host activity that implements View.OnClickListener is captured in onAttach and passed to the
 * adapter. A running request is cancelled before a new one starts and when the view is destroyed.
 */
package com.oblalio.android.fragment.movie

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.MovieListAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment

class MovieListFragment : BaseFragment() {

    var getListTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.GetMovieResponse>? = null

    var rvList: RecyclerView? = null
    var tvNoResult: TextView? = null

    var activityClickCallback: View.OnClickListener? = null

    var pb: ProgressBar? = null

    override fun connectViews() {
        rvList = view?.findViewById(R.id.recyclerview)
        pb = view?.findViewById(R.id.pb)
        tvNoResult = view?.findViewById(R.id.tv_no_result)
    }

    var getListCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.GetMovieResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.GetMovieResponse>() {
        override fun onSuccess(result: ApiResponseObject.GetMovieResponse?) {
            if (result != null && result.isStatusOK) {
                setupContent(result)
            } else {
                // A failed or null response without a message shows nothing, and the list and
                // no-result views keep whatever visibility they had.
                if (result?.errorMsg != null && result.errorMsg.isNotEmpty()) {
                    AlertDialog.Builder(context)
                            .setMessage(result.errorMsg)
                            .setPositiveButton(getString(R.string.button_ok)) { dialog, which -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                }
            }
        }
    }

    private fun getData() {
        // Cancels any earlier request before the field is replaced, so the field always refers to
        // the latest request.
        getListTask?.cancel(true)
        // context!! throws if the fragment is not attached when loading starts.
        getListTask = ConnectionMgr.GeneralAsyncTask(Configure.getMovieListApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!)),
                null, ApiResponseObject.GetMovieResponse::class.java, getListCallback)
        getListTask?.setProgressBar(pb)
        getListTask?.execute()
    }

    fun setupContent(result: ApiResponseObject.GetMovieResponse) {
        // A null data object, a null list and an empty list are all treated as no result.
        if (result.data == null || result.data?.movieList == null || result.data!!.movieList.size == 0) {
            tvNoResult?.visibility = View.VISIBLE
            rvList?.visibility = View.GONE
        } else {
            tvNoResult?.visibility = View.GONE
            rvList?.visibility = View.VISIBLE

            // Each call builds a new adapter and layout manager, replacing any set by an earlier
            // response.
            val adapter = MovieListAdapter(context!!, result.data?.movieList, activityClickCallback)
            rvList?.layoutManager = GridLayoutManager(context!!, 2)
            rvList?.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a View.OnClickListener makes the cast throw, which is caught,
            // leaving the callback null.
            activityClickCallback = context as View.OnClickListener?
        } catch (e: Exception) {
            // the host activity does not handle clicks
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Cancels the pending request together with the view it would fill.
        getListTask?.cancel(true)

        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loading starts here, after the views exist, and runs again each time the activity is
        // recreated.
        getData()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_movie_list
    }

    companion object {
        fun newInstance(b: Bundle?): MovieListFragment {
            val f = MovieListFragment()
            // A null bundle is replaced by an empty one, so arguments is never null for this
            // fragment.
            if (b == null) f.arguments = Bundle()
            else           f.arguments = b
            return f
        }
    }
}
