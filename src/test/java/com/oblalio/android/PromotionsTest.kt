/*
 * Exercises the promotions screens against AppHost's fake backend: the happenings tab with its
 * banner, two columns and roadshow list; the shop offers with subheaders, expanding, sharing and
 * favouriting; the promotion detail with its terms page, share link and calendar insert; and error
 * replies shown as alerts. The tall w411dp-h2000dp screen lets the lists lay out enough rows for
 * the tests to read them by index. setUp sets the API language to "en", tearDown clears the
 * favourites that the offers test adds, and happeningsReloadOnResume puts back, in a finally
 * block, the backend JSON it edits. Intents the screens start are read through next() and checked
 * rather than launched, except for the terms page.
 */
package com.oblalio.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.PromotionActivity
import com.oblalio.android.activity.PromotionDetailActivity
import com.oblalio.android.activity.PromotionDetailTnCActivity
import net.cachapa.expandablelayout.ExpandableLayout
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class PromotionsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start(app)
        // The language lives in a static field that errorRepliesShowTheirMessage sets to "xx", so
        // every test resets it here.
        AppConstants.currAPILanguage = "en"
    }

    @After
    fun tearDown() = AppHost.api.favouriteOffers.clear()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    /**
     * A share click starts a chooser; the actual send intent is inside its EXTRA_INTENT, and that
     * intent's EXTRA_TEXT is the shared text. The !! fails the test if no chooser was started.
     */
    private fun sharedText(a: Activity) = next(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun happeningsAndShopOffers() {
        val a = Robolectric.buildActivity(PromotionActivity::class.java).setup().get()
        assertEquals("Promotions", a.tvTitle!!.text.toString())
        AppHost.waitUntil { text(a, R.id.tv_happenings_top_info).isNotEmpty() }
        assertEquals("Summer Carnival", text(a, R.id.tv_happenings_top_info))
        val right = a.findViewById<LinearLayout>(R.id.ll_happenings_item2)
        // With a what's-hot promotion in the data, the left column holds two items and the right
        // column one.
        assertEquals(listOf(2, 1), listOf(a.findViewById<LinearLayout>(R.id.ll_happenings_item1).childCount, right.childCount))
        assertEquals(2, a.findViewById<RecyclerView>(R.id.rv_happenings_roadshows).adapter!!.itemCount)
        a.findViewById<View>(R.id.iv_happenings_top).performClick()
        // The banner opens promotion 101, and the first item of the right column opens 102.
        assertEquals("101", next(a).getStringExtra("bundle_promo_ID"))
        right.getChildAt(0).findViewById<View>(R.id.ll_item_container).performClick()
        next(a).let { assertEquals(PromotionDetailActivity::class.java.name, it.component!!.className); assertEquals("102", it.getStringExtra("bundle_promo_ID")) }

        a.findViewById<View>(R.id.btn_promo_tab_offers).performClick()
        AppHost.waitUntil { (a.findViewById<RecyclerView>(R.id.rv_offers)?.adapter?.itemCount ?: 0) > 0 }
        val rv = a.findViewById<RecyclerView>(R.id.rv_offers)
        assertEquals(6, rv.adapter!!.itemCount)
        // Only the attached row views are collected, so the index-based checks rely on the tall
        // screen set in @Config.
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        // The helper returns a row's subheader text only when it is visible, otherwise null; in
        // this data rows 0 and 2 show subheaders and row 3 shows none.
        fun sub(i: Int) = rows[i].findViewById<TextView>(R.id.tv_offer_item_subheader).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
        assertEquals("Lifestyle & Gifts", sub(0))
        assertEquals("Beauty & Optical", sub(2))
        assertNull(sub(3))
        val row = rows[0]
        // Each offer row spans the full width of the list.
        assertEquals(rv.width, row.width)
        assertEquals("Buy 2 puzzles, get 1 free", row.findViewById<TextView>(R.id.tv_offer_item_title).text.toString())
        row.findViewById<View>(R.id.ll_item_offer).performClick()
        assertTrue(row.findViewById<ExpandableLayout>(R.id.el_offer_item).isExpanded)
        assertEquals("While stocks last.", row.findViewById<TextView>(R.id.tv_offer_item_tnc).text.toString())
        row.findViewById<View>(R.id.iv_offer_item_share).performClick()
        // The shared text is the prefix line, then the title and the description joined by a
        // space, then the offer's web link on the backend domain.
        assertEquals("Check out this offer:\nBuy 2 puzzles, get 1 free The free puzzle is the lowest priced one. " +
            AppHost.api.domain() + "webview/offer?id=202", sharedText(a))
        row.findViewById<View>(R.id.iv_offer_item_favourite).performClick()
        // The favourite is stored in the backend under this device's UDID.
        AppHost.waitUntil { AppHost.api.favouriteOffers[PreferenceUtils.getUDID(app)]?.contains("202") == true }
        assertEquals(R.drawable.offer_add_favourite_added,
            shadowOf(rv.getChildAt(0).findViewById<ImageView>(R.id.iv_offer_item_favourite).drawable).createdFromResId)
    }

    @Test
    fun happeningsReloadOnResume() {
        // Both are live references into the JSON that the fake backend serves, so removing entries
        // changes what the next request returns.
        val promo = AppHost.api.data.getAsJsonArray("promotions")[0].asJsonObject
        val events = AppHost.api.data.getAsJsonArray("events")
        val c = Robolectric.buildActivity(PromotionActivity::class.java).setup()
        val a = c.get()
        AppHost.waitUntil { a.findViewById<RecyclerView>(R.id.rv_happenings_roadshows).adapter != null }
        val hot = promo.remove("whatsHot")
        val event = events.remove(1)
        try {
            // Pausing and resuming makes the happenings load again, so the edited data is picked
            // up.
            c.pause().resume()
            val rv = a.findViewById<RecyclerView>(R.id.rv_happenings_roadshows)
            AppHost.waitUntil { rv.adapter!!.itemCount == 1 }
            // no what's-hot promotion: the first one is the banner and leaves the two columns
            assertEquals("Summer Carnival", text(a, R.id.tv_happenings_top_info))
            // Without a what's-hot promotion, the banner promotion is not repeated in the columns,
            // leaving one item in each.
            assertEquals(listOf(1, 1), listOf(R.id.ll_happenings_item1, R.id.ll_happenings_item2).map { a.findViewById<LinearLayout>(it).childCount })
        } finally {
            // The removed entries are put back even if an assertion fails, so the shared JSON is
            // whole again for the other tests.
            promo.add("whatsHot", hot)
            events.add(event)
        }
    }

    @Test
    fun promotionDetail() {
        val a = Robolectric.buildActivity(PromotionDetailActivity::class.java,
            Intent(app, PromotionDetailActivity::class.java).putExtra("bundle_promo_ID", "101")).setup().get()
        AppHost.waitUntil { text(a, R.id.tv_promo_detail_title).isNotEmpty() }
        // Advancing the main looper by 200 ms lets work that the screen posts with a delay run
        // before the header title is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("", a.tvTitle!!.text.toString())
        assertEquals("Games, shows and workshops for the whole family at the Atrium.", text(a, R.id.tv_promo_detail_desc))
        val d7 = LocalDate.now().plusDays(7)
        // The dates are relative to today: this data starts seven days ahead and ends one day
        // later, printed in LocalDate's ISO form.
        assertEquals("$d7 - ${d7.plusDays(1)}", text(a, R.id.tv_promo_detail_date))
        assertEquals("11:00 - 20:00", text(a, R.id.tv_promo_detail_time))
        val subs = a.findViewById<LinearLayout>(R.id.ll_promo_detail_dates)
        assertEquals(listOf("Magic Show", "Balloon Workshop"), (0 until subs.childCount).map {
            subs.getChildAt(it).findViewById<TextView>(R.id.tv_sub_event_title).text.toString() })
        // The first sub-event lists two dates of its own, and the image pager holds two pages.
        assertEquals(2, subs.getChildAt(0).findViewById<LinearLayout>(R.id.ll_sub_event_dates).childCount)
        assertEquals(2, a.findViewById<ViewPager>(R.id.vp_promo_detail).adapter!!.count)

        a.findViewById<View>(R.id.tv_promo_detail_venue).performClick()
        // The venue link opens the mall map from the event's location id.
        next(a).let { assertEquals(MallNaviLandingMapActivity::class.java.name, it.component!!.className); assertEquals("EV_G_1", it.getStringExtra("bundle_navi_from_promo")) }
        a.findViewById<View>(R.id.btn_promo_detail_more).performClick()
        next(a).let { assertEquals(InAppBrowserActivity::class.java.name, it.component!!.className); assertEquals(AppHost.api.domain() + "webview/promotion?id=101", it.getStringExtra("bundle_web_url")) }
        a.findViewById<View>(R.id.iv_promo_detail_share).performClick()
        assertEquals("Summer Carnival at the mall! " + AppHost.api.domain() + "webview/promotion?id=101", sharedText(a))

        val tnc = a.findViewById<View>(R.id.tv_promo_detail_tnc_label)
        assertEquals(View.VISIBLE, tnc.visibility)
        tnc.performClick()
        val tncIntent = next(a)
        // The extra keeps the raw <br>, and the terms page below shows it as a line break.
        assertEquals("Workshops have limited places.<br>First come, first served.", tncIntent.getStringExtra("data"))
        val t = Robolectric.buildActivity(PromotionDetailTnCActivity::class.java, tncIntent).setup().get()
        assertEquals("Terms and Conditions", t.tvTitle!!.text.toString())
        assertEquals("Workshops have limited places.\nFirst come, first served.", ((t.flContent!!.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString())

        // add to calendar: pick the second date of the main event
        a.findViewById<View>(R.id.iv_add_to_calendar).performClick()
        val list = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as ListView
        // Position 1 is the second date of the main event, d7 plus one day.
        list.performItemClick(list, 1, 1)
        val cal = next(a)
        assertEquals(Intent.ACTION_INSERT, cal.action)
        assertEquals("Summer Carnival", cal.getStringExtra(CalendarContract.Events.TITLE))
        val start = LocalDateTime.of(d7.plusDays(1), LocalTime.of(11, 0)).atZone(ZoneId.systemDefault())
        assertEquals(start.toInstant().toEpochMilli(), cal.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // The start is 11:00 local time on that date, and the end is nine hours later, 20:00,
        // matching the time row.
        assertEquals(start.plusHours(9).toInstant().toEpochMilli(), cal.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        assertEquals("Atrium, G/F", cal.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
    }

    @Test
    fun errorRepliesShowTheirMessage() {
        val d = Robolectric.buildActivity(PromotionDetailActivity::class.java,
            Intent(app, PromotionDetailActivity::class.java).putExtra("bundle_promo_ID", "999")).setup().get()
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // An unknown id brings up the backend's error message as an alert and leaves the detail
        // empty.
        assertEquals("Promotion not found: 999", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals("", text(d, R.id.tv_promo_detail_title))
        // every endpoint refuses an unknown language: happenings, then shop offers
        AppConstants.currAPILanguage = "xx"
        // The earlier dialog is cleared so that each wait below only succeeds on a newly shown
        // alert.
        ShadowAlertDialog.reset()
        val a = Robolectric.buildActivity(PromotionActivity::class.java).setup().get()
        for (tab in listOf(R.id.btn_promo_tab_happenings, R.id.btn_promo_tab_offers)) {
            a.findViewById<View>(tab).performClick()
            AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertEquals("Unsupported language xx", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
            ShadowAlertDialog.reset()
        }
    }
}
