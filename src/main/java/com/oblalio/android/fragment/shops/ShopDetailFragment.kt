/*
 * Shows one shop's details, loaded from the server by the shop ID stored in the fragment
 * arguments. The base class calls connectViews to look up views and wire the share and "more"
 * buttons. onActivityCreated starts the request, and a successful reply reaches setupContent
 * through getShopDetailCallback. setupContent fills every section, hides the empty ones and keeps
 * the reply in shopDetailResult, which the share and favourite handlers read later. Clicks on the
 * location, tags and recommended shops go to the host activity through activityClickCallback,
 * which onAttach sets.
 */
package com.oblalio.android.fragment.shops

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.activity.ShopDetailActivity
import com.oblalio.android.adapter.viewpager.ImageUrlVPAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ApiResponseObject.OfferItem
import com.oblalio.android.api.ApiResponseObject.ShopDetailResponse
import com.oblalio.android.api.ApiResponseObject.ShopListItem
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFavouriteFragment
import com.oblalio.android.dp
import com.oblalio.android.viewpager.IconIndicator
import com.oblalio.android.widget.FixRatioImageView
import com.oblalio.android.widget.TagView

import net.cachapa.expandablelayout.ExpandableLayout

class ShopDetailFragment() : BaseFavouriteFragment() {

