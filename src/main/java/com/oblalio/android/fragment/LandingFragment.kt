/*
 * Builds a mall landing screen from three independent network requests: landing info (promotions,
 * banners, shop list), the movie list and car park vacancy. The request methods each hold their
 * GeneralAsyncTask in a field, cancel any earlier one, start a new one sharing the progress bar
 * pb, and hand the parsed response to a callback object that fills one part of the screen.
 * connectViews looks the views up into nullable fields, and each later step reaches them through
 * safe calls. Most taps are forwarded to the hosting activity when it implements
 * View.OnClickListener. Flags in Configure and MallConfigure decide which sections and car park
 * rows appear.
 */
package com.oblalio.android.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.MallConfigure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.adapter.recyclerview.LandingHotShopAdapter
import com.oblalio.android.adapter.recyclerview.LandingMovieListAdapter
import com.oblalio.android.adapter.viewpager.LandingPromotionAdapter
import com.oblalio.android.api.ApiResponseObject.CarparkVacancyResponse
import com.oblalio.android.api.ApiResponseObject.CarparkVacancySlot
import com.oblalio.android.api.ApiResponseObject.GetMovieResponse
import com.oblalio.android.api.ApiResponseObject.LandingInfoData
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.viewpager.IconIndicator

class LandingFragment : BaseFragment() {
    // views
    var vpPromotion: ViewPager? = null
    var iconIndicator: IconIndicator? = null
    var rvHot: RecyclerView? = null
    var rvMovie: RecyclerView? = null
    var ivOCLab: ImageView? = null
    var ivKids: ImageView? = null
    var ivBeauty: ImageView? = null
    var pb: ProgressBar? = null
    var tvCarVacancy1: TextView? = null
    var tvCarVacancy2: TextView? = null
    var tvCarVacancy3: TextView? = null
    var llCarVacancy3: LinearLayout? = null
    var ivCampaignBanner: ImageView? = null
    var llOCPlus: LinearLayout? = null
    var tvOCPlusLabel: TextView? = null

    // callbacks
    var activityClickCallback: View.OnClickListener? = null

    // tasks
    var getLandingTask: GeneralAsyncTask<LandingInfoData>? = null
    /**
     * Each request is kept in a field so that a restart or onDestroyView can cancel the one still
     * running.
     */
    var getCarVacancyTask: GeneralAsyncTask<CarparkVacancyResponse>? = null
    var getMovieListTask: GeneralAsyncTask<GetMovieResponse>? = null

