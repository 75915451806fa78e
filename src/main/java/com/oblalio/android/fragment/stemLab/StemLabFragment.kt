/*
 * Loads STEM lab data from an API and shows it as header views (description, hours, underlined
 * location, banner image) above a horizontal list of activities. Two toggle buttons switch the
 * list between the member activity list and the general activity list. connectViews finds the
 * views and wires the toggles. onActivityCreated calls getStemLab, which starts an async task. On
 * success its callback calls setupContent; otherwise it shows any error message in a dialog. The
 * selected tab is also kept in the companion's isKidsMember, which every instance shares.
 */
package com.oblalio.android.fragment.stemLab

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.StemActivitiesAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment

class StemLabFragment : BaseFragment() {
    var stemLabResult: ApiResponseObject.StemLabResponse? = null
    var pb: ProgressBar? = null

    /**
     * The request is kept so that a repeated getStemLab call or onDestroyView can cancel it.
     */
    var getStemLabTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.StemLabResponse>? = null

    var btnMember: Button? = null
    var btnShopper: Button? = null
    var btnDownload: Button? = null
    /**
     * Set in onAttach only when the host context is a View.OnClickListener; otherwise it stays
     * null and location clicks do nothing.
     */
    var activityClickCallback: View.OnClickListener? = null

    override fun connectViews() {
        // init UI
        pb = view?.findViewById(R.id.pb)

        btnMember = view?.findViewById(R.id.btn_stemlab_oc_member)
        btnShopper = view?.findViewById(R.id.btn_stemlab_general_shoppers)

        // The member tab starts selected, and setupContent reads this button state to pick which
        // list to show.
        btnMember?.setSelected(true)
        btnMember?.setOnClickListener { v ->
            if (!v.isSelected) {
                btnMember?.setSelected(true)
                btnShopper?.setSelected(false)

                showOCKidsActivity()
            }
        }
        btnShopper?.setOnClickListener { v ->
            if (!v.isSelected) {
                btnMember?.setSelected(false)
                btnShopper?.setSelected(true)

                showGeneralActivity()
            }
        }

        recyclerView = view?.findViewById(R.id.recyclerview)

        btnDownload = view?.findViewById(R.id.btn_stemlab_dl)
        btnDownload?.setVisibility(View.GONE)
    }

    var getStemLabCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.StemLabResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.StemLabResponse>() {
        override fun onSuccess(result: ApiResponseObject.StemLabResponse?) {
            // A null or not-OK result shows a dialog only when it carries a non-empty error
            // message; otherwise nothing happens.
            if (result != null && result.isStatusOK) {
                setupContent(result)
                return
            }

            val errMsg = result?.errorMsg
            if (errMsg != null && errMsg.length > 0) {
                AlertDialog.Builder(context).setMessage(errMsg)
                        .setPositiveButton(getString(R.string.button_ok)) { dialog, which -> dialog.dismiss() }
                        .setCancelable(true)
                        .show()
            }
        }
    }

    var recyclerView: RecyclerView? = null

    /////////////////// ACTION /////////////////////////
    fun getStemLab() {
        // Any earlier request is cancelled before the new one starts.
        getStemLabTask?.cancel(true)

        // context!! throws if the fragment is not attached when this runs.
        val apiURL = Configure.getStemLabApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getStemLabTask = ConnectionMgr.GeneralAsyncTask(apiURL, null, ApiResponseObject.StemLabResponse::class.java, getStemLabCallback)
        getStemLabTask?.setProgressBar(pb)
        getStemLabTask?.execute()
    }

    fun setupContent(result: ApiResponseObject.StemLabResponse) {
        stemLabResult = result

        val tvDesc = view(R.id.tv_title_desc) as? TextView
        tvDesc?.setText(result?.data?.whatIsOCStemLab)

        val tvTime = view(R.id.tv_stemlab_time) as? TextView
        tvTime?.setText(result?.data?.openingHour)

        val tvLocation = view(R.id.tv_stemlab_location) as? TextView
        tvLocation?.setText(Html.fromHtml("<u>" + result?.data?.place?.placeStr + "</u>"))

        // The tag carries mallNavId, so the host's shared click listener can tell what the clicked
        // location refers to.
        tvLocation?.setTag(result?.data?.place?.mallNavId)
        tvLocation?.setOnClickListener { v -> activityClickCallback?.onClick(v) }

        Glide.with(context!!).load(result?.data?.banner).into(view(R.id.iv_stemlab_image) as ImageView)

        // The list follows the tab selected, which the user may have changed while loading.
        isKidsMember = btnShopper?.isSelected != true

        // For example, if the user chose the shopper tab while loading, isKidsMember is false and
        // stemLabActivityGeneralList is shown.
        val adapter = StemActivitiesAdapter(context!!, if (isKidsMember) result.data.stemLabActivityList else result.data.stemLabActivityGeneralList, activityClickCallback)
        recyclerView?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    fun showOCKidsActivity() {
        isKidsMember = true

        try {
            // Before setupContent runs, the adapter is null and this cast throws; the catch
            // swallows it, so only isKidsMember changes and the list is picked later from the
            // button state.
            var adapter = recyclerView?.adapter as StemActivitiesAdapter
            adapter.setData(stemLabResult?.data?.stemLabActivityList)
            recyclerView?.adapter?.notifyDataSetChanged()
        } catch (ignored: Exception) {
        }
    }

    fun showGeneralActivity() {
        isKidsMember = false

        try {
            var adapter = recyclerView?.adapter as StemActivitiesAdapter
            adapter.setData(stemLabResult?.data?.stemLabActivityGeneralList)
            recyclerView?.adapter?.notifyDataSetChanged()
        } catch (ignored: Exception) {
        }
    }
    /////////////////// END of ACTION /////////////////////////

    /////////////////// LIFECYCLE /////////////////////////
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The cast throws when the host does not implement View.OnClickListener; the catch
            // leaves activityClickCallback null.
            activityClickCallback = context as View.OnClickListener
        } catch (ignored: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        getStemLab()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // The pending request is cancelled when the view goes away, because its callback writes
        // into this fragment's views.
        getStemLabTask?.cancel(true)

        super.onDestroyView()
    }
    /////////////////// END of LIFECYCLE /////////////////////////

    override fun getLayoutID(): Int {
        return R.layout.fragment_stemlab
    }

    companion object {
        // STATIC VARIABLES
        var isKidsMember = true

        // FACTORY METHOD
        fun newInstance(bundle: Bundle?): StemLabFragment {
            val f = StemLabFragment()
            // A null bundle is replaced by an empty one, so arguments is never null for fragments
            // made here.
            if (bundle != null) {
                f.arguments = bundle
            } else {
                f.arguments = Bundle()
            }

            return f
        }

    }
}
