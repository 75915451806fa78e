/*
 * Shows car park vacancy and hourly rates as pins over a car park map image. The fragment first
 * requests vacancy slots, and its callback fills mapVacancy keyed by site id before it requests
 * the hourly rates, so the slot counts are ready when the pins are drawn. The rate callback stores
 * the response in mapResult and then takes one of two paths chosen by MallConfigure. One path
 * fills pins that already exist in the layout. The other path scales the downloaded map into the
 * container and places pins computed from the response coordinates.
 */
package com.oblalio.android.fragment.parking

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.LocaleHelper
import com.oblalio.android.MallConfigure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.api.ApiResponseObject.CarVacancyResponse
import com.oblalio.android.api.ApiResponseObject.CarparkVacancyResponse
import com.oblalio.android.api.ApiResponseObject.CarparkVacancySlot
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.dp
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Both requests are kept in fields so that a repeated call or onDestroyView can cancel the one
 * still running.
 */
class ParkingCarVacancyFragment : BaseFragment() {

    var pb: ProgressBar? = null
    var ivImage: ImageView? = null
    var rlMapContainer: RelativeLayout? = null

    /**
     * Stays null when the host context is not a View.OnClickListener, and then the pins get a null
     * click listener.
     */
    var activityClickCallback: View.OnClickListener? = null

    var getParkingHourlyRateTask: GeneralAsyncTask<CarVacancyResponse>? = null
    var getCarVacancyTask: GeneralAsyncTask<CarparkVacancyResponse>? = null
    var mapResult: CarVacancyResponse? = null

    var viewPin1: View? = null
    var viewPin2: View? = null

    /**
     * Maps a site id to that site's numberOfHourlyVehicles text, which the pins look up through
     * the MallConfigure site keys.
     */
    var mapVacancy: HashMap<String, String> = HashMap()

    companion object {

        // Always gives the fragment a non-null arguments Bundle, which is empty when none is
        // passed.
        fun newInstance(bundle: Bundle?): ParkingCarVacancyFragment {
            val f = ParkingCarVacancyFragment()
            if (bundle != null) {
                f.arguments = bundle
            } else {
                f.arguments = Bundle()
            }
            return f
        }
    }
    override fun getLayoutID(): Int {
        return R.layout.fragment_car_vacancy
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface throws on the cast; the exception is
        // swallowed so attaching still succeeds.
        try {
            activityClickCallback = context as View.OnClickListener
        } catch (ignored: Exception) {
        }
    }

    override fun connectViews() {
        pb = view(R.id.pb)
        ivImage = view(R.id.iv_car_vacancy_map)
        rlMapContainer = view(R.id.rl_car_vacancy_map_container)
        // Only the first pin comes from the layout; viewPin2 is inflated later in pinLocation.
        viewPin1 = view(R.id.ll_pin_type1)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the request chain in which vacancy comes first and hourly rates second.
        getCarVacancySlotFromSino()

    }

    fun getCarVacancySlotFromSino(){
        // Cancels any earlier vacancy request before starting a new one, so only the latest
        // response drives the chain.
        getCarVacancyTask?.cancel(true)
        val apiURL = Configure.getParkingVacancyApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getCarVacancyTask = GeneralAsyncTask(apiURL
                , null
                , CarparkVacancyResponse::class.java
                , getVacancyCallback)
        getCarVacancyTask!!.setProgressBar(pb)
        getCarVacancyTask!!.execute()
    }

