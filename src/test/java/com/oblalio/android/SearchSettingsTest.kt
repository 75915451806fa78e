/*
 * Drives the search and settings screens under Robolectric against the app host started in setUp,
 * with English stored as both the UI and the API language before each test. The search test types
 * queries into the search box and waits for result rows. It then checks the intents that a row
 * click and the row's pin start, reading one started intent per nextStartedActivity call. The
 * settings tests check that picking a new language stores it and recreates the activity, and that
 * the legal, About us and Services pages load the expected URLs into a WebView.
 */
package com.oblalio.android

import android.graphics.Typeface
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblalio.android.activity.AboutUsActivity
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.SearchActivity
import com.oblalio.android.activity.ServiceAndFacilityActivity
import com.oblalio.android.activity.SettingActivity
import com.oblalio.android.activity.ShopDetailActivity
import com.oblalio.android.mallNavi.MallNavigationDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Search (shops from the API, facilities from the indoor data) and Settings (language, legal pages, About us, Services). */
@RunWith(RobolectricTestRunner::class)
class SearchSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start(app)
        // Each test starts from English for both the UI and the API, whatever an earlier test
        // chose; expected strings such as the lang=en query in aboutUsAndServicesShowTheirPages
        // depend on it.
        LocaleHelper.persistLanguage(app, LocaleHelper.LANG_EN)
        AppConstants.updateCurrentApiLanguage(LocaleHelper.LANG_EN)
    }

    /**
     * Each attached child of the list is one result, and the helpers work on its
     * ll_item_container, the view the test clicks. Only children the RecyclerView has attached are
     * seen, so a long list would give just its laid-out rows.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<View>(R.id.ll_item_container) }
    private fun title(row: View) = row.findViewById<TextView>(R.id.tv_shop_name).text.toString()

    @Test
    fun searchFindsShopsAndFacilitiesAndOpensThem() {
        // The toilet results later in this test depend on the navigation data, so the test waits
        // for it before opening search.
        AppHost.waitUntil { MallNavigationDataManager.instance.isDataReady }
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val et = search.findViewById<EditText>(R.id.et_search)
        val rv = search.findViewById<RecyclerView>(R.id.recyclerview_search)

        et.setText("sushi")
        // Results arrive some time after the text changes, so the test waits for the list to be
        // shown and filled before reading rows.
        AppHost.waitUntil { rv.isShown && rv.childCount > 0 }
        assertEquals(listOf("Ocean Sushi"), rows(rv).map(::title))
        // The row click passes the shop ID as a string extra. The pin on the same row passes a
        // navigation target, which here is the shop ID with an SH_ prefix: 5 becomes SH_5.
        rows(rv)[0].performClick()
        val shop = shadowOf(search).nextStartedActivity
        assertEquals(ShopDetailActivity::class.java.name, shop.component!!.className)
        assertEquals("5", shop.getStringExtra("bundle_shop_ID"))
        rows(rv)[0].findViewById<ImageView>(R.id.iv_search_result_item_pin).performClick()
        val pin = shadowOf(search).nextStartedActivity
        assertEquals(MallNaviLandingMapActivity::class.java.name, pin.component!!.className)
        assertEquals("SH_5", pin.getStringExtra("bundle_navi_to_uuid"))

        et.setText("toilet")
        // Count and titles are checked together, because rows from the earlier sushi query may
        // still be attached until the new results replace them; three rows whose titles start with
        // "Toilets (" are expected.
        AppHost.waitUntil { rows(rv).map(::title).let { it.size == 3 && it.all { t -> t.startsWith("Toilets (") } } }
        rows(rv)[0].performClick()
        val facility = shadowOf(search).nextStartedActivity
        assertEquals(MallNaviLandingMapActivity::class.java.name, facility.component!!.className)
        assertTrue(facility.getStringExtra("bundle_navi_to_uuid")!!.startsWith("FA_TOILET_"))
        // A facility row opens the map when clicked, but its pin starts nothing, unlike a shop
        // row's pin.
        rows(rv)[0].findViewById<ImageView>(R.id.iv_search_result_item_pin).performClick()
        assertNull(shadowOf(search).nextStartedActivity)

        et.setText("")
        // Clearing the query hides the list rather than leaving it shown and empty.
        AppHost.waitUntil { !rv.isShown }
    }

    @Test
    fun pinOfShopWithoutPlaceDoesNothing() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Calling onClick directly with a bare ImageView that carries the pin ID imitates a pin
        // tap with no result behind it; no activity may start.
        search.onClick(ImageView(search).apply { id = R.id.iv_search_result_item_pin })
        assertNull(shadowOf(search).nextStartedActivity)
    }

    @Test
    fun languageChoicePersistsSetsApiLanguageAndReloads() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val first = controller.get()
        first.findViewById<Button>(R.id.btn_setting_eng).performClick()
        // The condition is true at once, so this gives AppHost's wait only one pass. The assertion
        // then shows that picking the language already in use did not recreate the activity.
        AppHost.waitUntil { true }
        assertSame(first, controller.get())

        first.findViewById<Button>(R.id.btn_setting_tc).performClick()
        // Choosing Traditional Chinese recreates the activity, so the wait ends once the
        // controller hands back a new instance. The checks then read the stored language, the API
        // language, the Hant script of the new locale and the bold style on the chosen button.
        AppHost.waitUntil { controller.get() !== first }
        assertEquals(LocaleHelper.LANG_TC, LocaleHelper.getPersistedLanguage(app, null))
        assertEquals(LocaleHelper.LANG_TC, AppConstants.getCurrAPILanguage())
        val reloaded = controller.get()
        assertEquals("Hant", reloaded.resources.configuration.locales[0].script)
        assertEquals(Typeface.BOLD, reloaded.findViewById<Button>(R.id.btn_setting_tc).typeface.style)
    }

    @Test
    fun legalLinksOpenInTheInAppBrowser() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Each legal link is checked twice. The click must start the in-app browser with the URL
        // from Configure, and a browser built from that same intent must load that URL into its
        // WebView.
        mapOf(R.id.tv_setting_tnc to Configure.tnCURL, R.id.tv_setting_pic to Configure.privacyURL,
            R.id.tv_setting_disclaimer to Configure.disclaimerURL).forEach { (id, url) ->
            settings.findViewById<View>(id).performClick()
            val intent = shadowOf(settings).nextStartedActivity
            assertEquals(InAppBrowserActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("bundle_web_url"))
            val browser = Robolectric.buildActivity(InAppBrowserActivity::class.java, intent).setup().get()
            assertEquals(url, shadowOf(browser.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        }
    }

    @Test
    fun aboutUsAndServicesShowTheirPages() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // These pages are the API domain plus a path and a lang query; lang=en follows from the
        // English set in setUp.
        assertEquals(AppHost.api.domain() + "webview/aboutUs?lang=en", shadowOf(about.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        val services = Robolectric.buildActivity(ServiceAndFacilityActivity::class.java).setup().get()
        assertEquals(AppHost.api.domain() + "webview/serviceAndFacility?lang=en", shadowOf(services.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
