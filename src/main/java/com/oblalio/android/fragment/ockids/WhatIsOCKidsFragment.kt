/*
 * Loads the kids program content from the server and fills a banner image, three text views and a
 * download button with it. Each onResume calls getOCKidsData, which cancels any running request
 * and starts a new one using the current API language and the device UDID. Its callback passes a
 * successful response to setupContent, or shows the server's error message in a dialog. If the
 * host activity implements View.OnClickListener, it receives clicks on the location label and the
 * download button, and onDestroyView cancels the pending request.
 */
package com.oblalio.android.fragment.ockids

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment

class WhatIsOCKidsFragment : BaseFragment() {

    /**
     * Set in onAttach from the host activity; stays null when the host does not implement
     * View.OnClickListener, because the failed cast is swallowed.
     */
    var activityClickCallback: View.OnClickListener? = null

    /**
     * The latest request is kept so that a new fetch or the view's destruction can cancel it.
     */
    var getOCKidsTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.GetOCKidsResponse>? = null

    var ivMain: ImageView? = null
    var tvWhatIsOCKids: TextView? = null
    var tvLocation: TextView? = null
    var tvHowToJoin: TextView? = null
    var btnDownload: Button? = null
    var pb: ProgressBar? = null

    /**
     * Only an OK status fills the views. A failed status with a non-empty errorMsg shows a
     * dismissible dialog, and a null result or a failure without a message changes nothing.
     */
    var getOCKidsCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.GetOCKidsResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.GetOCKidsResponse>() {
        override fun onSuccess(result: ApiResponseObject.GetOCKidsResponse?) {
            if (result != null && result.isStatusOK()) {
                setupContent(result)
            }
            else if (result?.errorMsg != null && result.errorMsg.isNotEmpty()) {
                AlertDialog.Builder(context).setMessage(result.errorMsg).setPositiveButton(getString(R.string.button_ok), DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }).setCancelable(true).show()
            }
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?) = WhatIsOCKidsFragment().apply {
            arguments = bundle ?: Bundle()
        }
    }

    /**
     * Uses safe calls, so each field ends up null if the fragment has no view yet; later updates
     * therefore go through safe calls too.
     */
    override fun connectViews() {
        ivMain = view?.findViewById(R.id.iv_what_is_ockids)
        tvWhatIsOCKids = view?.findViewById(R.id.tv_kids_desc)
        tvLocation = view?.findViewById(R.id.tv_kids_location)
        tvHowToJoin = view?.findViewById(R.id.tv_kids_how_to_join)
        btnDownload = view?.findViewById(R.id.btn_kids_download)
        pb = view?.findViewById(R.id.pb)
    }

    fun getOCKidsData() {
        // This runs on every resume, so cancelling first keeps at most one request from this
        // fragment in flight.
        getOCKidsTask?.cancel(true)

        val api = Configure.getOCKidsApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getOCKidsTask = ConnectionMgr.GeneralAsyncTask(api, null, ApiResponseObject.GetOCKidsResponse::class.java, getOCKidsCallback).apply {
            setProgressBar(pb)
            execute()
        }
    }

    fun setupContent(result: ApiResponseObject.GetOCKidsResponse) {
        // A response without data leaves the views showing whatever they held before.
        result.data ?: return

        // The banner loads asynchronously into a custom target, which sets the drawable on ivMain
        // only once it is ready.
        Glide.with(context!!)
                .load(result.data?.banner)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        ivMain?.setImageDrawable(resource)
                    }
                })

        // The place text is wrapped in underline tags so it renders underlined. A null placeStr
        // skips the update and keeps the previous text.
        result.data?.place?.placeStr?.let { placeStr ->
            tvLocation?.text = Html.fromHtml("<u>$placeStr</u>")
        }
        // The mall navigation id is kept in the view's tag, so the shared click listener can read
        // it from the clicked view.
        tvLocation?.tag = result.data?.place?.mallNavId
        tvLocation?.setOnClickListener(activityClickCallback)

        tvWhatIsOCKids?.text = result.data.whatIsOlympianKids
        tvHowToJoin?.text = result.data.howToJoin
        btnDownload?.setOnClickListener(activityClickCallback)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Any host that is not a click listener makes the cast throw, and the exception is
        // deliberately ignored.
        try { activityClickCallback = context as View.OnClickListener } catch (ignore: Exception) {}
    }

    override fun onResume() {
        super.onResume()

        // Fetching here rather than on creation refreshes the content each time the screen comes
        // back to the foreground.
        getOCKidsData()
    }

    override fun onDestroyView() {
        // Stops the in-flight request together with the views it would fill.
        getOCKidsTask?.cancel(true)

        super.onDestroyView()
    }

    override fun getLayoutID(): Int = R.layout.fragment_what_is_ockids

}
