/*
 * Shows the mall's transportation guide: a subheader of five tab buttons swaps the content area
 * between a native MTR screen, web pages for bus and minibus, a taxi screen and a cross-border
 * screen. Each tab goes through a show method that logs the section, clears every tab's selected
 * state, marks its own button and replaces the fragment in fl_content. The activity is also the
 * click listener for taxi-app buttons, a call-taxi dialog and two direction buttons. The general
 * direction button asks the base class for location, and the resulting location, or none, decides
 * which map app gives the route.
 */
package com.oblalio.android.activity

import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.MallConfigure
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.base.BaseLocationActivity
import com.oblalio.android.fragment.WebviewFragment
import com.oblalio.android.fragment.transportation.CrossBorderFragment
import com.oblalio.android.fragment.transportation.MTRFragment
import com.oblalio.android.fragment.transportation.TaxiFragment

class TransportationActivity : BaseLocationActivity(), View.OnClickListener {

    /**
     * Tab buttons come from the inflated subheader in onCreate and stay null until then; the
     * selected flag on them is the only record of the current tab.
     */
    var btnMTR: Button? = null
    var btnBus: Button? = null
    var btnMiniBus: Button? = null
    var btnTaxi: Button? = null
    var btnCrossBorder: Button? = null

    /**
     * Holds the open call-taxi dialog so a second open can dismiss the first.
     */
    var dialog: Dialog? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_call_taxi -> {
                showCallTaxiDialog()
            }
            // Each taxi button in the dialog passes a fixed application id, so the helper can open
            // that app or offer its download.
            R.id.btn_taxi_1 -> {
                Utility.launchAppOrDownloadAppWithId("br.com.easytaxi", this)
            }
            R.id.btn_taxi_2 -> {
                Utility.launchAppOrDownloadAppWithId("com.cornermation.calltaxi", this)
            }
            R.id.btn_taxi_3 -> {
                Utility.launchAppOrDownloadAppWithId("com.sdu.didi.psnger", this)
            }
            R.id.btn_direction -> {
                checkLocation()
            }
            R.id.btn_direction_cb -> {
                // The view's tag picks the destination: tag 0 gives the first id and 1 the second.
                // A tag that is not an Int, or lies outside 0..1, throws, and the catch leaves the
                // click with no effect.
                try {
                    val targetFloors = arrayOf("FA_OC1_ID7_1", "CB_OC1_G_1")
                    val i = Intent(this, MallNaviLandingMapActivity::class.java)
                    val targetFloor = v.tag as Int
                    i.putExtra("bundle_navi_to_uuid", targetFloors[targetFloor])
                    i.putExtra("bundle_navi_to_uuid_search", true)
                    startActivity(i)
                } catch (e: Exception) {
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.menu_transport)
        val inflated = LayoutInflater.from(this)
            .inflate(R.layout.layout_activity_transportation_subheader, null)
        flSubHeader?.addView(inflated)
        flSubHeader?.visibility = View.VISIBLE
        btnMTR = inflated.findViewById(R.id.btn_transport_mtr)
        btnBus = inflated.findViewById(R.id.btn_transport_bus)
        btnMiniBus = inflated.findViewById(R.id.btn_transport_minibus)
        btnTaxi = inflated.findViewById(R.id.btn_transport_taxi)
        btnCrossBorder = inflated.findViewById(R.id.btn_transport_cross_border)

        // Configuration flags remove the taxi and cross-border tabs completely, so their show
        // methods can only run when the flag is on.
        if (!MallConfigure.Layout_Transport_taxiCam) {
            btnTaxi?.visibility = View.GONE
        }
        if (!MallConfigure.Layout_Transport_CrossBorderBus) {
            btnCrossBorder?.visibility = View.GONE
        }

        // Called before the listeners are set, so MTR is the starting tab.
        showMTR()
        btnMTR?.setOnClickListener {
            // Clicking the current tab does nothing, which avoids rebuilding the same fragment and
            // logging the section twice.
            if (!it.isSelected)
                showMTR()
        }
        btnBus?.setOnClickListener {
            if (!it.isSelected)
                showBus()
        }
        btnMiniBus?.setOnClickListener {
            if (!it.isSelected)
                showMiniBus()
        }
        btnTaxi?.setOnClickListener {
            if (!it.isSelected)
                showTaxi()
        }
        btnCrossBorder?.setOnClickListener {
            if (!it.isSelected)
                showCrossborder()
        }
    }

