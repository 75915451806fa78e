/*
 * Hosts the parking section. A four-button sub-header swaps the single content area between an
 * info web page, offers, car vacancy and my-car fragments. Each switch logs an analytics section
 * and leaves only the tapped button selected. The activity is also the click handler for child
 * views, opening offer details, QR scanning or in-mall navigation. For car-park pins it records
 * the chosen park in whichMall before checkLocation. When the location permission outcome arrives,
 * a one-shot location request feeds handleDirection, which reads whichMall to launch external
 * directions. Activity results are passed on to the fragment currently shown.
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
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.base.BaseLocationActivity
import com.oblalio.android.fragment.WebviewFragment
import com.oblalio.android.fragment.parking.ParkingCarVacancyFragment
import com.oblalio.android.fragment.parking.ParkingMyCarFragment
import com.oblalio.android.fragment.parking.ParkingOffersFragment

class ParkingActivity : BaseLocationActivity(), View.OnClickListener {
    var btnInfo: Button? = null
    var btnOffer: Button? = null
    var btnVacancy: Button? = null
    var btnMyCar: Button? = null

    var dialog: Dialog? = null

    /**
     * Car park chosen for directions: 1 and 2 pick their own routes in handleDirection, and any
     * other value (3, or a tag of 7) takes the third route. It defaults to 1.
     */
    var whichMall = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.menu_parking)

        val headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_activity_parking_subheader, null)
        flSubHeader?.addView(headerView)
        flSubHeader?.visibility = View.VISIBLE

        btnInfo = headerView.findViewById<Button>(R.id.btn_parking_info)
        btnOffer = headerView.findViewById<Button>(R.id.btn_parking_offers)
        btnVacancy = headerView.findViewById<Button>(R.id.btn_parking_vacancy)
        btnMyCar = headerView.findViewById<Button>(R.id.btn_parking_my_car)

        // A tap on the tab that is already selected is ignored, so the same fragment is not
        // rebuilt and the section is not logged twice.
        btnInfo?.setOnClickListener { v -> if (!v.isSelected) showParkingInfo() }
        btnOffer?.setOnClickListener { v -> if (!v.isSelected) showParkingOffer() }
        btnVacancy?.setOnClickListener { v -> if (!v.isSelected) showCarVacancy() }
        btnMyCar?.setOnClickListener { v -> if (!v.isSelected) showMyCar() }

        // Launch extras choose the first tab. "parking" wins if both flags are true, and with
        // neither flag the info page is shown.
        if (intent.getBooleanExtra("parking", false)) {
            showCarVacancy()
        } else if (intent.getBooleanExtra("parking_hour_reminder", false)) {
            showMyCar()
        } else {
            showParkingInfo()
        }

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.ll_pin_type2, R.id.ll_pin_type1 -> {
                // Pins without a tag are ignored. The tag must be an Int, and it becomes the car
                // park number.
                if (v?.tag != null) {
                    whichMall = v!!.tag as Int
                    // whichMall must be set before this call, because handleDirection reads it
                    // later to pick the route.
                    checkLocation()
                }
            }
            R.id.ll_pin_carpark1 -> {
                whichMall = 1
                checkLocation()
            }

            R.id.ll_pin_carpark2 -> {
                whichMall = 2
                checkLocation()
            }
            R.id.ll_pin_carpark3 -> {
                whichMall = 3
                checkLocation()
            }
            R.id.ll_item_container -> {
                val bundle = Bundle()
                // The container's tag must be the offer ID String. ParkingOfferDetailActivity
                // reads it back under the same key.
                bundle.putString("bundle_parking_offer_ID", v.tag as String)
                val intent = Intent(this@ParkingActivity, ParkingOfferDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Parking_Offers, v.getTag(R.id.tag_tracking_name) as String)
            }
            R.id.btn_parking_scan_qrcode -> {
                FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Parking_My_Car, FirebaseAnalyticsHelper.BUTTON_Car_ScanLocation)
                val intent = Intent(this@ParkingActivity, QRCodeScannerActivity::class.java)
                // The scan result for request code 311 comes back through onActivityResult, which
                // hands it to the fragment being shown.
                startActivityForResult(intent, 311)
            }
            R.id.btn_parking_octopus_confirm -> {
                FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Parking_My_Car, FirebaseAnalyticsHelper.BUTTON_Confirm)
            }
            R.id.btn_direction -> {
                // If the button has no tag, nothing is opened.
                val uuid = v?.tag ?: return
                val intent = Intent(this@ParkingActivity, MallNaviLandingMapActivity::class.java)
                intent.putExtra("bundle_navi_to_uuid", uuid as String)
                intent.putExtra("bundle_navi_to_uuid_search", true)
                startActivity(intent)
            }
        }

    }

    override fun handleLocationPermissionGranted() {
        try {
            fusedLocationClient.lastLocation.addOnSuccessListener { }

            // Updates are requested every 10 ms at balanced accuracy, but the callback removes
            // itself on its first result, so only one fix is used.
            val locationRequest = LocationRequest()
            locationRequest.interval = 10
            locationRequest.fastestInterval = 10
            locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            val mLocationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    super.onLocationResult(locationResult)
                    // Unregistering before handling the result means later updates do not launch
                    // directions again.
                    fusedLocationClient.removeLocationUpdates(this)
                    handleDirection(locationResult!!.lastLocation)
                }
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper())
                    .addOnFailureListener { handleDirection(null) }
            locationCallback = mLocationCallback
        } catch (e: SecurityException) {
            e.printStackTrace()
            // A missing permission at request time is handled the same way as a denied permission.
            handleNoLocationPermissionGranted()
        }
    }

    override fun handleNoLocationPermissionGranted() {
        handleDirection(null)
    }

    // Uses Google Maps within 25 km of Hong Kong (or without a location), Baidu Map otherwise
    fun handleDirection(loc: Location?) {
        val locHK = Location("HK")
        locHK.latitude = AppConstants.locationHK[0]
        locHK.longitude = AppConstants.locationHK[1]
        // This is true when there is no location, or when it is at most 25000 m from the Hong Kong
        // point. A fix 30 km away gives 30000 > 25000, so the result is false and Baidu is used;
        // exactly 25000 m stays on Google.
        val shouldGoogleMap = ((!(loc != null && locHK.distanceTo(loc) > 25000f)))

        if (shouldGoogleMap) {
            // handle Google map
            if (whichMall == 1) {
                Configure.startGoogleDirectionForParkingOC1(this@ParkingActivity)
            } else if (whichMall == 2) {
                Configure.startGoogleDirectionForParkingOC2(this@ParkingActivity)
            } else {
                Configure.startGoogleDirectionForParkingOC3(this@ParkingActivity)
            }
        } else {
            // handle Baidu Map
            if (whichMall == 1) {
                // Here loc is never null, because shouldGoogleMap is only false for a non-null
                // loc, so real coordinates are passed.
                Configure.startBaiduMapDirectionForParkingOC1(this@ParkingActivity, loc?.latitude.toString(), loc?.longitude?.toString())
            } else if (whichMall == 2) {
                Configure.startBaiduMapDirectionForParkingOC2(this@ParkingActivity, loc?.latitude.toString(), loc?.longitude?.toString())
            } else {
                Configure.startBaiduMapDirectionForParkingOC3(this@ParkingActivity, loc?.latitude.toString(), loc?.longitude?.toString())
            }
        }
    }

    /**
     * Clears all four tabs so that each show method can leave exactly one selected.
     */
    fun deSelectAll() {
        btnInfo?.isSelected = false
        btnVacancy?.isSelected = false
        btnOffer?.isSelected = false
        btnMyCar?.isSelected = false
    }

    private fun showParkingInfo() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Parking_Info)
        deSelectAll()
        btnInfo?.isSelected = true
        startParkingInfoFragment()
    }

    private fun showParkingOffer() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Parking_Offers)
        deSelectAll()
        btnOffer?.isSelected = true
        startParkingOfferFragment()
    }

    private fun showCarVacancy() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Car_Vacancy)
        deSelectAll()
        btnVacancy?.isSelected = true
        startCarVacancyFragment()
    }


    private fun showMyCar() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_MyCar)
        deSelectAll()
        btnMyCar?.isSelected = true
        startMyCarFragment()
    }

    private fun startParkingInfoFragment() {
        val mFragment = WebviewFragment.newInstance(Configure.parkingInfoURL)
        // replace drops the previous tab's fragment. Without addToBackStack, Back does not return
        // to earlier tabs.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, mFragment)
                .commit()
    }

    private fun startParkingOfferFragment() {
        val mFragment = ParkingOffersFragment.newInstance(null)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, mFragment)
                .commit()
    }

    private fun startCarVacancyFragment() {
        val mFragment = ParkingCarVacancyFragment.newInstance(null)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, mFragment)
                .commit()
    }


    private fun startMyCarFragment() {
        val mFragment = ParkingMyCarFragment.newInstance(null)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, mFragment)
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result, including request 311, goes to the fragment in fl_content. That fragment
        // must be a BaseFragment, or the cast throws.
        val mFragment = supportFragmentManager.findFragmentById(R.id.fl_content) as BaseFragment
        mFragment.onActivityResult(requestCode, resultCode, data)
    }
}
