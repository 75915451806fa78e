/*
 * Builds a new TransportationActivity under Robolectric before each test, with the app host
 * started and English as the API language. Helpers find views, take the next started intent, read
 * the URL last loaded into the WebView and tap a tab. The tests cover the MTR tab with its
 * zoomable map and the bus and minibus web pages. They also cover directions through Google or
 * Baidu depending on distance, the taxi tab's cameras and call-taxi dialog, and the cross-border
 * pages, whose directions open the mall navigation map.
 */
package com.oblalio.android

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.TransportationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TransportTest {
    /**
     * Rebuilt in setUp for each test, so taps in one test do not carry into another.
     */
    private lateinit var act: TransportationActivity

    @Before
    fun setUp() {
        AppHost.start(RuntimeEnvironment.getApplication())
        AppConstants.currAPILanguage = LocaleHelper.LANG_EN
        act = Robolectric.buildActivity(TransportationActivity::class.java).setup().get()
    }

    private fun <T : View> find(id: Int): T = act.findViewById(id)
    /**
     * Each call removes the intent it returns. The result is declared non-null, so the call throws
     * if nothing was started.
     */
    private fun next(): Intent = shadowOf(act).nextStartedActivity
    private fun webUrl() = shadowOf(find<WebView>(R.id.webview)).lastLoadedUrl
    /**
     * The condition is true at once, so this only gives AppHost's wait one pass after the click
     * before the asserts read the tab's content.
     */
    private fun tap(tab: View?) { tab!!.performClick(); AppHost.waitUntil { true } }

    @Test
    fun mtrMapSiteBusMinibusAndDirections() {
        assertEquals("Transport", act.tvTitle?.text.toString())
        assertTrue(act.btnMTR!!.isSelected)
        val map = find<PhotoView>(R.id.iv_mtr_map)
        AppHost.waitUntil { map.drawable != null }
        // The map is expected to be zoomed to 1.5 once its image has arrived, and the MTR tab to
        // be selected on start.
        assertEquals(1.5f, map.scale)
        find<View>(R.id.btn_mtr).performClick()
        next().let {
            assertEquals(InAppBrowserActivity::class.java.name, it.component!!.className)
            assertEquals("http://www.mtr.com.hk/en/customer/main/index.html", it.getStringExtra("bundle_web_url"))
        }

        find<View>(R.id.btn_direction).performClick()
        // The first tap asks for coarse location. When that is denied, directions still open with
        // a destination only.
        shadowOf(act).lastRequestedPermission.let { assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, it.requestedPermissions[0]) }
        act.onRequestPermissionsResult(101, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=22.315420,114.162407", next().dataString)
        // Granted, but no Play services here: the fused provider fails, so directions go ahead without a location.
        next() // the permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        find<View>(R.id.btn_direction).performClick()
        // The look-up fails some time after the tap, so the test waits for an intent. Peeking
        // leaves it queued for the next() below.
        AppHost.waitUntil { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=22.315420,114.162407", next().dataString)

        tap(act.btnBus)
        assertEquals(Configure.transportBus, webUrl())
        tap(act.btnMiniBus)
        assertEquals(Configure.transportMiniBus, webUrl())
        // Tabs are exclusive: only the last one tapped stays selected.
        assertTrue(act.btnMiniBus!!.isSelected && !act.btnBus!!.isSelected && !act.btnMTR!!.isSelected)
    }

    @Test
    fun directionsUseBaiduBeyond25km() {
        // Builds a location at the given latitude, using the longitude from
        // AppConstants.locationHK.
        fun fix(lat: Double) = Location("gps").apply { latitude = lat; longitude = AppConstants.locationHK[1] }
        // At about 111.2 km per degree of latitude, +0.22 is about 24.5 km from locationHK, under
        // 25 km, so a Google Maps link is expected. +0.27 is about 30 km, over it, so a Baidu link
        // is expected with this location as origin.
        act.handleDirection(fix(AppConstants.locationHK[0] + 0.22))
        assertTrue(next().dataString!!.startsWith("https://www.google.com/maps/"))
        act.handleDirection(fix(AppConstants.locationHK[0] + 0.27))
        assertTrue(next().dataString!!.startsWith("https://api.map.baidu.com/direction?origin=latlng:${AppConstants.locationHK[0] + 0.27},114.1694|"))
    }

    @Test
    fun taxiCamerasAndCallTaxi() {
        // The taxi tab starts hidden, but performClick runs its listener anyway, so the test can
        // still open it.
        assertEquals(View.GONE, act.btnTaxi!!.visibility)
        tap(act.btnTaxi)
        val rv = find<RecyclerView>(R.id.recyclerview)
        // Waits for both rows and both camera images, which load after the tab opens.
        AppHost.waitUntil { rv.childCount == 2 && (0..1).all { rv.getChildAt(it).findViewById<ImageView>(R.id.iv_taxi_cam).drawable != null } }
        val row = rv.getChildAt(0)
        assertEquals("Taxi stand, G/F", row.findViewById<TextView>(R.id.tv_taxi_loc).text.toString())
        assertEquals("Main entrance", row.findViewById<TextView>(R.id.tv_taxi_desc).text.toString())
        // OC crops a 1600x900 frame from (1200,400): 400 wide, height kept in ratio; a 640x360 frame stays whole
        val sizes = (0..1).map { (rv.getChildAt(it).findViewById<ImageView>(R.id.iv_taxi_cam).drawable as BitmapDrawable).bitmap.let { b -> b.width to b.height } }
        // The cropped frame keeps 16:9: 400 × 900 / 1600 = 225.
        assertEquals(listOf(400 to 225, 640 to 360), sizes)

        row.findViewById<View>(R.id.tv_call_taxi).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_taxi_1).performClick()
        assertEquals("market://details?id=br.com.easytaxi", next().dataString)
        dialog.findViewById<View>(R.id.iv_dialog_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun crossBorderPagesAndTheirDirections() {
        assertEquals(View.GONE, act.btnCrossBorder!!.visibility)
        // The cross-border tab also starts hidden. After the tap the pager gets two pages.
        tap(act.btnCrossBorder)
        val pager = find<ViewPager>(R.id.viewpager)
        AppHost.waitUntil { pager.adapter?.count == 2 }
        val btn = find<View>(R.id.btn_direction_cb)
        // The one direction button follows the pager's current page: page 0 gives FA_OC1_ID7_1
        // with the search flag set, and page 1 gives CB_OC1_G_1.
        btn.performClick()
        next().let {
            assertEquals(MallNaviLandingMapActivity::class.java.name, it.component!!.className)
            assertEquals("FA_OC1_ID7_1", it.getStringExtra("bundle_navi_to_uuid"))
            assertTrue(it.getBooleanExtra("bundle_navi_to_uuid_search", false))
        }
        pager.currentItem = 1
        btn.performClick()
        assertEquals("CB_OC1_G_1", next().getStringExtra("bundle_navi_to_uuid"))
    }
}