    override fun handleLocationPermissionGranted() {
        try {
            fusedLocationClient.lastLocation.addOnSuccessListener {
            }

            // A new request is made for each permission grant; its callback removes itself on the
            // first result.
            val mLocationRequest = LocationRequest()
            // These interval values are in milliseconds. The first result delivered to the callback
            // stops the updates and calls handleDirection, which starts directions.
            mLocationRequest.interval = 10
            mLocationRequest.fastestInterval = 10
            mLocationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            val mLocationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    fusedLocationClient.removeLocationUpdates(this)
                    handleDirection(locationResult.lastLocation)
                }
            }
            // If the update request fails, handleDirection(null) still starts directions.
            fusedLocationClient?.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback,
                Looper.myLooper()
            )?.addOnFailureListener { handleDirection(null) }
            // The callback is kept in the inherited locationCallback field.
            locationCallback = mLocationCallback
        } catch (e: SecurityException) {
            e.printStackTrace()
            handleNoLocationPermissionGranted()
        }
    }

    override fun handleNoLocationPermissionGranted() {
        handleDirection(null)
    }

    /**
     * Measures the device's distance to the reference point in AppConstants.locationHK, latitude
     * at index 0 and longitude at index 1. At 12,000 m the Google route opens; at 30,000 m the
     * check is false and startBaiduMapDirectionForParkingOC2 gets the coordinates as strings. That
     * branch runs only when loc is non-null, so the strings always hold real numbers.
     */
    fun handleDirection(loc: Location?) {
        // Without a known location, Google directions are used
        var isNearbyHK = true
        if (loc != null) {
            val locationHK = Location("HK")
            locationHK.latitude = AppConstants.locationHK[0]
            locationHK.longitude = AppConstants.locationHK[1]
            isNearbyHK = (locationHK.distanceTo(loc) <= 25000F) // 25km
        }
        if (isNearbyHK) {
            Configure.startGoogleDirectionForParkingOC2(this)
        } else {
            Configure.startBaiduMapDirectionForParkingOC2(
                this,
                loc?.latitude.toString(),
                loc?.longitude.toString()
            )
        }
    }


    private fun showCallTaxiDialog() {
        // The earlier dialog is dismissed before the field is overwritten, so no older dialog
        // stays on screen.
        dialog?.dismiss()
        dialog = Dialog(this)
        val inflated = LayoutInflater.from(this).inflate(R.layout.dialog_call_taxi, null)
        val ivClose = inflated.findViewById<ImageView?>(R.id.iv_dialog_close)
        ivClose?.setOnClickListener {
            dialog?.dismiss()
        }
        val taxi1 = inflated.findViewById<ImageView?>(R.id.btn_taxi_1)
        // The dialog's taxi buttons report to this activity's onClick, where their ids pick the
        // app to launch.
        taxi1?.setOnClickListener(this)
        val taxi2 = inflated.findViewById<ImageView?>(R.id.btn_taxi_2)
        taxi2?.setOnClickListener(this)
        val taxi3 = inflated.findViewById<ImageView?>(R.id.btn_taxi_3)
        taxi3?.setOnClickListener(this)
        dialog?.setContentView(inflated)
        dialog?.show()
    }

    /**
     * Called by every show method before it selects its own button, so exactly one tab looks
     * selected afterwards.
     */
    fun deSelectAll() {
        btnMTR?.isSelected = false
        btnBus?.isSelected = false
        btnMiniBus?.isSelected = false
        btnTaxi?.isSelected = false
        btnCrossBorder?.isSelected = false
    }

    fun showMTR() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_MTR)
        deSelectAll()
        btnMTR?.isSelected = true
        startMTRFragment()
    }

    private fun showBus() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Bus)
        deSelectAll()
        btnBus?.isSelected = true
        startBusFragment()
    }

    private fun showMiniBus() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Minibus)
        deSelectAll()
        btnMiniBus?.isSelected = true
        startMiniBusFragment()
    }

    private fun showTaxi() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Taxi)
        deSelectAll()
        btnTaxi?.isSelected = true
        startTaxiFragment()
    }

    private fun showCrossborder() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_CrossBorderBus)
        deSelectAll()
        btnCrossBorder?.isSelected = true
        startCrossBorderFragment()
    }

    private fun startMTRFragment() {
        val f = MTRFragment.newInstance(null)
        // replace drops whatever fragment fl_content held, so switching tabs never stacks screens.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, f)
            .commit()
    }

    private fun startBusFragment() {
        val f = WebviewFragment.newInstance(Configure.transportBus)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, f)
            .commit()
    }

    private fun startMiniBusFragment() {
        val f = WebviewFragment.newInstance(Configure.transportMiniBus)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, f)
            .commit()
    }

    private fun startTaxiFragment() {
        val f = TaxiFragment.newInstance(null)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, f)
            .commit()
    }

    private fun startCrossBorderFragment() {
        var f: BaseFragment?
        if (MallConfigure.mallName == Configure.Mall.OC) {
            f = CrossBorderFragment.newInstance(null)
        } else {
            f = WebviewFragment.newInstance(Configure.crossBorderBus)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, f)
            .commit()
    }
}
