/*
 * Shows one promotion's detail screen. It fetches the promotion by the ID in the fragment
 * arguments on every resume and fills in the title, description, remark, date and venue section,
 * sub-promotions and an image pager. Control runs from onResume to getPromoDetail, then the async
 * task, then getPromoDetailCallback, then setupContent, which stores the response in promoResult.
 * The share, terms, more-info, venue and calendar handlers read that stored response when clicked.
 * Calendar icons carry their event and venue in view tags, and a tap goes through showDatePicker
 * to doAddToCalendar.
 */
package com.oblalio.android.fragment.promotion

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.CalendarContract
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.PromotionDetailTnCActivity
import com.oblalio.android.adapter.viewpager.ImageUrlVPAdapter
import com.oblalio.android.api.ApiResponseObject.PromotionDetailResponse
import com.oblalio.android.api.ApiResponseObject.PromotionEventDateTime
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone
import com.oblalio.android.base.BaseFavouriteFragment
import com.oblalio.android.fragment.LandingFragment
import com.oblalio.android.viewpager.IconIndicator

import java.util.GregorianCalendar

class PromotionDetailFragment : BaseFavouriteFragment() {

    var pb : ProgressBar? = null
    var vpMain: ViewPager? = null
    var iconIndicator: IconIndicator? = null
    var tvRemark: TextView? = null
    var tvButtonMore: TextView? = null
    var llMainDateVenue: LinearLayout? = null
    var tvTnCLabel: TextView? = null
    var llDates: LinearLayout? = null
    var btnMore : Button? = null
    /**
     * Holds the date-picker dialog so its list click listener can dismiss it; each showDatePicker
     * call replaces it.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Kept so that a new fetch or the view's teardown can cancel the request still in flight.
     */
    var getPromoDetailTask: GeneralAsyncTask<PromotionDetailResponse>? = null
    /**
     * Null until the first successful response, so any handler clicked before then passes null
     * extras or content.
     */
    var promoResult : PromotionDetailResponse? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_promotion_detail
    }

    /**
     * Binds the view fields that setupContent writes through. The date/venue block, the more-info
     * link and the terms label start hidden until content decides what to show.
     */
    override fun connectViews() {
        pb = view?.findViewById(R.id.pb)
        llDates = view(R.id.ll_promo_detail_dates)
        vpMain = view(R.id.vp_promo_detail)
        iconIndicator = view(R.id.icon_indicator)
        llMainDateVenue = view(R.id.ll_promo_detail_date_venue)
        llMainDateVenue?.visibility = View.GONE
        tvRemark = view(R.id.tv_promo_detail_remark)
        tvButtonMore = view(R.id.tv_promo_detail_more_info)
        tvTnCLabel = view(R.id.tv_promo_detail_tnc_label)
        btnMore = view(R.id.btn_promo_detail_more)
        tvButtonMore?.visibility = View.GONE
        // Expands the remark to unlimited lines and hides itself. The terms label appears only if
        // terms exist, so it is never shown while the remark is still truncated.
        tvButtonMore?.setOnClickListener{
            tvRemark?.maxLines = Int.MAX_VALUE
            tvButtonMore?.visibility = View.GONE

            if (!TextUtils.isEmpty(promoResult?.data?.termsNConditions)) {
                tvTnCLabel?.visibility = View.VISIBLE
            }
        }

        tvTnCLabel?.setOnClickListener {
            val intent = Intent(context, PromotionDetailTnCActivity::class.java)
            // Strips any existing <br> tags, then turns newlines into <br>, so "a<br>\nb" becomes
            // "a<br>b" and each line break is kept once.
            val strTncData = promoResult?.data?.termsNConditions?.replace("<br>", "")?.replace("\n", "<br>")
            intent.putExtra("data", strTncData)
            startActivity(intent)
        }
        tvTnCLabel = view(R.id.tv_promo_detail_tnc_label)
        // Stays hidden until the remark layout check or the more-info click shows it. The <u>
        // wrapper renders the label underlined.
        tvTnCLabel?.visibility = View.GONE
        tvTnCLabel?.text = Html.fromHtml("<u>${getString(R.string.terms_and_conditions)}</u>")
        vpMain?.apply {
            // Pager height follows the screen width times the promotion image ratio; with a width
            // of 1080 and a ratio of 0.5 it would be 540, and toInt truncates any fraction.
            layoutParams?.height = (Configure.SCREEN_WIDTH * LandingFragment.PROMOTION_IMG_RATIO).toInt()
        }
        // Opens the promotion's share URL in the in-app browser; context!! throws if the fragment
        // is detached.
        btnMore?.setOnClickListener {
            val intent = Intent(
                context!!,
                InAppBrowserActivity::class.java
            )
            intent.putExtra("bundle_web_url", promoResult?.data?.shareUrl)
            startActivity(intent)
        }
    }

    /**
     * Cancels any previous request so only the newest response reaches the callback. The URL is
     * built from the API language, the device ID and the "bundle_promo_ID" argument, which is null
     * if absent.
     */
    fun getPromoDetail() {
        getPromoDetailTask?.cancel(true)
        val url: String = Configure.getPromoDetailApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(
            context!!), arguments?.getString("bundle_promo_ID")
        )
        getPromoDetailTask = GeneralAsyncTask(url, null, PromotionDetailResponse::class.java, getPromoDetailCallback)
        getPromoDetailTask?.setProgressBar(pb)
        getPromoDetailTask?.execute()
    }

    /**
     * A response with OK status fills the screen. Otherwise a dialog shows the server message only
     * when one is present, so a null result or an error without a message leaves the screen as it
     * was.
     */
    var getPromoDetailCallback: OnGettingDataDone<PromotionDetailResponse?> =
        object : OnGettingDataDone<PromotionDetailResponse?>() {
            override fun onSuccess(result: PromotionDetailResponse?) {
                if (result != null && result.isStatusOK) {
                    setupContent(result)
                } else {
                    if (result?.errorMsg?.isNotEmpty() == true) {
                        AlertDialog.Builder(context)
                            .setMessage(result.errorMsg)
                            .setPositiveButton(getString(R.string.button_ok)) { dialog, _ ->
                                dialog.dismiss()
                            }.setCancelable(true).show()
                    }
                }
            }
        }

    /**
     * Stores the result first, because the delayed remark check and every click handler read
     * promoResult rather than this parameter.
     */
    fun setupContent(result: PromotionDetailResponse) {
        promoResult = result
        view<TextView?>(R.id.tv_promo_detail_title)?.let {
            it.text = result.data?.name
        }
        view<TextView?>(R.id.tv_promo_detail_desc)?.text = result.data?.description
        view<ImageView?>(R.id.iv_promo_detail_share)?.setOnClickListener{
            FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Detail_Page, FirebaseAnalyticsHelper.BUTTON_Share)
            doSharing()
        }
        tvRemark?.text = result.data?.remark
        // Wait for the remark to be laid out before checking whether it is ellipsized
        Handler().postDelayed({
            if (tvRemark?.layout != null) {
                val layout = tvRemark!!.layout
                val lineCount = tvRemark?.layout?.lineCount
                if (lineCount != null) {
                    // Only the last laid-out line is checked: a positive ellipsis count means the
                    // remark was cut off, so the more-info link is shown and the terms label
                    // hidden until it is expanded.
                    val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
                    if (ellipsisCount > 0) {
                        tvButtonMore?.visibility = View.VISIBLE
                        tvTnCLabel?.visibility = View.GONE
                    } else {
                        if (!TextUtils.isEmpty(promoResult?.data?.termsNConditions)) {
                            tvTnCLabel?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }, 100)
        // The date row is hidden first and shown again only if the event list has at least one
        // entry.
        llMainDateVenue?.findViewById<LinearLayout>(R.id.ll_promo_detail_date_venue_date)?.visibility = View.GONE
        try {
            val eventDatetimeList = result.data?.eventDatetime
            if (eventDatetimeList != null) {
                // The main section has a single date row, so each entry overwrites the previous
                // one; the last entry in the list is what stays displayed and bound to the
                // calendar icon.
                for (dateTime in eventDatetimeList) {
                    llMainDateVenue?.visibility = View.VISIBLE
                    llMainDateVenue?.findViewById<LinearLayout>(R.id.ll_promo_detail_date_venue_date)?.visibility = View.VISIBLE
                    // Start-only entries hide the time column; otherwise the time_range string is
                    // filled with the formatted start and end times.
                    if (dateTime.isDateStartOnly()) {
                        llMainDateVenue?.findViewById<LinearLayout>(R.id.ll_promo_detail_right)?.visibility = View.GONE
                    } else {
                        llMainDateVenue?.findViewById<LinearLayout>(R.id.ll_promo_detail_right)?.visibility = View.VISIBLE
                        llMainDateVenue?.findViewById<TextView>(R.id.tv_promo_detail_time)?.text = String.format(
                            getString(R.string.time_range),
                            dateTime.formattedStartTime,
                            dateTime.formattedEndTime)
                    }
                    llMainDateVenue?.findViewById<TextView>(R.id.tv_promo_detail_date)?.text = dateTime.dateDisplay
                    llMainDateVenue!!.findViewById<ImageView>(R.id.iv_add_to_calendar).apply {
                        // The event goes in the plain tag and the venue in a keyed tag, so the
                        // click listener reads both from the clicked view rather than from loop
                        // variables.
                        tag = dateTime
                        val strVenue = promoResult?.data?.place?.placeStr ?: ""
                        setTag(R.id.promo_sub_event_venue, strVenue)
                        setOnClickListener{
                            FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Detail_Page, FirebaseAnalyticsHelper.BUTTON_Calendar)
                            showDatePicker(it.tag as PromotionEventDateTime, it.getTag(R.id.promo_sub_event_venue) as String)
                        }
                    }
                }
            }
            llMainDateVenue?.findViewById<LinearLayout>(R.id.ll_location)?.visibility = View.GONE
            // The location row appears only when the place and its text both exist. Its mallNavId
            // is stored as the tag and passed to the mall map screen on click.
            if (promoResult?.data?.place != null && promoResult?.data!!.place.placeStr != null) {
                llMainDateVenue?.visibility = View.VISIBLE
                llMainDateVenue?.findViewById<LinearLayout>(R.id.ll_location)?.visibility = View.VISIBLE
                llMainDateVenue?.findViewById<TextView>(R.id.tv_promo_detail_venue)?.let {
                    it.text = Html.fromHtml("<u>${promoResult?.data!!.place.placeStr}</u>")
                }
                llMainDateVenue?.findViewById<TextView>(R.id.tv_promo_detail_venue)?.let {
                    it.tag = promoResult?.data!!.place.mallNavId
                    it.setOnClickListener { v ->
                        val intent = Intent(context, MallNaviLandingMapActivity::class.java)
                        intent.putExtra("bundle_navi_from_promo", v.tag as String)
                        startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            // The date and venue section is optional; malformed data is ignored
        }
        // Clears earlier sub-promotion blocks, because setupContent runs on every resume and would
        // otherwise append duplicates.
        llDates?.removeAllViews()
        // Each sub-promotion gets its own inflated block with its own date rows, title, optional
        // venue and description text.
        result.data?.subPromotionList?.forEach { subItem ->
            val view = LayoutInflater.from(context!!).inflate(
                R.layout.layout_promotion_detail_subitem, null)
            val llSubEventDates = view.findViewById<LinearLayout>(R.id.ll_sub_event_dates)
            subItem.eventDatetime?.forEach { dateTime ->
                val viewDate =
                    LayoutInflater.from(context!!).inflate(R.layout.layout_promo_detail_date, llSubEventDates, false)
                if (dateTime.isDateStartOnly()) {
                    viewDate.findViewById<LinearLayout>(R.id.ll_promo_detail_right).visibility = View.GONE
                } else {
                    viewDate.findViewById<TextView>(R.id.tv_promo_detail_time).text = String.format(
                        getString(R.string.time_range),
                        dateTime.formattedStartTime,
                        dateTime.formattedEndTime)
                }
                viewDate.findViewById<TextView>(R.id.tv_promo_detail_date).text = dateTime.dateDisplay
                viewDate.findViewById<ImageView>(R.id.iv_add_to_calendar).apply {
                    tag = dateTime
                    // A sub-promotion's calendar entry uses its own venue text, or an empty string
                    // when it has no place.
                    val strVenue = subItem.place?.placeStr ?: ""
                    setTag(R.id.promo_sub_event_venue, strVenue)
                    setOnClickListener{
                        FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_Detail_Page, FirebaseAnalyticsHelper.BUTTON_Calendar)
                        showDatePicker(it.tag as PromotionEventDateTime, it.getTag(R.id.promo_sub_event_venue) as String)
                    }
                }
                llSubEventDates?.addView(viewDate)
            }

            view.findViewById<TextView>(R.id.tv_sub_event_title)?.text = subItem.name
            view.findViewById<LinearLayout>(R.id.ll_location)?.visibility = View.GONE
            if (subItem.place != null && subItem.place.placeStr != null) {
                view.findViewById<LinearLayout>(R.id.ll_location)?.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_promo_detail_venue)?.text = Html.fromHtml("<u>${subItem.place.placeStr}</u>")
                view.findViewById<TextView>(R.id.tv_promo_detail_venue)?.let {
                    it.tag = subItem.place.mallNavId
                    it.setOnClickListener { v ->
                        val intent = Intent(context, MallNaviLandingMapActivity::class.java)
                        intent.putExtra("bundle_navi_from_promo", v.tag as String)
                        startActivity(intent)
                    }
                }
            }
            view.findViewById<TextView>(R.id.tv_sub_item_tnc)?.text = subItem.description
            llDates?.addView(view)
        }
        // Images feed the pager, and the indicator is hidden when there is one image or none.
        val adapter = ImageUrlVPAdapter(context!!)
        adapter.setValueList(result.data.imageList)
        vpMain?.adapter = adapter
        iconIndicator?.setViewPager(vpMain)
        iconIndicator?.notifyDataSetChanged()
        iconIndicator?.visibility = if (result.data.imageList.size <= 1) View.GONE else View.VISIBLE
    }

    /**
     * The share text comes from the stored response, so it is null if sharing is triggered before
     * loading.
     */
    fun doSharing() {
        shareText(promoResult?.data?.shareContent)
    }

    /**
     * Splits the chosen date into [year, month, day] and the times into [hour, minute], so "14:30"
     * becomes [14, 30]. Start and end fall on the same day. If any part is null, the intent
     * carries only the title. A parse or index failure is caught and logged, and no calendar
     * screen opens.
     */
    fun doAddToCalendar(event:PromotionEventDateTime,datePos:Int,strVenue:String?){
        try {
            val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .setType("vnd.android.cursor.item/event")
            val name = promoResult?.data?.name
            intent.putExtra(CalendarContract.Events.TITLE, name)
            val listDate = event.date?.get(datePos)?.split("-")?.map { it.toInt() }
            val listStartTime = event.startTime?.split(":")?.map { it.toInt() }
            val listEndTime = event.endTime?.split(":")?.map { it.toInt() }
            if (listDate != null && listStartTime != null && listEndTime != null) {
                val time =
                    GregorianCalendar(listDate[0], listDate[1] - 1, listDate[2], listStartTime[0], listStartTime[1])
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, time.timeInMillis)
                // Reuses the same calendar, so seconds and milliseconds stay at zero from
                // construction and only the end hour and minute change.
                time.set(listDate[0], listDate[1] - 1, listDate[2], listEndTime[0], listEndTime[1])
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, time.timeInMillis)
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, strVenue)
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Add calendar",e.message.toString())
        }
    }

    /**
     * Lists the event's date strings. The tapped position indexes the same date list in
     * doAddToCalendar, so it always refers to the date the user picked.
     */
    fun showDatePicker(item: PromotionEventDateTime,strVenue:String){
        val builder = AlertDialog.Builder(context!!)
        val listView = ListView(context!!)
        listView.adapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, item.date)
        listView.setOnItemClickListener { _, _, pos: Int, _ ->
            alertDialog?.dismiss()
            doAddToCalendar(item,pos,strVenue)
        }
        builder.setView(listView)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Refetches on every resume, so returning from the browser, map or calendar reloads the
     * promotion.
     */
    override fun onResume() {
        super.onResume()
        getPromoDetail()
    }

    override fun onDestroyView() {
        // Cancels the pending request along with the view, since setupContent writes into the
        // views this fragment is losing.
        getPromoDetailTask?.cancel(true)
        super.onDestroyView()
    }

    companion object {
        /**
         * A null bundle is replaced by an empty one, so arguments is set and the promo ID lookup
         * simply returns null.
         */
        fun newInstance(bundle: Bundle?): PromotionDetailFragment {
            val fragment =
                PromotionDetailFragment()
            fragment.arguments = if (bundle == null) Bundle() else bundle
            return fragment
        }
    }
}