    /**
     * If the host does not implement View.OnClickListener, the cast throws and the exception is
     * swallowed. activityClickCallback then stays null, and every view given it as a listener
     * handles no clicks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            activityClickCallback = context as View.OnClickListener
        } catch (ignored: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The three requests run independently and may finish in any order. Each fills only its
        // own section, so no ordering between them is needed.
        getLandingInfo()
        getMovieData()
        getCarVacancySlot()

        // The lab and kids images get the host's listener here. Parking, beauty and the list
        // adapters receive the same callback elsewhere.
        ivOCLab?.setOnClickListener(activityClickCallback)
        ivKids?.setOnClickListener(activityClickCallback)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Any of the three requests still in flight is cancelled with cancel(true) when the view is
     * torn down, so that no callback outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (getLandingTask != null) {
            getLandingTask!!.cancel(true)
        }
        if (getCarVacancyTask != null) {
            getCarVacancyTask!!.cancel(true)
        }
        if (getMovieListTask != null) {
            getMovieListTask!!.cancel(true)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_landing
    }

    override fun connectViews() {
        vpPromotion = view?.findViewById(R.id.vp_landing)
        iconIndicator = view?.findViewById(R.id.icon_indicator)
        rvHot = view?.findViewById(R.id.recyclerview_hot)
        rvMovie = view?.findViewById(R.id.recyclerview_movie)
        ivOCLab = view?.findViewById(R.id.iv_oclab)
        ivKids = view?.findViewById(R.id.iv_ockids)
        tvCarVacancy1 = view?.findViewById(R.id.tv_parking_oc1_quota)
        tvCarVacancy2 = view?.findViewById(R.id.tv_parking_oc2_quota)
        tvCarVacancy3 = view?.findViewById(R.id.tv_parking_oc3_quota)
        llCarVacancy3 = view?.findViewById(R.id.ll_landing_parking_section3)
        // The third car park row appears only when the mall has three car parks and is not TMTP.
        // For TMTP, the third site's figure is shown in row 2 instead (see the label swap below
        // and setupCarVacancy).
        if (MallConfigure.getCarParkNum() == 3) {
            if (MallConfigure.getMallName() != Configure.Mall.TMTP) {
                llCarVacancy3?.visibility = View.VISIBLE
            }
        }
        ivCampaignBanner = view?.findViewById(R.id.iv_landing_banner)
        ivCampaignBanner?.visibility = View.GONE
        pb = view?.findViewById(R.id.pb)
        llOCPlus = view?.findViewById(R.id.ll_landing_ocplus)
        ivBeauty = view?.findViewById(R.id.iv_landing_beauty_banner)
        tvOCPlusLabel = view?.findViewById(R.id.tv_landing_ocplus_label)

        val llp = vpPromotion?.layoutParams
        // Sets the promotion pager height from the screen width, e.g. 1080 px × 0.752 = 812.16,
        // which truncates to 812 px.
        llp?.height = (Configure.SCREEN_WIDTH * PROMOTION_IMG_RATIO).toInt()

        view<TextView?>(R.id.tv_oc1_parking_label)?.text = resources.getString(R.string.parking_phase1)
        view<TextView?>(R.id.tv_oc2_parking_label)?.text = resources.getString(R.string.parking_phase2)
        view<TextView?>(R.id.tv_oc3_parking_label)?.text = resources.getString(R.string.parking_phase3)
        // For TMTP the second row is relabelled as phase 3, matching the value swap in
        // setupCarVacancy.
        if (MallConfigure.getMallName() == Configure.Mall.TMTP) {
            view<TextView?>(R.id.tv_oc2_parking_label)?.text = resources.getString(R.string.parking_phase3)
        }
        view<LinearLayout?>(R.id.ll_landing_parking)?.setOnClickListener(activityClickCallback)
        ivBeauty?.setOnClickListener(activityClickCallback)
    }

    fun setupAppBanner() {}

    fun getLandingInfo() {
        // Cancelling first keeps at most one landing request per fragment; the field is then
        // replaced by the new task.
        if (getLandingTask != null) {
            getLandingTask!!.cancel(true)
        }
        // The request URL is built from the current API language and the device UDID. The response
        // is parsed into LandingInfoData and delivered to landingTaskCallback.
        getLandingTask = GeneralAsyncTask(
            Configure.getLandingInfoApi(
                AppConstants.getCurrAPILanguage(),
                PreferenceUtils.getUDID(
                    requireContext()
                )
            ),
            null, LandingInfoData::class.java, landingTaskCallback
        )
        getLandingTask!!.setProgressBar(pb)
        getLandingTask!!.execute()
    }

    fun getCarVacancySlot() {
        if (getCarVacancyTask != null) {
            getCarVacancyTask!!.cancel(true)
        }
        getCarVacancyTask = GeneralAsyncTask(
            Configure.getParkingVacancyApi(
                AppConstants.getCurrAPILanguage(),
                PreferenceUtils.getUDID(
                    requireContext()
                )
            ),
            null, CarparkVacancyResponse::class.java, getVacancyCallback
        )
        getCarVacancyTask!!.setProgressBar(pb)
        getCarVacancyTask!!.execute()
    }

    var getVacancyCallback: OnGettingDataDone<CarparkVacancyResponse> =
        object : OnGettingDataDone<CarparkVacancyResponse>() {
            override fun onSuccess(result: CarparkVacancyResponse?) {
                // A null result, a failed status, null data or an empty list all fall through to
                // an empty list, so every vacancy label shows "--".
                if (result != null && result.isStatusOK && result.data != null && result.data.vacancyList != null && result.data.vacancyList.size > 0) {
                    setupCarVacancy(result.data.vacancyList)
                } else {
                    setupCarVacancy(java.util.ArrayList())
                }
            }
        }

    /**
     * Builds a siteId to vehicle-count map; if a site id repeats, the later slot wins. Example:
     * slots (A, "12") and (B, "") with site1 = A and site2 = B give row 1 "12", row 2 "--" because
     * the count is empty, and row 3 "--" if site3 is absent. TextUtils.isEmpty treats both a
     * missing key (null) and "" as empty.
     */
    fun setupCarVacancy(result: ArrayList<CarparkVacancySlot>) {
        val slotMap = HashMap<String, String>()
        for (slot in result) {
            slotMap[slot.siteId] = slot.numberOfHourlyVehicles
        }
        tvCarVacancy1?.text = if (TextUtils.isEmpty(slotMap[Configure.carParkSite1])) "--" else slotMap[Configure.carParkSite1]
        tvCarVacancy2?.text = if (TextUtils.isEmpty(slotMap[Configure.carParkSite2])) "--" else slotMap[Configure.carParkSite2]
        tvCarVacancy3?.text = if (TextUtils.isEmpty(slotMap[Configure.carParkSite3])) "--" else slotMap[Configure.carParkSite3]
        // TMTP overwrites row 2 with site 3's count, after row 2 was first filled from site 2.
        if (MallConfigure.getMallName() == Configure.Mall.TMTP) {
            tvCarVacancy2?.text = if (TextUtils.isEmpty(slotMap[Configure.carParkSite3])) "--" else slotMap[Configure.carParkSite3]
        }
    }