    companion object {

        /**
         * Puts the ID in the arguments bundle so that getShopDetail can read it back under the
         * same key.
         */
        fun newInstance(shopID: String): ShopDetailFragment {
            val fragment = ShopDetailFragment()
            val args = Bundle()
            args.putString(AppConstants.BUNDLE_SHOP_ID, shopID)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Height-to-width ratio of the promotion pager. For example, a 1080 px wide screen gives a
     * pager height of 1080 × 0.752 = 812.16, which is truncated to 812 px.
     */
    val IMG_RATIO: Float = 0.752f

    /**
     * Holds the running request so it can be cancelled before a new one starts or when the view is
     * destroyed.
     */
    var getShopDetailTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.ShopDetailResponse>? = null

    var vpPromotion: ViewPager? = null
    var iconIndicator: IconIndicator? = null
    var tagView: TagView? = null
    var tvButtonMore: TextView? = null
    var tvInfo: TextView? = null
    var ivShopDetailFavourite: ImageView? = null
    /**
     * Set only by setupContent. Until then sharing does nothing and the favourite toggle has no
     * data to read.
     */
    var shopDetailResult: ShopDetailResponse? = null

    /**
     * The host activity, if it implements View.OnClickListener; otherwise null. Views whose clicks
     * it handles carry their IDs in tags.
     */
    var activityClickCallback: View.OnClickListener? = null

    var pb: ProgressBar? = null

    var svMain: ScrollView? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_shop_detail
    }

    override fun connectViews() {
        vpPromotion = view?.findViewById<ViewPager>(R.id.vp_shop_detail)
        iconIndicator = view?.findViewById<IconIndicator>(R.id.icon_indicator)

        vpPromotion?.layoutParams?.height = (Configure.SCREEN_WIDTH * IMG_RATIO).toInt()

        pb = view?.findViewById<ProgressBar>(R.id.pb)

        tagView = view?.findViewById<TagView>(R.id.tag_view)

        tvButtonMore = view?.findViewById<TextView>(R.id.tv_shop_detail_more_info)
        // Stays hidden until the delayed check in setupContent finds the info text ellipsized.
        tvButtonMore?.visibility = View.GONE
        tvButtonMore?.setOnClickListener {
            // Removes the line limit so the full info text shows; the button then hides itself
            // because it has nothing left to reveal.
            tvInfo?.maxLines = Integer.MAX_VALUE
            tvButtonMore?.visibility = View.GONE
        }

        ivShopDetailFavourite = view(R.id.iv_shop_detail_favourite)

        var ivShopDetailShare = view<ImageView?>(R.id.iv_shop_detail_share)
        ivShopDetailShare?.setOnClickListener {
            // Sharing needs loaded data, so taps before the reply arrives are ignored.
            if (shopDetailResult != null && shopDetailResult?.data != null) {
                doSharing()
            }
        }

        svMain = view(R.id.sv_shop_detail)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getShopDetail()
    }

    private fun getShopDetail() {
        // Cancels any earlier request so only one callback can fill the views.
        getShopDetailTask?.cancel(true)

        val language = AppConstants.getCurrAPILanguage()
        // Uses context!!, so this must only run while the fragment is attached, which holds after
        // onActivityCreated.
        val deviceId = PreferenceUtils.getUDID(context!!)
        val url = Configure.getShopDetailApi(language, deviceId, arguments?.getString(AppConstants.BUNDLE_SHOP_ID))
        getShopDetailTask = ConnectionMgr.GeneralAsyncTask(url, null,
                ShopDetailResponse::class.java, getShopDetailCallback)
        getShopDetailTask?.setProgressBar(pb)
        getShopDetailTask?.execute()
    }

    var getShopDetailCallback: ConnectionMgr.OnGettingDataDone<ShopDetailResponse> = object : ConnectionMgr.OnGettingDataDone<ShopDetailResponse>() {
        override fun onSuccess(result: ShopDetailResponse?) {
            // A null result or a non-OK status goes to the error branch. The dialog appears only
            // when the server sent a non-empty message; otherwise nothing is shown.
            if (result != null && result.isStatusOK()) {
                setupContent(result)
            } else {
                val errmsg = result?.errorMsg
                if (errmsg != null && errmsg.length > 0) {
                    AlertDialog.Builder(context)
                            .setMessage(errmsg)
                            .setPositiveButton(getString(R.string.button_ok)) { dialog, which -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                }
            }
        }
    }

    fun setupContent(result: ShopDetailResponse) {
        shopDetailResult = result
        val data = result.data
        // With no images, the pager is removed and the host, which must be a ShopDetailActivity
        // because of the cast, switches its top bar to a white background.
        if (data?.imageList == null || data?.imageList?.size == 0) {
            (context!! as ShopDetailActivity).showTopBarWhiteBG()
            vpPromotion?.visibility = View.GONE
        }
        try {
            val adapter = ImageUrlVPAdapter(context!!)
            adapter.setValueList(result.data.imageList)
            vpPromotion?.adapter = adapter
            iconIndicator?.setViewPager(vpPromotion)
            iconIndicator?.notifyDataSetChanged()
            // The indicator is shown only when there is more than one image to page through.
            iconIndicator?.visibility = if (result.data.imageList.size > 1) View.VISIBLE else View.GONE
        } catch (e: Exception) {
        }

        if (result.data.isFavorite) {
            ivShopDetailFavourite?.setImageResource(R.drawable.offer_add_favourite_added)
        } else {
            ivShopDetailFavourite?.setImageResource(R.drawable.offer_add_favourite)
        }

        ivShopDetailFavourite?.setOnClickListener {
            try {
                // Flips the stored flag and updates the icon at once, then reports the new state.
                // Shop favourites pass true as the last argument, while offer favourites pass
                // false.
                shopDetailResult?.data?.isFavorite = !shopDetailResult?.data?.isFavorite!!
                var fav = shopDetailResult?.data?.isFavorite!!
                if (fav) {
                    ivShopDetailFavourite?.setImageResource(R.drawable.offer_add_favourite_added)
                } else {
                    ivShopDetailFavourite?.setImageResource(R.drawable.offer_add_favourite)
                }
                doUpdateFavourite(pb, shopDetailResult?.data?.shopId!!, fav, true)
            } catch (e: Exception) {

            }
        }

        var tvShopDetailTitle = view<TextView?>(R.id.tv_shop_detail_title)
        tvShopDetailTitle?.text = data?.name

        var tvShopDetailType = view<TextView?>(R.id.tv_shop_detail_type)
        tvShopDetailType?.text = data?.categoryName

        if (!TextUtils.isEmpty(data?.phone)) {
            // Each "/"-separated number becomes its own dial link
            val spannable = SpannableString(result.data.phone)
            // Each number is trimmed and then located in the original string, so the span covers
            // just the digits. For example, "1234 / 5678" gives spans at positions 0–4 and 7–11.
            val phoneList = result.data.phone.split("/").map { it.trim() }
            phoneList.forEach {
                val clickableSpan = CustomURLSpan(it)
                spannable.setSpan(clickableSpan, result.data.phone.indexOf(it),
                        result.data.phone.indexOf(it) + it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            val tvShopDetailTel = view<TextView?>(R.id.tv_shop_detail_tel)
            tvShopDetailTel?.text = spannable
            tvShopDetailTel?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            val tvShopDetailTel = view<TextView?>(R.id.tv_shop_detail_tel)
            tvShopDetailTel?.visibility = View.GONE
        }

        // The tag carries the mall navigation ID for the host activity's click handler. The same
        // TextView's text is reused as the address when sharing.
        if (data?.place != null) {
            val tvShopDetailLocation = view<TextView?>(R.id.tv_shop_detail_location)
            if (tvShopDetailLocation != null) {
                tvShopDetailLocation.text = Html.fromHtml("<u>" +
                        data?.place?.getPlace(AppConstants.getCurrAPILanguage(), context) + "</u>")
            }
            tvShopDetailLocation?.tag = data.place.getMallNaviUUID()
            tvShopDetailLocation?.setOnClickListener(activityClickCallback)
        } else {
            val tvShopDetailLocation = view<TextView?>(R.id.tv_shop_detail_location)
            tvShopDetailLocation?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(data?.openingHour)) {
            val tvShopDetailTime = view<TextView?>(R.id.tv_shop_detail_time)
            tvShopDetailTime?.text = data?.openingHour
        } else {
            val tvShopDetailTime = view<TextView?>(R.id.tv_shop_detail_time)
            tvShopDetailTime?.visibility = View.GONE
        }

        val paymentMethodList = data?.paymentMethod
        if (paymentMethodList != null && paymentMethodList.size > 0) {
            val tvShopDetailPayMethod = view<TextView?>(R.id.tv_shop_detail_pay_method)
            tvShopDetailPayMethod?.apply {
                text = paymentMethodList.joinToString(", ")
            }
        } else {
            val tvShopDetailPayMethod = view<TextView?>(R.id.tv_shop_detail_pay_method)
            tvShopDetailPayMethod?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(data?.websiteUrl)) {
            val tvShopDetailWebsite = view<TextView?>(R.id.tv_shop_detail_website)
            tvShopDetailWebsite?. apply {
                text = data?.websiteUrl
                tag = data?.websiteUrl
                // The URL is read back from the tag and opened in the in-app browser under the
                // "bundle_web_url" extra.
                setOnClickListener { view ->
                    if (view.tag != null) {
                        var intent = Intent(this@ShopDetailFragment.context!!, InAppBrowserActivity::class.java)
                        intent.putExtra("bundle_web_url", view.tag as String)
                        startActivity(intent)
                    }
                }
            }
        } else {
            val tvShopDetailWebsite = view<TextView?>(R.id.tv_shop_detail_website)
            tvShopDetailWebsite?.visibility = View.GONE
        }

        // Offers are built only when the list is non-empty; otherwise the offers container keeps
        // its layout content.
        data?.offerList?.let { if (it.size > 0) setupOffers(it) }

        if (data?.tag != null && data?.tag?.size != 0) {
            val llShopDetailTag = view<LinearLayout?>(R.id.ll_shop_detail_tag)
            llShopDetailTag?.visibility = View.VISIBLE
            // Tag clicks are passed to the host activity's listener.
            tagView?.setDataList(data?.tag, activityClickCallback)
        } else {
            val llShopDetailTag = view<LinearLayout?>(R.id.ll_shop_detail_tag)
            llShopDetailTag?.visibility = View.GONE
        }

        tvInfo = view(R.id.tv_shop_detail_info)
        if (!TextUtils.isEmpty(data?.info)) {
            tvInfo?.text = data?.info
            // Checked after a delay so the text has been laid out; shows "more" when the last line is ellipsized
            Handler().postDelayed({
                tvInfo?.apply {
                    this.layout?.let {
                        // Only the last line is checked, because an ellipsis appears only on the
                        // final visible line of a line-limited text.
                        if (it.getEllipsisCount(lineCount - 1) > 0) {
                            tvButtonMore?.visibility = View.VISIBLE
                        }
                    }
                }

            }, 100)
        } else {
            val llShopDetailShopInfo = view<LinearLayout?>(R.id.ll_shop_detail_shop_info)
            llShopDetailShopInfo?.visibility = View.GONE
        }

        val recommendShop = data?.recommendShop
        if (recommendShop != null && recommendShop.size != 0) {
            val tvLabelShopDetailAlsoLike = view<TextView?>(R.id.tv_label_shop_detail_also_like)
            tvLabelShopDetailAlsoLike?.visibility = View.VISIBLE
            val llAlsoLike = view<LinearLayout?>(R.id.ll_shop_detail_also_like)
            llAlsoLike?.removeAllViews()

            // Fill up to three slots with empty placeholders
            while (recommendShop.size < 3) {
                // Placeholders are added to the reply's own list, so the list keeps them
                // afterwards. With one recommended shop, two placeholders are added. A list of
                // three or more is left as it is.
                recommendShop.add(ShopListItem(true))
            }

            recommendShop.forEach { shop ->
                @SuppressLint("InflateParams")
                val itemAlsoLike = LayoutInflater.from(context!!).inflate(R.layout.item_you_may_also_like, null)
                if (shop.isEmpty) {
                    // INVISIBLE, not GONE, keeps the slot's width so real items stay at one third
                    // each.
                    itemAlsoLike.visibility = View.INVISIBLE
                } else {
                    val iv = itemAlsoLike.findViewById<FixRatioImageView>(R.id.iv_landing_hotshop)
                    iv.setRatio(0.75f)
                    Glide.with(context!!).load(shop.imageUrl)
                            .into(iv)
                    // The shop ID goes under shop_id_tag so the host activity's listener can tell
                    // which shop was tapped.
                    iv.setTag(R.id.shop_id_tag, shop.shopId)
                    iv.setOnClickListener(activityClickCallback)
                    itemAlsoLike.findViewById<TextView>(R.id.tv_landing_hotshop_name)?.text = shop.name
                }

                // Zero width with weight 1 splits the row evenly among all items; each has a 10 dp
                // right margin.
                val param = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    rightMargin = 10.dp()
                    weight = 1.0f
                }
                llAlsoLike?.addView(itemAlsoLike, param)

            }
        } else {
            val tvLabelShopDetailAlsoLike = view<TextView?>(R.id.tv_label_shop_detail_also_like)
            tvLabelShopDetailAlsoLike?.visibility = View.GONE
        }
    }

    fun doSharing() {

        // The address is taken from the location TextView's current text, so this should run after
        // setupContent. Phone and website lines are added only when non-empty, and the share URL
        // always ends the text.
        var shareString = shopDetailResult?.data?.name +
                "\n" + getString(R.string.address) + ": " +
                view<TextView?>(R.id.tv_shop_detail_location)?.text.toString()
        val phone = shopDetailResult?.data?.phone
        if (!TextUtils.isEmpty(phone)) {
            shareString += ("\n" + getString(R.string.tel) + ": " + phone)
        }
        val website = shopDetailResult?.data?.websiteUrl
        if (!TextUtils.isEmpty(website)) {
            shareString += ("\n" + getString(R.string.website) + ": " + website)
        }
        shareString += "\n" + shopDetailResult?.data?.shareUrl
        shareText(shareString)

    }

    /**
     * Clears earlier rows, then adds each offer row followed by a full-width 10 dp spacer in the
     * page background colour.
     */
    private fun setupOffers(offerList: ArrayList<OfferItem>) {
        val llShopDetailOffers = view<LinearLayout?>(R.id.ll_shop_detail_offers)
        llShopDetailOffers?.removeAllViews()
        offerList.forEach {
            @SuppressLint("InflateParams")
            val itemView = LayoutInflater.from(context!!).inflate(R.layout.item_offers_rv, null)
            llShopDetailOffers?.addView(itemView)

            bindOfferItemView(itemView, it, context!!)

            val spaceView = ImageView(context!!)
            spaceView.setBackgroundColor(context?.resources?.getColor(R.color.landing_page_bg)!!)
            llShopDetailOffers?.let {
                it.addView(spaceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10.dp()))
            }

        }
    }

    /**
     * Fills one offer row and wires its share, favourite and expand actions. A null item leaves
     * the row unbound.
     */
    private fun bindOfferItemView(itemView: View, item: OfferItem?, context: Context) {
        val tvSubheader = itemView.findViewById<TextView>(R.id.tv_offer_item_subheader)
        val ivImage = itemView.findViewById<ImageView>(R.id.iv_offer_item_image)
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_offer_item_title)
        val tvDesc = itemView.findViewById<TextView>(R.id.tv_offer_item_desc)
        val tvDate = itemView.findViewById<TextView>(R.id.tv_offer_item_date)
        val ivShare = itemView.findViewById<ImageView>(R.id.iv_offer_item_share)
        val ivFavourite = itemView.findViewById<View>(R.id.iv_offer_item_favourite)
        val tvTnCLabel = itemView.findViewById<TextView>(R.id.tv_offer_item_tnc_label)
        val tvTnC = itemView.findViewById<TextView>(R.id.tv_offer_item_tnc)

        val llContainer = itemView.findViewById<LinearLayout>(R.id.ll_item_container)
        val llItemOffer = itemView.findViewById<LinearLayout>(R.id.ll_item_offer)
        val elOfferItem = itemView.findViewById<View>(R.id.el_offer_item)

        item?.let { offerItem ->
            Glide.with(context)
                    .load(item.imageUrl)
                    .into(ivImage)

            tvSubheader.visibility

            tvTitle.text = item.name
            tvDesc.text = item.description
            tvDate.text = context.getString(R.string.valid_till, item.validTillDisplay)

            tvTnC.text = item.termsNConditions
            tvTnCLabel.text = Html.fromHtml("<u>" + context.getString(R.string.terms_and_conditions) + "</u>")

            if (item.isFavorite) {
                (ivFavourite as ImageView).setImageResource(R.drawable.offer_add_favourite_added)
            } else {
                (ivFavourite as ImageView).setImageResource(R.drawable.offer_add_favourite)
            }

            // The OfferItem is kept in the view's tag and read back on click.
            ivShare.tag = item
            ivShare.setOnClickListener { view ->
                val item = view.tag as OfferItem
                shareText(getString(R.string.offer_share_title) + "\n" + item.name + " " +
                        item.description + " " + item.shareUrl)
            }

            ivFavourite.tag = item
            ivFavourite.setOnClickListener { view ->
                val item = view.tag as OfferItem
                // The item's flag is flipped in place, and its shopOfferId is sent as a string.
                item.isFavorite = !item.isFavorite
                if (item.isFavorite) {
                    (ivFavourite as ImageView).setImageResource(R.drawable.offer_add_favourite_added)
                } else {
                    (ivFavourite as ImageView).setImageResource(R.drawable.offer_add_favourite)
                }

                doUpdateFavourite(pb, item.shopOfferId.toString(), item.isFavorite, false)
            }

            // Tapping the row header toggles the expandable section. Expanding also scrolls the
            // page to the row.
            llItemOffer.setOnClickListener { view ->

                if ((elOfferItem as ExpandableLayout).isExpanded) {
                    elOfferItem.collapse()
                } else {
                    elOfferItem.expand()
                    // The target y is the row's top plus the offers container's top. The scroll
                    // waits 200 ms while the section expands.
                    val rvOfferItemTop = view.top + (view(R.id.ll_shop_detail_offers) as LinearLayout).top
                    Handler().postDelayed({
                        try {
                            svMain?.smoothScrollTo(0, rvOfferItemTop)
                        } catch (e: Exception){}
                    }, 200)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Stops the pending request once the views it would fill are gone.
        getShopDetailTask?.cancel(true)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement View.OnClickListener, the cast throws and the catch
            // leaves the callback null, so location, tag and recommended-shop clicks then do
            // nothing.
            this.activityClickCallback = context as View.OnClickListener?
        } catch (e: Exception) {
        }

    }

    /**
     * A link span for one phone number: it is drawn without an underline in the default text
     * colour, and tapping it opens the dialer.
     */
    inner class CustomURLSpan(var term: String) : URLSpan(term) {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = resources.getColor(R.color.default_textcolor)
        }

        override fun onClick(widget: View) {
            try {
                // ACTION_DIAL only fills in the number in the dialer; a missing dialer app is
                // caught and logged.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + term))
                context!!.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

    }

}
