/*
 * Drives the home screen, MainActivity, under Robolectric and checks what it loads and which
 * screen each tap opens. Every test builds a fresh activity with home(). It then calls settle,
 * which keeps advancing the main looper's clock until the views that fill in asynchronously reach
 * the awaited state, and only then asserts. Taps go through tap, which clicks a view and returns
 * the next activity intent Robolectric recorded; opens reduces that intent to a class name. Tests
 * that edit api.data or the mall.api.domain property put the old value back in finally blocks.
 */
package com.oblalio.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.oblalio.android.activity.CrazyAdActivity
import com.oblalio.android.activity.MainActivity
import com.oblalio.android.activity.SettingActivity
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.fragment.LandingFragment
import com.oblalio.android.widget.imageviewer.ImageViewTouch
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

/** Home: its content and taps, the pop-up ad, the drawer and tabs, and the favourites panel. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A getter, so each use reads AppHost.api afresh instead of a value captured when the test
     * instance was built.
     */
    private val api get() = AppHost.api
    /**
     * The favourites test stores the api's favourite sets under this device id and expects the
     * app's requests to use the same key.
     */
    private val udid = "0123456789abcdef"

    @Before
    fun setUp() {
        AppHost.start(RuntimeEnvironment.getApplication())
        // Granted before any activity is built, so MainActivity starts with the notification
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // English, so expected texts such as "Fresh Bakery", "Settings" and the offer title match.
        AppConstants.updateCurrentApiLanguage("en")
        // With the pop-up ad marked as shown, home() starts no CrazyAdActivity.
        // nextStartedActivity then returns the activity a tap started. Only the pop-up test resets
        // this flag.
        MainActivity.crazyAdShown = true
    }

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper (with its clock, for layout, animations and delays) until [done] holds. */
    private fun settle(done: () -> Boolean) = AppHost.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * performClick runs the listener at once, and nextStartedActivity pops the oldest recorded
     * start. A click that starts nothing fails here, because the platform null meets the non-null
     * return type.
     */
    private fun Activity.tap(v: View): Intent {
        v.performClick()
        return shadowOf(this).nextStartedActivity
    }

    /**
     * For example, com.oblalio.android.activity.ShopDetailActivity gives ShopDetailActivity. An
     * intent without a component fails on the !!.
     */
    private fun Intent.opens() = component!!.className.substringAfterLast('.')

    /**
     * Only rows that are laid out have a view holder, so an off-screen position makes the !!
     * throw.
     */
    private fun RecyclerView.item(pos: Int, id: Int): View = findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(id)

    @Test
    fun homeShowsTheMallContentAndEachTapOpensItsScreen() {
        val main = home()
        val promos = main.findViewById<ViewPager>(R.id.vp_landing)
        val hot = main.findViewById<RecyclerView>(R.id.recyclerview_hot)
        val movies = main.findViewById<RecyclerView>(R.id.recyclerview_movie)
        val banner = main.findViewById<View>(R.id.iv_landing_banner)
        val quotas = listOf(R.id.tv_parking_oc1_quota, R.id.tv_parking_oc2_quota, R.id.tv_parking_oc3_quota).map { main.findViewById<TextView>(it) }
        // Waits for every section at once. A quota still reading "--" means the vacancies have not
        // arrived, as the next test shows.
        settle { promos.childCount > 0 && hot.childCount > 0 && movies.childCount > 0 && banner.visibility == View.VISIBLE && quotas[0].text != "--" }
        assertEquals(2, promos.adapter!!.count)
        assertEquals(4, hot.adapter!!.itemCount)
        assertEquals("Fresh Bakery", (hot.item(0, R.id.tv_landing_hotshop_name) as TextView).text)
        assertEquals(3, movies.adapter!!.itemCount)
        // A car park with zero vacancies still shows "0"; only a car park absent from the reply
        // shows dashes.
        assertEquals(listOf("128", "36", "0"), quotas.map { it.text.toString() })

        val promo = main.tap(promos.getChildAt(0).findViewById(R.id.cl_item_container))
        assertEquals("PromotionDetailActivity" to "101", promo.opens() to promo.getStringExtra("bundle_promo_ID"))
        val shop = main.tap(hot.item(0, R.id.rl_item_container))
        assertEquals("ShopDetailActivity" to "1", shop.opens() to shop.getStringExtra("bundle_shop_ID"))
        val movie = main.tap(movies.item(0, R.id.ll_landing_movie_item_container))
        // The movie travels as a whole serialized MovieListItem, so its ID is read from
        // film_detail.id.
        assertEquals("MovieDetailActivity" to "m1", movie.opens() to (movie.getSerializableExtra("MovieListItem") as ApiResponseObject.MovieListItem).film_detail.id)
        val parking = main.tap(main.findViewById(R.id.ll_landing_parking))
        assertEquals("ParkingActivity" to true, parking.opens() to parking.getBooleanExtra("parking", false))
        val campaign = main.tap(banner)
        // The banner opens the in-app browser on the api domain plus the webview/campaign path.
        assertEquals("InAppBrowserActivity" to api.domain() + "webview/campaign", campaign.opens() to campaign.getStringExtra("bundle_web_url"))
        assertEquals("StemLabActivity", main.tap(main.findViewById(R.id.iv_oclab)).opens())
        assertEquals("OCKidsActivity", main.tap(main.findViewById(R.id.iv_ockids)).opens())
    }

    @Test
    fun carParkMissingFromTheReplyShowsDashes() {
        val main = home()
        val second = main.findViewById<TextView>(R.id.tv_parking_oc2_quota)
        // Waits for the first load, so the later "--" can only come from the reload.
        settle { second.text == "36" }
        // deepCopy keeps an intact copy, because remove below changes the stored array in place.
        val saved = api.data.get("carParks").deepCopy()
        try {
            // Index 1 is the second car park. Calling getCarVacancySlot re-requests vacancies
            // without rebuilding the screen.
            api.data.getAsJsonArray("carParks").remove(1)
            (main.supportFragmentManager.findFragmentById(R.id.fl_content) as LandingFragment).getCarVacancySlot()
            settle { second.text == "--" }
            // The car park still present keeps its number; only the missing one falls back to
            // "--".
            assertEquals("128", main.findViewById<TextView>(R.id.tv_parking_oc1_quota).text)
        } finally {
            // add replaces the carParks key with the saved copy, so all three car parks are back
            // for the next test.
            api.data.add("carParks", saved)
        }
    }

    @Test
    fun landingReplyWithoutDataKeepsTheHomeContent() {
        val main = home()
        val hot = main.findViewById<RecyclerView>(R.id.recyclerview_hot)
        settle { hot.childCount > 0 }
        // Port 0 lets the system pick a free port, which is read back from bare.address.
        val bare = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers 200 with status OK and no data field. Length 0 means a body of
        // unknown length, which ends when use closes the stream.
        bare.createContext("/") { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write("{\"status\":\"OK\",\"errorMsg\":\"\"}".toByteArray()) } }
        bare.start()
        try {
            // Points the app's api domain at this server through the mall.api.domain property. The
            // finally block resets it to api.domain() before stopping the server.
            System.setProperty("mall.api.domain", "http://127.0.0.1:${bare.address.port}/")
            val landing = main.supportFragmentManager.findFragmentById(R.id.fl_content) as LandingFragment
            landing.getLandingInfo()
            // Waits for the fragment's AsyncTask to reach FINISHED rather than for a view change,
            // because nothing on screen is meant to change.
            settle { landing.getLandingTask!!.status == AsyncTask.Status.FINISHED }
            // The 4 shops from the first load remain, so a reply without data leaves the shown
            // content alone.
            assertEquals(4, hot.adapter!!.itemCount)
        } finally {
            System.setProperty("mall.api.domain", api.domain())
            bare.stop(0)
        }
    }

    @Test
    fun popUpAdShowsOncePerProcessAndATapOpensItsLink() {
        MainActivity.crazyAdShown = false
        val main = home()
        var ad: Intent? = null
        // The ad starts only after loading, so settle polls nextStartedActivity, taking at most
        // one intent per check.
        settle { ad = shadowOf(main).nextStartedActivity; ad != null }
        assertEquals("CrazyAdActivity", ad!!.opens())
        assertTrue(MainActivity.crazyAdShown)

        val popup = Robolectric.buildActivity(CrazyAdActivity::class.java, ad).setup().get()
        val pager = popup.findViewById<ViewPager>(R.id.vp_crazy_ad)
        settle { pager.childCount > 0 && pager.getChildAt(0).findViewById<ImageViewTouch>(R.id.iv_crazy_ad).drawable != null }
        val image = pager.getChildAt(0).findViewById<ImageViewTouch>(R.id.iv_crazy_ad)
        // A down and an up at the same point, 50 ms apart, are sent as raw touch events to the
        // image view instead of through performClick.
        val t = SystemClock.uptimeMillis()
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        var link: Intent? = null
        settle { link = shadowOf(popup).nextStartedActivity; link != null }
        assertEquals("InAppBrowserActivity" to api.domain() + "webview/popupAd", link!!.opens() to link!!.getStringExtra("bundle_web_url"))

        // A second home screen in the same process, with crazyAdShown still true, starts nothing.
        // Waiting for its hot list first gives it the time it would need to start the ad.
        val again = home()
        settle { again.findViewById<RecyclerView>(R.id.recyclerview_hot).childCount > 0 }
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }

    @Test
    fun drawerEntriesAndTabsOpenTheirSectionsAndTheHeaderShowsTheTitle() {
        val main = home()
        // linkedMapOf keeps this order, which is the order the taps run in. Dine and Shop both
        // open ShopDirectoryActivity, so "+dine" marks an intent with bundle_shop_dir_show_dine
        // set.
        val sections = linkedMapOf(
            R.id.tv_menu_reward to "SPlusActivity", R.id.tv_menu_promotion to "PromotionActivity", R.id.tv_menu_kids to "OCKidsActivity",
            R.id.tv_menu_stem_lab to "StemLabActivity", R.id.tv_menu_beauty to "BeautyActivity", R.id.tv_menu_shop to "ShopDirectoryActivity",
            R.id.tv_menu_dine to "ShopDirectoryActivity+dine", R.id.tv_menu_movie to "MovieListActivity",
            R.id.tv_menu_mall_navigation to "MallNaviLandingMapActivity", R.id.tv_menu_parking to "ParkingActivity",
            R.id.tv_menu_transportation to "TransportationActivity", R.id.tv_menu_service to "ServiceAndFacilityActivity",
            R.id.tv_menu_about_us to "AboutUsActivity", R.id.tv_menu_settings to "SettingActivity",
            R.id.btn_bottom_tab_shop to "ShopDirectoryActivity", R.id.btn_bottom_tab_dine to "ShopDirectoryActivity+dine",
            R.id.btn_bottom_tab_navigation to "MallNaviLandingMapActivity", R.id.iv_btm_splus to "SPlusActivity")
        // associateWith taps each view in key order. Map equality then compares every entry,
        // including the kids and beauty entries, which are hidden below; performClick calls the
        // listener whatever the view's visibility.
        val opened = sections.keys.associateWith { id ->
            main.tap(main.findViewById(id)).let { it.opens() + if (it.getBooleanExtra("bundle_shop_dir_show_dine", false)) "+dine" else "" }
        }
        assertEquals(sections, opened)
        // feature flags: no kids club, no beauty
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.tv_menu_kids, R.id.tv_menu_beauty, R.id.tv_menu_stem_lab, R.id.tv_menu_movie).map { main.findViewById<View>(it).visibility })

        // SettingActivity has the same drawer and tabs. Its header shows its own title, and both
        // its home tab and its favourite entry lead back to MainActivity.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("Settings", settings.findViewById<TextView>(R.id.tv_header_title).text.toString())
        assertEquals("MainActivity", settings.tap(settings.findViewById(R.id.btn_bottom_tab_home)).opens())
        val favourites = settings.tap(settings.findViewById(R.id.tv_menu_favourite))
        assertEquals("MainActivity" to true, favourites.opens() to favourites.getBooleanExtra("bundle_show_favourite", false))
    }

    @Test
    fun favouritesPanelListsServerFavouritesAndTheHeartSetsOrUnsetsThem() {
        // Emptying the server sets makes the panel start with only the no-result view.
        api.favouriteShops.clear()
        api.favouriteOffers.clear()
        val main = home()
        val panel = main.findViewById<View>(R.id.view_favourite)
        val toggle = main.findViewById<View>(R.id.iv_header_favourite)
        fun list() = main.findViewById<RecyclerView>(R.id.rv_landing_favourite)
        fun empty() = main.findViewById<View>(R.id.tv_no_result).visibility == View.VISIBLE
        settle { panel.visibility == View.GONE }
        toggle.performClick()
        settle { panel.visibility == View.VISIBLE && empty() }

        // Shop 2 is added after the panel opened. The panel does not pick it up until it is closed
        // and opened again, which makes it fetch afresh.
        api.favouriteShops[udid] = ConcurrentHashMap.newKeySet<String>().apply { add("2") }
        toggle.performClick()
        settle { panel.visibility == View.GONE }
        toggle.performClick()
        settle { !empty() && list().childCount == 1 }
        assertEquals("City Books", (list().item(0, R.id.tv_shop_name) as TextView).text)
        val shop = main.tap(list().item(0, R.id.ll_favourite_shop_item_container))
        assertEquals("ShopDetailActivity" to "2", shop.opens() to shop.getStringExtra("bundle_shop_ID"))
        // The row's heart unsets the favourite. The check goes through the api's set rather than
        // the screen.
        list().item(0, R.id.iv_shop_item_favourite).performClick()
        settle { api.favouriteShops[udid]!!.isEmpty() }
        // The drawer's favourite entry reloads the panel, which is now empty.
        main.findViewById<View>(R.id.tv_menu_favourite).performClick()
        settle { empty() }

        api.favouriteOffers[udid] = ConcurrentHashMap.newKeySet<String>().apply { add("201") }
        main.findViewById<View>(R.id.tv_favourite_offers).performClick()
        settle { !empty() && list().childCount == 1 }
        assertEquals("10% off birthday cakes", (list().item(0, R.id.tv_offer_item_title) as TextView).text)
        list().item(0, R.id.iv_offer_item_favourite).performClick()
        settle { api.favouriteOffers[udid]!!.isEmpty() }
        // An unset offer keeps its row in the open list. Once that row is bound again, the same
        // heart sets the offer back, leaving the server set at just 201.
        settle { list().findViewHolderForAdapterPosition(0) != null }
        list().item(0, R.id.iv_offer_item_favourite).performClick()
        settle { api.favouriteOffers[udid] == setOf("201") }
        assertFalse(empty())
    }
}