    fun getParkingHourlyRate() {
        getParkingHourlyRateTask?.cancel(true)
        val apiUrl = Configure.getCarParkHourlyRate(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!))
        getParkingHourlyRateTask = GeneralAsyncTask(apiUrl
                , null
                , CarVacancyResponse::class.java
                , getHourlyRateCallback)
        getParkingHourlyRateTask!!.setProgressBar(pb)
        getParkingHourlyRateTask!!.execute()
    }

    var getVacancyCallback: ConnectionMgr.OnGettingDataDone<CarparkVacancyResponse> = object: ConnectionMgr.OnGettingDataDone<CarparkVacancyResponse>(){
        override fun onSuccess(result: CarparkVacancyResponse?) {
            // Every outcome continues the chain: a null, failed or empty response passes an empty
            // list, so rates still load and the slot texts fall back to "--".
            if (result!=null && result!!.isStatusOK && result.data?.vacancyList!=null &&result.data?.vacancyList!!.size  > 0){
                setupCarVacancy(result.data?.vacancyList!!)
            }else{
                setupCarVacancy(ArrayList())
            }
        }
    }

    var getHourlyRateCallback: ConnectionMgr.OnGettingDataDone<CarVacancyResponse> = object : ConnectionMgr.OnGettingDataDone<CarVacancyResponse>() {
        override fun onSuccess(result: CarVacancyResponse?) {
            // A failed response shows an alert only when errorMsg is non-empty; a null result is
            // ignored and no map is drawn.
            if (result != null && result.isStatusOK) {
                setupContent(result)
            } else if (result != null) {
                val errorMsg = result.errorMsg
                if (errorMsg != null && errorMsg.length > 0) {
                    AlertDialog.Builder(context).setMessage(errorMsg)
                            .setPositiveButton(getString(R.string.button_ok)) { dialog, which -> dialog.dismiss() }.setCancelable(true).show()
                }
            }
        }

    }

    fun setupCarVacancy(vacancy : ArrayList<CarparkVacancySlot>){
        for(carparkVacancySlot in vacancy){
            // A repeated siteId overwrites the earlier entry, so the last slot in the list wins.
            mapVacancy!!.put(carparkVacancySlot.siteId, carparkVacancySlot.numberOfHourlyVehicles)
        }
        // Rates are requested only after the vacancy map has been filled, so that pinLocation and
        // pinHardCodedLocation can read it.
        getParkingHourlyRate()
    }
    fun setupContent(result: CarVacancyResponse) {
        mapResult = result
        // The configuration decides between static pins laid out in the view and pins placed from
        // the response coordinates on a scaled map.
        if (MallConfigure.isHardCodedParkingImage()) {
            Glide.with(context!!)
                    .load(mapResult!!.data.mapImage)
                    .into(ivImage!!)
            pinHardCodedLocation()
        } else {
            val target = object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    ivImage?.setImageDrawable(resource)
                    val mapWidth = Configure.SCREEN_WIDTH
                    // Falls back to the screen height less dp(205) when the container is null.
                    val rlMapContainerHeight = rlMapContainer?.getHeight() ?: Configure.SCREEN_HEIGHT - dp(205)
                    var initXPos = 0f
                    var initYPos = 0f
                    // fit the map to the screen width, or to the container height if it would overflow
                    var ratio = mapWidth / resource.getIntrinsicWidth().toFloat()
                    // Example: with a width of 1080 and an image of 2160x1600, ratio is 0.5 and
                    // the scaled height is 800, which is below a container of 1200, so initYPos is
                    // (1200-800)/2 = 200. With an image of 1000x2000 the scaled height is 2160, so
                    // ratio becomes 1200/2000 = 0.6 and initXPos is (1080-600)/2 = 240.
                    if (resource.getIntrinsicHeight() * ratio < rlMapContainerHeight) {
                        ratio = mapWidth / resource.getIntrinsicWidth().toFloat()
                        initYPos = (rlMapContainerHeight - resource.getIntrinsicHeight() * ratio) / 2
                        initXPos = 0f
                    } else {
                        ratio = rlMapContainerHeight / resource.getIntrinsicHeight().toFloat()
                        initXPos = (mapWidth - resource.getIntrinsicWidth() * ratio) / 2
                        initYPos = 0f
                    }
                    // The map offset and ratio are passed on so that the pins are converted from
                    // image pixels to the same screen positions.
                    pinLocation(initYPos, initXPos, ratio)
                }
            }
            Glide.with(this)
                    .load(result.data.mapImage)
                    .into(target)
        }
    }

    fun pinLocation(initYPos: Float, initXPos: Float, ratio: Float) {
        // Tags 1 and 2 let the shared activity click listener tell the two pins apart.
        viewPin1?.setTag(1)
        viewPin1?.setOnClickListener(activityClickCallback)
        viewPin1?.setVisibility(View.VISIBLE)
        val height = viewPin1!!.height.toFloat()
        // Subtracting the pin height puts the bottom of the pin on the scaled point; the X
        // position is shifted left by dp(35).
        viewPin1?.setY(mapResult?.data?.oc1CarParkYAxis!! * ratio + initYPos - height)
        viewPin1?.setX(mapResult?.data?.oc1CarParkXAxis!! * ratio - dp(35) + initXPos)
        viewPin1?.findViewById<TextView>(R.id.tv_title)?.setText(getString(R.string.parking_phase1))
        viewPin1?.findViewById<TextView>(R.id.tv_hourly_rate)?.setText("$" + mapResult?.data?.oc1HourlyRate)
        viewPin1?.findViewById<TextView>(R.id.tv_available_slot)?.setText(if (TextUtils.isEmpty(mapVacancy!!.get(MallConfigure.carParkSite1))) "--" else mapVacancy!!.get(MallConfigure.carParkSite1))
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewPin1?.findViewById<TextView>(R.id.tv_available_slot)!!, 13, 28, 1, TypedValue.COMPLEX_UNIT_SP)

        // The second pin is shown only when oc2CarParkPopup is non-empty.
        if (mapResult?.data?.oc2CarParkPopup != null && mapResult?.data?.oc2CarParkPopup!!.length > 0) {
            // Removes any pin added by an earlier call, so that repeated loads do not stack
            // duplicate pins.
            viewPin2?.let { rlMapContainer?.removeView(it)
            }
            viewPin2 = LayoutInflater.from(context!!).inflate(R.layout.layout_car_vacancy_pin_type2, null)

            viewPin2?.findViewById<TextView>(R.id.tv_title)?.setText(getString(R.string.parking_phase2))
            // Unlike the first pin, the top of this pin sits on the point, and the X position is
            // shifted left by dp(180).
            viewPin2?.setY(mapResult?.data?.oc2CarParkYAxis!! * ratio + initYPos)
            viewPin2?.setX(mapResult?.data?.oc2CarParkXAxis!! * ratio - dp(180) + initXPos)
            viewPin2?.findViewById<TextView>(R.id.tv_hourly_rate)?.setText("$" + mapResult?.data?.oc2HourlyRate)
            rlMapContainer?.addView(viewPin2)
            // A site that is missing or has an empty count shows "--"; the count text auto-sizes
            // between 13sp and 28sp in 1sp steps.
            viewPin2?.findViewById<TextView>(R.id.tv_available_slot)?.setText(if (TextUtils.isEmpty(mapVacancy!!.get(MallConfigure.carParkSite2))) "--" else mapVacancy!!.get(MallConfigure.carParkSite2))
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewPin2?.findViewById<TextView>(R.id.tv_available_slot)!!, 13, 28, 1, TypedValue.COMPLEX_UNIT_SP)
            viewPin2?.setTag(2)
            viewPin2?.setOnClickListener(activityClickCallback)
        }

        val updateTime = getString(R.string.display_date_format) + " " + getString(R.string.time_format)
        // The time is formatted in English when the API language equals LANG_EN ignoring case, and
        // in Chinese for any other language.
        val formatLocale = if (LocaleHelper.LANG_EN.equals(AppConstants.getCurrAPILanguage(), ignoreCase = true)) java.util.Locale.ENGLISH else java.util.Locale.CHINESE
        val strUpdateTime = Utility.convertDateToString(Date(), updateTime, formatLocale)
        // The timestamp is the device time at the moment the pins are drawn, not a time taken from
        // the response.
        view<TextView?>(R.id.tv_last_update)?.text = getString(R.string.last_update_date_time, strUpdateTime)
    }

    fun pinHardCodedLocation() {
        val rlContainerView = view?.findViewById<RelativeLayout>(R.id.rl_view_container)

        // Uses the smaller of the two ratios so the content fits both dimensions. Example: a map
        // container of 1080x1500 and content of 1200x1200 give 0.9 and 1.25, so the scale is 0.9.
        val scaleWidth = rlMapContainer!!.width / rlContainerView!!.width.toFloat()
        val scaleHeight = rlMapContainer!!.height / rlContainerView.height.toFloat()
        val scale = Math.min(scaleWidth, scaleHeight)

        rlContainerView.scaleX = scale
        rlContainerView.scaleY = scale
        rlContainerView.setVisibility(View.VISIBLE)

        val llPinCarPark = view?.findViewById<RelativeLayout>(R.id.ll_pin_carpark1)

        llPinCarPark?.findViewById<TextView>(R.id.tv_title)?.setText(getString(R.string.parking_phase1))
        llPinCarPark?.findViewById<TextView>(R.id.tv_hourly_rate)?.setText("$" + mapResult?.data?.getHourlyRate1())
        llPinCarPark?.findViewById<TextView>(R.id.tv_available_slot)?.setText(if (TextUtils.isEmpty(mapVacancy!!.get(MallConfigure.carParkSite1))) "--" else mapVacancy!!.get(MallConfigure.carParkSite1))
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(llPinCarPark?.findViewById<TextView>(R.id.tv_available_slot)!!, 13, 28, 1, TypedValue.COMPLEX_UNIT_SP)
        llPinCarPark?.setOnClickListener(activityClickCallback)

        // The elvis operator binds tighter than >=, so a null car park count counts as 0 and only
        // the first pin is filled.
        if (MallConfigure.getCarParkNum()?:0 >= 2) {
            val llPinCarPark2 = view?.findViewById<RelativeLayout>(R.id.ll_pin_carpark2)

            llPinCarPark2?.findViewById<TextView>(R.id.tv_title)?.setText(getString(R.string.parking_phase2))
            llPinCarPark2?.findViewById<TextView>(R.id.tv_hourly_rate)?.setText("$" + mapResult?.data?.getHourlyRate2())
            llPinCarPark2?.findViewById<TextView>(R.id.tv_available_slot)?.setText(if (TextUtils.isEmpty(mapVacancy!!.get(MallConfigure.carParkSite2))) "--" else mapVacancy!!.get(MallConfigure.carParkSite2))
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(llPinCarPark2?.findViewById<TextView>(R.id.tv_available_slot)!!, 13, 28, 1, TypedValue.COMPLEX_UNIT_SP)

            llPinCarPark2?.setOnClickListener(activityClickCallback)
        }

        // The third pin is filled only when at least three car parks are configured; each pin
        // reads its own site key and hourly rate getter.
        if (MallConfigure.getCarParkNum()?:0 >= 3) {
            val llPinCarPark3 = view?.findViewById<RelativeLayout>(R.id.ll_pin_carpark3)

            llPinCarPark3?.findViewById<TextView>(R.id.tv_title)?.setText(getString(R.string.parking_phase3))
            llPinCarPark3?.findViewById<TextView>(R.id.tv_hourly_rate)?.setText("$" + mapResult?.data?.getHourlyRate3())
            llPinCarPark3?.findViewById<TextView>(R.id.tv_available_slot)?.setText(if (TextUtils.isEmpty(mapVacancy!!.get(MallConfigure.carParkSite3))) "--" else mapVacancy!!.get(MallConfigure.carParkSite3))
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(llPinCarPark3?.findViewById<TextView>(R.id.tv_available_slot)!!, 13, 28, 1, TypedValue.COMPLEX_UNIT_SP)

            llPinCarPark3?.setOnClickListener(activityClickCallback)
        }
        val updateTime = getString(R.string.display_date_format) + " " + getString(R.string.time_format)
        val formatLocale = if (LocaleHelper.LANG_EN.equals(AppConstants.getCurrAPILanguage(), ignoreCase = true)) java.util.Locale.ENGLISH else java.util.Locale.CHINESE
        val strUpdateTime = Utility.convertDateToString(Date(), updateTime, formatLocale)
        view<TextView?>(R.id.tv_last_update)?.text = getString(R.string.last_update_date_time, strUpdateTime)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels both requests when the view is destroyed, since their callbacks write to views
        // and to context.
        if (getParkingHourlyRateTask!=null){
            getParkingHourlyRateTask!!.cancel(true)
        }
        if (getCarVacancyTask!=null){
            getCarVacancyTask!!.cancel(true)
        }
    }
}
