/*
 * Shows the details of one STEM lab activity, whose id comes from the fragment arguments. Each
 * onResume cancels any running request and starts a new GeneralAsyncTask for the detail API. Its
 * callback either shows an error dialog or hands the response to setupContent, which fills the
 * views and hides rows that have no data. Tapping the location or the join link opens another
 * activity, and onDestroyView cancels the pending task when the view goes away.
 */
package com.oblalio.android.fragment.stemLab

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.OCKidsActivity
import com.oblalio.android.activity.SPlusActivity
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment

class StemLabDetailFragment: BaseFragment(){

    companion object {
        /**
         * The id is stored under the same key that getStemLabDetail reads back. If the two strings
         * differ, the API URL is built with a null id.
         */
        fun newInstance(stemlabActivityId: String): StemLabDetailFragment {
            val fragment = StemLabDetailFragment()
            val args = Bundle()
            args.putString("bundle_stemlab_Activity_ID", stemlabActivityId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Kept in a field so that a new request or the view teardown can cancel the one still in
     * flight.
     */
    var getStemLabDetailTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.StemLabDetailResponse>? = null

    var pb: ProgressBar? = null

    var stemLabDetailResponse: ApiResponseObject.StemLabDetailResponse? = null

    var btnMoreDetail: Button? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_stemlab_detail
    }

    override fun connectViews() {
        pb = view?.findViewById(R.id.pb)
        btnMoreDetail = view?.findViewById(R.id.btn_stemlab_more_detail)
        // Starts hidden; setupContent decides from the membership flag whether to show it.
        btnMoreDetail?.visibility=View.GONE
    }

    var getStemLabDetailCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.StemLabDetailResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.StemLabDetailResponse>() {
        override fun onSuccess(result: ApiResponseObject.StemLabDetailResponse?) {
            // A null result or a non-OK status takes the error branch. The dialog appears only
            // when errorMsg has text, so a failure without a message leaves the screen unchanged.
            if(result==null || !result.isStatusOK)
            {
                if(result?.errorMsg?.isNotEmpty() == true)
                AlertDialog.Builder(context)
                        .setMessage(result?.errorMsg)
                        .setPositiveButton(getString(R.string.button_ok),
                                { dialog, _ -> dialog.dismiss()
                                })
                        .setCancelable(true)
                        .show()
            } else{
                setupContent(result)
            }
        }
    }

    private fun getStemLabDetail() {
        // Cancelling first means that repeated resumes leave at most one detail request running.
        getStemLabDetailTask?.cancel(true)
        val apiLang = AppConstants.getCurrAPILanguage()
        val udid = PreferenceUtils.getUDID(context!!)
        val apiUrl = Configure.getStemLabDetailApi(apiLang,udid,arguments?.getString("bundle_stemlab_Activity_ID"))

        getStemLabDetailTask = ConnectionMgr.GeneralAsyncTask(apiUrl, null, ApiResponseObject.StemLabDetailResponse::class.java, getStemLabDetailCallback)
        getStemLabDetailTask?.setProgressBar(pb)

        getStemLabDetailTask?.execute()
    }

    fun setupContent(result: ApiResponseObject.StemLabDetailResponse) {
        stemLabDetailResponse=result
        val data=result.data

        view<TextView?>(R.id.tv_stemlab_detail_title)?.text= data?.name

        // The comparison with false passes only when the string has text. A null data object also
        // counts as null-or-empty, so the row is hidden.
        if(data?.activityDateDisplay.isNullOrEmpty()==false) {
            view<TextView?>(R.id.tv_stemlab_detail_date)?.text = data?.activityDateDisplay
        } else {
            view<TextView?>(R.id.tv_stemlab_detail_date)?.visibility=View.GONE
        }
        // The duration shows only when it is non-empty and not "0". For example, "45" becomes "45
        // " followed by the mins string, while "0" hides the row.
        if(data?.activityDurationMin.isNullOrEmpty()==false && data?.activityDurationMin.equals("0", true)==false) {
            view<TextView?>(R.id.tv_stemlab_detail_duration)?.text = "${data?.activityDurationMin} ${context?.getString(R.string.mins)}"
        } else {
            view<TextView?>(R.id.tv_stemlab_detail_duration)?.visibility=View.GONE
        }
        if(data?.activityTime.isNullOrEmpty()==false) {
            view<TextView?>(R.id.tv_stemlab_detail_time)?.text = data?.activityTime
        } else {
            view<TextView?>(R.id.tv_stemlab_detail_time)?.visibility=View.GONE
        }
        if(data?.place!=null) {
            // The place text is wrapped in an underline tag. Its mallNavId goes into the view tag,
            // and the click listener reads it back and casts it to String for the map activity.
            view<TextView?>(R.id.tv_stemlab_detail_location)?.text = Html.fromHtml("<u>"+data?.place?.placeStr)
            view<TextView?>(R.id.tv_stemlab_detail_location)?.tag = data?.place?.mallNavId
            view<TextView?>(R.id.tv_stemlab_detail_location)?.setOnClickListener {
                val mallNavigationLandingIntent = Intent(context, MallNaviLandingMapActivity::class.java)
                mallNavigationLandingIntent.putExtra("bundle_navi_from_promo", it.tag as String)
                startActivity(mallNavigationLandingIntent)
            }
        } else {
            view<TextView?>(R.id.tv_stemlab_detail_location)?.visibility=View.GONE
        }

        view<TextView?>(R.id.tv_how_to_join)?.text = data?.howToJoin
        view<TextView?>(R.id.tv_how_to_join_link)?.text = data?.websiteUrl

        // An ageMax above 0 gives a range, so min 4 and max 8 show as the age label then "4 - 8".
        // An ageMax of 0 or less shows "4+" instead. Unlike the safe calls around it, data is
        // asserted non-null here.
        if(result.data!!.ageMax.toInt() > 0){
            view<TextView?>(R.id.tv_stemlab_detail_age)?.text = getString(R.string.age) + " " + data?.ageMin + " - "+data?.ageMax
        } else {
            view<TextView?>(R.id.tv_stemlab_detail_age)?.text = getString(R.string.age) + " " + data?.ageMin +"+"
        }

        if(!data?.redemptionVenue.isNullOrEmpty()){
            view<LinearLayout?>(R.id.ll_redemption_venue)?.visibility = View.VISIBLE
            view<TextView?>(R.id.tv_redemption_venue)?.text = data?.redemptionVenue
        } else {
            view<LinearLayout?>(R.id.ll_redemption_venue)?.visibility = View.GONE
        }

        Glide.with(context!!)
                .load(data?.imageUrl)
                .into(view<ImageView>(R.id.iv_stemlab_detail_image)!!)

        view<TextView?>(R.id.tv_how_to_join_link)?.setOnClickListener {
            val intent = Intent(context!!,  InAppBrowserActivity::class.java)
            // The link's visible text, set from websiteUrl above, is the URL handed to the in-app
            // browser.
            intent.putExtra("bundle_web_url", (it as TextView).text.toString())
            startActivity(intent)
        }

        // The flag is read from StemLabFragment at the moment content is set. Members see the
        // button, which starts the app download. For everyone else the button stays hidden, though
        // its listener would open SPlusActivity.
        if(StemLabFragment.isKidsMember){
            btnMoreDetail?.visibility=View.VISIBLE
            btnMoreDetail?.setOnClickListener { OCKidsActivity.downloadOCKidsAppNow(context!!) }
        }else{
            btnMoreDetail?.visibility=View.GONE
            btnMoreDetail?.setOnClickListener { startActivity(Intent(context!!,SPlusActivity::class.java)) }
        }

    }


    override fun onResume() {
        super.onResume()
        // The detail is fetched again on every resume, so returning from any activity this screen
        // opened reloads it.
        getStemLabDetail()
    }

    override fun onDestroyView() {
        // The task is cancelled before the base class tears down the view it updates.
        getStemLabDetailTask?.cancel(true)
        super.onDestroyView()
    }
}
