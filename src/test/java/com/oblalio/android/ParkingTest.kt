/*
 * Drives the parking screens under Robolectric against the fake backend in AppHost.api: the info
 * web page, the offers list and offer detail, the vacancy pins and map directions, the my-car
 * look-up by card number with its saved preference and reminder alarm, and the QR-scan car
 * location. setUp clears the fragment's static card and location fields and the stored card
 * number, so no test sees a card looked up by another. Each test opens ParkingActivity through
 * parking(), optionally with a boolean extra, clicks views, and waits with AppHost.waitUntil for
 * the asynchronous replies before asserting. Started activities, services and alarms are read from
 * Robolectric shadows and, where a flow goes on, fed into new controllers.
 */
package com.oblalio.android

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.os.AsyncTask
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.oblalio.android.activity.MainActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.ParkingActivity
import com.oblalio.android.activity.ParkingOfferDetailActivity
import com.oblalio.android.activity.QRCodeScannerActivity
import com.oblalio.android.alarm.AlarmReceiver
import com.oblalio.android.alarm.CheckCarParkedService
import com.oblalio.android.fragment.parking.ParkingMyCarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class ParkingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start(app)
        // These companion fields outlive a single activity, so they are reset together with the
        // saved card number; an empty string is what the tests treat as "no remembered card", as
        // myCarWithoutRememberMeOrRecord asserts.
        ParkingMyCarFragment.octopusCardNum = null
        ParkingMyCarFragment.carQRCodeLoc = null
        PreferenceUtils.setCarOctopusCardNum(app, "")
    }

    /**
     * The extra is a boolean set to true under the given name; the tests pass "parking" for the
     * vacancy pins and "parking_hour_reminder" for the card form, and null leaves a plain intent
     * that opens the info page. setup() runs create, start and resume before the activity is
     * returned.
     */
    private fun parking(extra: String? = null) = Robolectric.buildActivity(ParkingActivity::class.java,
        Intent(app, ParkingActivity::class.java).apply { extra?.let { putExtra(it, true) } }).setup().get()

    /**
     * Both overloads read a TextView's text as a String, from the whole activity or from inside
     * one row or pin; a missing id fails with a NullPointerException.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The remember-me click must come before the confirm click, because confirming is what starts
     * the look-up.
     */
    private fun lookUp(parking: Activity, card: String, remember: Boolean) {
        parking.findViewById<EditText>(R.id.et_car_parked_octopus).setText(card)
        if (remember) parking.findViewById<View>(R.id.tv_octopus_remember_me).performClick()
        parking.findViewById<View>(R.id.btn_parking_octopus_confirm).performClick()
    }

    @Test
    fun infoOffersAndOfferDetail() {
        val parking = parking()
        assertEquals(app.getString(R.string.menu_parking), parking.text(R.id.tv_header_title))
        assertEquals(Configure.parkingInfoURL, shadowOf(parking.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        parking.findViewById<View>(R.id.btn_parking_offers).performClick()
        // The offers arrive asynchronously, so the test waits for the adapter before using the
        // list; two is the offer count in the fake data.
        AppHost.waitUntil { parking.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount == 2 }
        // Robolectric does not lay out the list by itself, so without this measure and layout pass
        // no row views exist and the findViewById calls below would find nothing.
        parking.findViewById<RecyclerView>(R.id.recyclerview).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertEquals("Weekday evening flat rate", parking.text(R.id.tv_parking_offfer_name))
        parking.findViewById<View>(R.id.ll_item_container).performClick()
        // Clicking the first row starts the detail screen with that offer's id, which is then
        // built from the very same intent.
        val next = shadowOf(parking).nextStartedActivity
        assertEquals("p1", next.getStringExtra("bundle_parking_offer_ID"))

        val detail = Robolectric.buildActivity(ParkingOfferDetailActivity::class.java, next).setup().get()
        AppHost.waitUntil { detail.text(R.id.tv_parking_offer_detail_title).isNotEmpty() }
        assertEquals("Weekday evening flat rate", detail.text(R.id.tv_parking_offer_detail_title))
        assertEquals("Monday to Friday except public holidays.", detail.text(R.id.tv_parking_offer_detail_tnc))
    }

    @Test
    fun vacancyMapAndDirectionsToACarPark() {
        val parking = parking("parking")
        // The last-update text is filled only after the vacancy reply is shown, so it marks the
        // pins as ready.
        AppHost.waitUntil { parking.text(R.id.tv_last_update).isNotEmpty() }
        val pins = listOf(R.id.ll_pin_carpark1, R.id.ll_pin_carpark2, R.id.ll_pin_carpark3).map { parking.findViewById<View>(it) }
        // The pins are read in a fixed order, carrying 128, 36 and 0 free slots at $25, $22 and
        // $20 an hour.
        assertEquals(listOf("128", "36", "0"), pins.map { it.text(R.id.tv_available_slot) })
        assertEquals(listOf("$25", "$22", "$20"), pins.map { it.text(R.id.tv_hourly_rate) })
        assertTrue(parking.text(R.id.tv_last_update).startsWith("Last update"))

        pins[1].performClick()
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(parking).lastRequestedPermission.requestedPermissions[0])
        // Takes any activity already started off the queue, so the peek below only succeeds once
        // the directions intent arrives.
        shadowOf(parking).nextStartedActivity
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Request code 101 is the one the activity's permission request is answered with in these
        // tests.
        parking.onRequestPermissionsResult(101, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), intArrayOf(PERMISSION_GRANTED))
        // No Play services here: the fused provider fails, so directions go ahead without a location (Google Maps).
        AppHost.waitUntil { shadowOf(parking).peekNextStartedActivity() != null }
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=22.315420,114.162407",
            shadowOf(parking).nextStartedActivity.dataString)
    }

    @Test
    fun directionsFollowPermissionAndDistance() {
        val parking = parking("parking")
        // Even a denied permission still leads to a Google Maps directions link.
        parking.onRequestPermissionsResult(101, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), intArrayOf(PERMISSION_DENIED))
        assertTrue(shadowOf(parking).nextStartedActivity.dataString!!.startsWith("https://www.google.com/maps/dir/"))

        val shenzhen = Location("gps").apply { latitude = 22.5431; longitude = 114.0579 }
        // A location near Shenzhen makes handleDirection build a Baidu direction link instead,
        // with the origin written exactly as given.
        parking.handleDirection(shenzhen)
        val baidu = shadowOf(parking).nextStartedActivity.dataString!!
        assertTrue(baidu, baidu.startsWith("https://api.map.baidu.com/direction?origin=latlng:22.5431,114.0579|"))
        assertTrue(baidu, baidu.contains("destination=latlng:22.319835,114.157632|"))
    }

    @Test
    fun myCarLookupRememberMeAndReminder() {
        // Parked 25 minutes 10 seconds ago, so the shown duration starts at about 00:25:10.
        AppHost.api.parkedCars["23456789"] = LocalDateTime.now().minusMinutes(25).minusSeconds(10)
        val parking = parking("parking_hour_reminder")
        lookUp(parking, "23456789", remember = true)
        AppHost.waitUntil { parking.text(R.id.tv_parking_entry_time).contains(":") }
        // The expected entry time is formatted from the same stored value, so it matches to the
        // second.
        val entry = AppHost.api.parkedCars["23456789"]!!.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        assertEquals(app.getString(R.string.entry_time) + " " + entry, parking.text(R.id.tv_parking_entry_time))
        val shown = parking.text(R.id.tv_parking_duration)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The duration is zero-padded HH:mm:ss, so string order is time order: after one simulated
        // second "00:25:10" becomes "00:25:11", which compares greater.
        assertTrue(shown.startsWith("00:25:") && parking.text(R.id.tv_parking_duration) > shown)
        // Only a look-up made with remember-me saves the card number.
        assertEquals("23456789", PreferenceUtils.getCarOctopusCardNum(app))

        // Minute 25: the reminder is due one minute before the 40-minute mark.
        val alarms = shadowOf(parking.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        // Adding 30 s before dividing by 60 000 rounds to the nearest minute: the alarm is due at
        // minute 39, and 39 − 25:10 is 13:50, plus 0:30 makes 14:20, which gives 14.
        assertEquals(14, (alarm.triggerAtTime - SystemClock.elapsedRealtime() + 30_000) / 60_000)
        alarms.fireAlarm(alarm)
        // Idling the main looper lets the fired alarm's receiver run and start the check service.
        shadowOf(Looper.getMainLooper()).idle()
        // The sequence ends at the first null, so first() throws NoSuchElementException if
        // CheckCarParkedService was never started.
        val check = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == CheckCarParkedService::class.java.name }
        val service = Robolectric.buildService(CheckCarParkedService::class.java, check).create().startCommand(0, 1).get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The service stops itself only once the look-up's reply is on its way to the reminder.
        val end = System.currentTimeMillis() + 15_000
        // The loop waits in real time, for at most 15 seconds, and the looper is idled afterwards
        // so the reply posted to the main thread is handled.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < end) Thread.sleep(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.any { it.contentIntent != null })
        // While checking, the service schedules a further alarm that is aimed at AlarmReceiver.
        assertEquals(AlarmReceiver::class.java.name, shadowOf(shadowOf(service.getSystemService(AlarmManager::class.java))
            .nextScheduledAlarm!!.operation!!).savedIntent.component!!.className)

        // The notification's PendingIntent opens MainActivity, which in turn must start
        // ParkingActivity.
        val open = shadowOf(notifications.allNotifications.first { it.contentIntent != null }.contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()
        val toParking = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == ParkingActivity::class.java.name }
        val reopened = Robolectric.buildActivity(ParkingActivity::class.java, toParking).setup().get()
        // The reopened screen starts on the my-car section and loads the remembered card's entry
        // time again.
        assertTrue(reopened.findViewById<View>(R.id.btn_parking_my_car).isSelected)
        AppHost.waitUntil { reopened.text(R.id.tv_parking_entry_time).endsWith(entry) }
    }

    @Test
    fun myCarWithoutRememberMeOrRecord() {
        val parking = parking("parking_hour_reminder")
        lookUp(parking, "87654321", remember = false)
        AppHost.waitUntil { parking.findViewById<View>(R.id.ll_car_parked_container).visibility == View.VISIBLE }
        // Without remember-me the stored card stays as the empty value set in setUp.
        assertEquals("", PreferenceUtils.getCarOctopusCardNum(app))

        // Clearing the shown record returns to the form, so a second look-up can be made.
        parking.findViewById<View>(R.id.tv_clear_parking_info).performClick()
        lookUp(parking, "11112222", remember = false)
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // A card with no parking record ends in the no-record alert.
        assertEquals(app.getString(R.string.parking_no_record_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun rememberedCardWithoutRecordReturnsToTheForm() {
        // A remembered card is looked up as soon as the screen opens; when it has no record, an
        // alert appears, the form stays visible and the static card number stays null.
        PreferenceUtils.setCarOctopusCardNum(app, "11112222")
        val parking = parking("parking_hour_reminder")
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(View.VISIBLE, parking.findViewById<View>(R.id.ll_octopus_container).visibility)
        assertEquals(null, ParkingMyCarFragment.octopusCardNum)
        lookUp(parking, "87654321", remember = false)
        AppHost.waitUntil { parking.findViewById<View>(R.id.ll_car_parked_container).visibility == View.VISIBLE }
    }

    @Test
    fun carLocationByQrScan() {
        val parking = parking("parking_hour_reminder")
        parking.findViewById<View>(R.id.btn_parking_scan_qrcode).performClick()
        val scan = shadowOf(parking).nextStartedActivityForResult
        // The scanner is started for a result with request code 311, and its intent is reused to
        // build the scanner.
        assertEquals(311, scan.requestCode)
        val scanner = Robolectric.buildActivity(QRCodeScannerActivity::class.java, scan.intent).setup().get()
        scanner.handleResult(Result("CP-B9-Z", null, null, BarcodeFormat.QR_CODE))
        // The progress bar is visible while the scanned code is being checked and is hidden again
        // once the invalid-code alert appears.
        assertEquals(View.VISIBLE, scanner.findViewById<View>(R.id.pb).visibility)
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Invalid car park QR code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(View.GONE, scanner.findViewById<View>(R.id.pb).visibility)

        scanner.handleResult(Result("CP-B1-A", null, null, BarcodeFormat.QR_CODE))
        // A valid code makes the scanner finish, and its result is handed back to the parking
        // screen by hand.
        AppHost.waitUntil { scanner.isFinishing }
        shadowOf(parking).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("B1, Zone A", parking.text(R.id.tv_car_parked_location))
        // The floor plan image is loaded asynchronously, after the location text has already been
        // set.
        AppHost.waitUntil { parking.findViewById<ImageView>(R.id.iv_car_location_floorplan).drawable != null }

        parking.findViewById<View>(R.id.btn_direction).performClick()
        val navi = shadowOf(parking).nextStartedActivity
        assertEquals(MallNaviLandingMapActivity::class.java.name, navi.component!!.className)
        // The navigation target here is the scanned code "CP-B1-A" with its dashes turned into
        // underscores, and it is flagged for search.
        assertEquals("CP_B1_A", navi.getStringExtra("bundle_navi_to_uuid"))
        assertTrue(navi.getBooleanExtra("bundle_navi_to_uuid_search", false))
    }

    @Test
    fun leavingTheScannerDropsItsPendingCheck() {
        val scanner = Robolectric.buildActivity(QRCodeScannerActivity::class.java).setup()
        scanner.get().handleResult(Result("CP-B9-Z", null, null, BarcodeFormat.QR_CODE))
        // The scanner is destroyed while its check of the invalid code is still running.
        scanner.pause().stop().destroy()
        AppHost.waitUntil { scanner.get().getInfoTask!!.status == AsyncTask.Status.FINISHED }
        // Once that task has finished, no alert may have been shown for the destroyed screen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
