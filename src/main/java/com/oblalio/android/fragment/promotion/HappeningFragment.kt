/*
 * Loads the promotion list from the server each time the fragment resumes and fills the screen
 * with a featured promotion, two columns of promotion cards and a two-column grid of road-show
 * events. getPromotionData starts a ConnectionMgr.GeneralAsyncTask whose result goes to
 * getPromotionCallback, which either passes it to setupContent or shows the server's error message
 * in a dialog. Every clickable item stores its promotion id as the view tag and its tracking name
 * under R.id.tag_tracking_name, and sends clicks to activityClickCallback, which is taken from the
 * attached context. The pending request is cancelled before a new one starts and when the view is
 * destroyed.
 */
package com.oblalio.android.fragment.promotion

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.adapter.recyclerview.HappeningEventItemAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment

import java.util.ArrayList

class HappeningFragment : BaseFragment() {

    /**
     * Kept so that a repeated load or onDestroyView can cancel the request still in flight.
     */
    var getPromoTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.PromotionResponse>? = null

    var ivMain: ImageView? = null
    var tvDetail: TextView? = null
    var llRoadShow1: LinearLayout? = null
    var llRoadShow2: LinearLayout? = null
    var rvRoadShows: RecyclerView? = null
    var pb: ProgressBar? = null

    /**
     * Set in onAttach only when the context implements View.OnClickListener, otherwise it stays
     * null.
     */
    var activityClickCallback: View.OnClickListener? = null

    /**
     * Gives each grid cell the full space on its outer side and bottom and half the space on its
     * inner side, so two neighbouring cells together leave one full space between them; with space
     * = 20 a left-column cell gets left 20 and right 10, and a right-column cell gets left 10 and
     * right 20.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildLayoutPosition(view)

            outRect.left = space
            outRect.right = space / 2
            outRect.bottom = space

            // items in the right column get the wider margin on the right side
            val gridCol = position % 2
            // The column is taken as position % 2, so this only lines up with a two-column grid.
            if (gridCol == 1) {
                outRect.left = space / 2
                outRect.right = space
            }

        }
    }

    var getPromotionCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.PromotionResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.PromotionResponse>() {
        override fun onSuccess(result: ApiResponseObject.PromotionResponse?) {
            // A null result and a result whose status is not OK both go to the error branch.
            if (result != null && result.isStatusOK()) {

                setupContent(result)

            } else {
                val errorMsg = result?.errorMsg
                // When the error message is null or empty, no dialog is shown and the failure goes
                // unreported.
                if (errorMsg != null && errorMsg.isNotEmpty()) {
                    AlertDialog.Builder(context)
                            .setMessage(errorMsg)
                            .setPositiveButton(getString(R.string.button_ok), DialogInterface.OnClickListener { dialog, id -> dialog.dismiss() })
                            .setCancelable(true)
                            .show()
                }
            }
        }
    }

    override fun connectViews() {
        ivMain = view?.findViewById<ImageView>(R.id.iv_happenings_top)
        tvDetail = view?.findViewById<TextView>(R.id.tv_happenings_top_info)

        rvRoadShows = view?.findViewById<RecyclerView>(R.id.rv_happenings_roadshows)

        pb = view?.findViewById<ProgressBar>(R.id.pb)

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_promotion_happenings
    }

    fun getPromotionData() {
        // onResume calls this on every resume, so any earlier request is cancelled first and only
        // the newest one is kept in getPromoTask.
        if (getPromoTask != null) {
            getPromoTask?.cancel(true)
        }
        val lang = AppConstants.getCurrAPILanguage()
        // context!! throws if the fragment is not attached when this runs.
        val url = Configure.getPromotionListApi(lang, PreferenceUtils.getUDID(context!!))
        getPromoTask = ConnectionMgr.GeneralAsyncTask<ApiResponseObject.PromotionResponse>(url, null, ApiResponseObject.PromotionResponse::class.java, getPromotionCallback)
        getPromoTask?.setProgressBar(pb)
        getPromoTask?.execute()
    }

    fun setupContent(result: ApiResponseObject.PromotionResponse) {
        // Glide hands the loaded drawable to this target, which sets it on ivMain.
        var target:SimpleTarget<Drawable> = object: SimpleTarget<Drawable>(){
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                ivMain?.setImageDrawable(resource)
            }

        }

        // set happening top
        if (result.promotionData.whatsHotPromotionDetail == null) {
            // With no dedicated featured promotion, the first list entry becomes the featured one.
            // For example, a list of 5 shows entry 0 on top and 4 cards below.
            val promotionList = result.promotionData.promotionList
            if (promotionList != null && promotionList.size > 0) {
                Glide.with(context!!).load(promotionList.get(0).imageUrl)
                        .into(target)
                ivMain?.tag = promotionList.get(0).promotionId
                ivMain?.setTag(R.id.tag_tracking_name, promotionList.get(0).trackingName)
                ivMain?.setOnClickListener(activityClickCallback)
                tvDetail?.text = promotionList.get(0).name

                // Removing the featured entry from the response's own list keeps it from being
                // shown again among the cards built next.
                promotionList.removeAt(0)
            }
        } else {
            Glide.with(context!!).load(result.promotionData.whatsHotPromotionDetail.imageUrl)
                    .into(target)
            ivMain?.tag = result.promotionData.whatsHotPromotionDetail.promotionId
            ivMain?.setTag(R.id.tag_tracking_name, result.promotionData.whatsHotPromotionDetail.trackingName)
            ivMain?.setOnClickListener(activityClickCallback)
            tvDetail?.text = result.promotionData.whatsHotPromotionDetail.name
        }

        // add What's happening items
        if (result.promotionData.promotionList != null && result.promotionData.promotionList.size > 0) {
            setupHappeningPromotionItem(result.promotionData.promotionList)
        }

        // add road shows items
        if (result.promotionData.eventList != null && result.promotionData.eventList.size > 0) {
            // context!! throws if the fragment has been detached by the time the data arrives.
            val context = context!!

            // A new adapter is built from the fresh event list on every load and replaces any
            // previous one.
            val adapter = HappeningEventItemAdapter(context, result.promotionData.eventList, activityClickCallback)

            // The grid layout manager is attached only while the list has no adapter, so the
            // two-column layout is set up on the first load.
            if (rvRoadShows?.adapter == null) {
                rvRoadShows?.setLayoutManager(GridLayoutManager(context, 2))
            }
            rvRoadShows?.adapter = adapter

            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Clears both columns and then inflates one card per promotion, placing them alternately.
     * Entries 0, 2 and 4 go to the first column and 1 and 3 to the second, so the first column
     * holds the extra card when the count is odd.
     */
    fun setupHappeningPromotionItem(promotionList: ArrayList<ApiResponseObject.LandingHighlightPromotion>) {
        val llHappeningItem1 = view<LinearLayout?>(R.id.ll_happenings_item1)
        val llHappeningItem2 = view<LinearLayout?>(R.id.ll_happenings_item2)

        // Without clearing, each reload would append a second copy of every card.
        llHappeningItem1?.removeAllViews()
        llHappeningItem2?.removeAllViews()

        // items alternate between the two columns
        var left = true
        for (item in promotionList) {

            var view = LayoutInflater.from(context!!).inflate(R.layout.item_happening_promo_list, null)
            val ivItemImage = view.findViewById<ImageView>(R.id.iv_item_image)
            val tvItemText = view.findViewById<TextView>(R.id.tv_item_text)
            val llContainer = view.findViewById<LinearLayout>(R.id.ll_item_container)

            Glide.with(context!!)
                    .load(item.imageUrl)
                    .into(ivItemImage)

            tvItemText.text = item.name

            // The id, the tracking name and the click listener go on the card's container, so a
            // tap anywhere on the card reports the same promotion.
            llContainer.tag = item.promotionId
            llContainer.setTag(R.id.tag_tracking_name, item.trackingName)
            llContainer.setOnClickListener(activityClickCallback)

            if (left) {
                left = false
                llHappeningItem1?.addView(view)
            } else {
                left = true
                llHappeningItem2?.addView(view)
            }


        }
    }