    private fun getMovieData() {
        if (getMovieListTask != null) {
            getMovieListTask!!.cancel(true)
        }
        getMovieListTask = GeneralAsyncTask(
            Configure.getMovieListApi(
                AppConstants.getCurrAPILanguage(),
                PreferenceUtils.getUDID(
                    requireContext()
                )
            ),
            null, GetMovieResponse::class.java, getMovieListCallback
        )
        getMovieListTask!!.setProgressBar(pb)
        getMovieListTask!!.execute()
    }

    var getMovieListCallback: OnGettingDataDone<GetMovieResponse> =
        object : OnGettingDataDone<GetMovieResponse>() {
            // On failure, an alert appears only when the response carries a non-empty errorMsg. A
            // null result or a blank message fails silently and leaves the movie list empty.
            override fun onSuccess(result: GetMovieResponse?) {
                if (result != null && result.isStatusOK) {
                    setupContent(result)
                } else {
                    val errorMsg = result?.errorMsg
                    if (errorMsg != null && errorMsg.isNotEmpty()) {
                        AlertDialog.Builder(context)
                            .setMessage(errorMsg)
                            .setPositiveButton(
                                getString(R.string.button_ok)
                            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                    }
                }
            }
        }

    fun setupContent(result: GetMovieResponse) {
        // When data is null, the adapter receives a null list as is. The list scrolls horizontally
        // and is rebuilt from scratch on each successful response.
        val adapter = LandingMovieListAdapter(requireContext(), result.data?.movieList, activityClickCallback)
        rvMovie?.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        rvMovie?.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private val landingTaskCallback: OnGettingDataDone<LandingInfoData> =
        object : OnGettingDataDone<LandingInfoData>() {
            override fun onSuccess(result: LandingInfoData?) {
                // Data must be non-null here because getLandingInfoSuccess dereferences
                // result.data without checks in several places.
                if (result != null && result.isStatusOK && result.data != null) {
                    getLandingInfoSuccess(result)
                } else {
                    val errorMsg = result?.errorMsg
                    if (errorMsg != null && errorMsg.isNotEmpty()) {
                        AlertDialog.Builder(context)
                            .setMessage(errorMsg)
                            .setPositiveButton(
                                getString(R.string.button_ok)
                            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                    }
                }
            }
        }

    fun getLandingInfoSuccess(result: LandingInfoData) {
        // A null promotion list throws inside this block and is ignored. The rest of the landing
        // setup still runs.
        try {
            val adapter = LandingPromotionAdapter(requireContext())
            adapter.setValueList(result.data.alPromotions)
            adapter.setOnClickListener(activityClickCallback)
            vpPromotion?.adapter = adapter
            if (iconIndicator != null) {
                iconIndicator!!.setViewPager(vpPromotion)
                iconIndicator!!.notifyDataSetChanged()
                // The indicator is shown only for more than one promotion; with a single promotion
                // it is GONE.
                iconIndicator!!.visibility = if (result.data.alPromotions.size > 1) View.VISIBLE else View.GONE
            }
        } catch (e: Exception) {
        }
        // With showMovie off, the movie list and its label are hidden even though the movie
        // request still runs.
        if (!Configure.showMovie) {
            rvMovie?.visibility = View.GONE
            view?.findViewById<View>(R.id.recyclerview_movie_label)?.visibility = View.GONE
        }

        // Beauty Banner / OC Plus Banner Settings
        if (!Configure.showMenuBeauty && !Configure.showLandingOCPlus) {
            // Three cases are handled. With neither flag set, the OC Plus block and its label are
            // hidden. When showLandingOCPlus is set, it takes precedence over the beauty flag:
            // thumbnails load and the beauty banner hides. Otherwise only the beauty banner shows,
            // and the label reads menu_beauty.
            llOCPlus?.visibility = View.GONE
            tvOCPlusLabel?.visibility = View.GONE
        } else if (Configure.showLandingOCPlus) {
            tvOCPlusLabel?.text = getString(R.string.oc_plus)
            if (ivOCLab != null) {
                Glide.with(requireContext()).load(result.data.stemLabThumbnail).into(ivOCLab!!)
            }
            if (ivKids != null) {
                Glide.with(requireContext()).load(result.data.olympianKidsThumbnail)
                    .into(ivKids!!)
            }
            if (!Configure.showOCKids) {
                // INVISIBLE keeps the kids image's space in the layout, so the neighbouring lab
                // image does not shift.
                ivKids?.visibility = View.INVISIBLE
            }
            ivBeauty?.visibility = View.GONE
        } else {
            ivBeauty?.visibility = View.VISIBLE
            llOCPlus?.visibility = View.GONE
            tvOCPlusLabel?.text = getString(R.string.menu_beauty)
        }

        // HOT shop
        if (!result.data.hideWhatsHotShop) {
            // The section and its label are made visible before the adapter is built. An exception
            // while building the adapter is swallowed and leaves a visible but empty list.
            rvHot?.visibility = View.VISIBLE
            view<TextView?>(R.id.tv_whathot_label)?.visibility = View.VISIBLE
            try {
                val adapter = LandingHotShopAdapter(requireContext(), result.data.alWhatsHotShops, activityClickCallback)
                rvHot?.adapter = adapter
                rvHot?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        } else {
            rvHot?.visibility = View.GONE
            view<TextView?>(R.id.tv_whathot_label)?.visibility = View.GONE
        }

        // try to set the campaign banner (if any)
        try {
            // Only the first campaign banner is used. The banner starts GONE from connectViews, so
            // it appears only when the list is non-empty.
            if (result.data?.campaignBanner != null && result.data.campaignBanner.size > 0) {
                ivCampaignBanner!!.visibility = View.VISIBLE
                Glide.with(requireContext()).load(result.data.campaignBanner[0].imageUrl)
                    .into(ivCampaignBanner!!)
                if (!TextUtils.isEmpty(result.data.campaignBanner[0].actionUrl)) {
                    // The action URL is stored as a tag, but the click handler reads it again from
                    // the captured result rather than from the tag.
                    ivCampaignBanner!!.setTag(R.id.tag_string, result.data.campaignBanner[0].actionUrl)
                    ivCampaignBanner!!.setOnClickListener { v: View? ->
                        val intent = Intent(requireContext(), InAppBrowserActivity::class.java)
                        intent.putExtra(
                            "bundle_web_url",
                            result.data.campaignBanner[0].actionUrl
                        )
                        startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while loading the banner is only printed; the rest of the screen is
            // unaffected.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Arguments are always set, and a null bundle becomes an empty Bundle, so arguments is
         * non-null for instances created here.
         */
        fun newInstance(bundle: Bundle?): LandingFragment {
            val f = LandingFragment()
            if (bundle != null) {
                f.arguments = bundle
            } else {
                f.arguments = Bundle()
            }
            return f
        }

        /**
         * Promotion image height as a fraction of its width, applied to the full screen width in
         * connectViews.
         */
        val PROMOTION_IMG_RATIO = 0.752
    }
}
