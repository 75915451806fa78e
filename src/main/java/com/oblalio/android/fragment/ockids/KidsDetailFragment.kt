/*
 * Shows one gift item's details: its image, name, description, stock, redemption dates and points.
 * The item is passed in the fragment arguments under the key "SinoIDGiftDetailObject".
 * onActivityCreated reads the object and calls setupContent only when it is present. setupContent
 * fills the views and scales the frame to the screen width. A host activity that implements
 * View.OnClickListener becomes the listener of the "more" button. The button's tag holds the
 * detail object, so the listener receives it through the clicked view.
 */
package com.oblalio.android.fragment.ockids

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.oblalio.android.Configure
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.dp

class KidsDetailFragment : BaseFragment() {

    var activityClickCallback: View.OnClickListener? = null

    var btnMore: Button? = null
    var detailObj: ApiResponseObject.SinoIDGiftDetailObject? = null

    var alertDialog: AlertDialog? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without the object no view is filled and the button keeps no listener.
        if (arguments?.getSerializable("SinoIDGiftDetailObject") != null) {
            detailObj = arguments!!.getSerializable("SinoIDGiftDetailObject") as ApiResponseObject.SinoIDGiftDetailObject

            setupContent()
        }
    }

    override fun connectViews() {
        btnMore = view(R.id.btn_kids_event_detail_more)
    }

    fun setupContent() {
        val ctx = context!!
        Glide.with(ctx).load(detailObj?.images).into(view(R.id.iv_image) as ImageView)

        view<TextView?>(R.id.tv_kids_detail_title)?.text = detailObj?.name
        view<TextView?>(R.id.tv_kids_detail_about)?.text = detailObj?.description


        // Zero shows the out-of-stock text. Any other value, including null, is shown through
        // toString.
        val qty = if (detailObj?.quantity == 0)
                        resources.getString(R.string.out_of_stock)
                    else
                        detailObj?.quantity.toString()
        view<TextView?>(R.id.tv_gift_item_qty)?.text = qty

        val dateRedeemStart = detailObj?.getFormattedRedeemStartDate(ctx)
        val dateRedeemEnd = detailObj?.getFormattedRedeemEndDate(ctx)

        // Equal formatted strings show one date with the single-date text. Otherwise both dates
        // fill the range text.
        if (dateRedeemStart == dateRedeemEnd) {
            val date = detailObj?.getFormattedRedeemStartDate(ctx)
            view<TextView?>(R.id.tv_gift_item_date)?.text = resources.getString(R.string.date_range_same_date,
                    date)
        } else {
            val sinceDate = detailObj?.getFormattedRedeemStartDate(ctx)
            val toDate = detailObj?.getFormattedRedeemEndDate(ctx)

            view<TextView?>(R.id.tv_gift_item_date)?.text = resources.getString(R.string.date_range, sinceDate, toDate)
        }

        // A null point value leaves the text empty.
        view<TextView?>(R.id.tv_gift_item_pts)?.text = detailObj?.point?.toString()

        val parentFrame = view<RelativeLayout?>(R.id.rl_kids_detail_frame)
        // scale the frame, designed for a 310dp wide screen, to the actual screen width
        val logoRatio = Configure.SCREEN_WIDTH.toFloat() / 310.dp()
        val logoParams = parentFrame?.layoutParams
        // For example, if SCREEN_WIDTH equals 620dp in pixels, the ratio is 2 and the height
        // becomes 500dp in pixels.
        logoParams?.height = (250.dp() * logoRatio).toInt()
        parentFrame?.scaleX = logoRatio
        parentFrame?.scaleY = logoRatio

        // A null callback leaves the button without a click listener.
        btnMore?.setOnClickListener(activityClickCallback)
        btnMore?.tag = detailObj
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()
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

    override fun getLayoutID(): Int {
        return R.layout.fragment_ockids_detail
    }

    companion object {
        /**
         * The bundle is stored as given and must hold the detail object for any content to appear.
         */
        fun newInstance(b: Bundle): KidsDetailFragment {
            val f = KidsDetailFragment()
            f.arguments = b
            return f
        }
    }
}