    /**
     * Fills llRoadShow1 and llRoadShow2 alternately with one inflated card per event, in the same
     * way as the promotion cards. The venue text comes from place.getPlace in the current API
     * language.
     */
    private fun setUpRoadShowEvents(result: ArrayList<ApiResponseObject.PromotionEventItem>) {

        llRoadShow1?.removeAllViews()
        llRoadShow2?.removeAllViews()

        // items alternate between the two columns
        var left = true

        for (item in result) {
            var view = LayoutInflater.from(context!!).inflate(R.layout.item_happening_roadshow, null)

            val llContainer = view.findViewById<LinearLayout>(R.id.ll_item_container)
            val tvItemTitle = view.findViewById<TextView>(R.id.tv_roadshow_item_title)
            val tvItemDate = view.findViewById<TextView>(R.id.tv_roadshow_item_date)
            val tvItemTime = view.findViewById<TextView>(R.id.tv_roadshow_item_time)
            val tvItemVenue = view.findViewById<TextView>(R.id.tv_roadshow_item_venue)

            tvItemTitle.text = item.name
            tvItemDate.text = item.eventDate
            tvItemTime.text = item.eventTime
            tvItemVenue.text = item.place.getPlace(AppConstants.getCurrAPILanguage(), context)

            if (left) {
                left = false
                llRoadShow1?.addView(view)
            } else {
                left = true
                llRoadShow2?.addView(view)
            }

        }


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws when the context does not implement View.OnClickListener. The
            // exception is swallowed, so activityClickCallback keeps its previous value and the
            // items get that listener.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onResume() {
        super.onResume()

        // The data is fetched again on every resume, so returning to the screen always shows a
        // fresh list.
        getPromotionData()
    }

    override fun onDestroyView() {

        // The request is cancelled before the view goes away, because its callback and progress
        // bar refer to the views of this fragment.
        getPromoTask?.cancel(true)

        super.onDestroyView()
    }

    companion object {

        /**
         * Always sets an arguments bundle, using an empty one when args is null, so later code
         * never sees missing arguments.
         */
        fun newInstance(args: Bundle?): HappeningFragment {
            val fragment = HappeningFragment()
            if (args != null) {
                fragment.setArguments(args)
            } else {
                fragment.setArguments(Bundle())
            }
            return fragment
        }
    }

}
