/*
 * Checks the kids club screens and the STEM lab screens under Robolectric against the data
 * AppHost's api holds. Each test builds an activity with open, clicks views through tap, and waits
 * with AppHost.waitUntil until lists or texts have loaded. It then reads texts and the intents the
 * screens started. The gift tests swap api.data's kidsGifts array for JSON built by gift and
 * group, and restore the original in finally. The STEM tests depend on the static
 * StemLabFragment.isKidsMember, which one test sets and the next resets.
 */
package com.oblalio.android

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.OCKidsActivity
import com.oblalio.android.activity.OCKidsDetailActivity
import com.oblalio.android.activity.StemLabActivity
import com.oblalio.android.activity.StemLabDetailActivity
import com.oblalio.android.fragment.stemLab.StemLabFragment
import net.cachapa.expandablelayout.ExpandableLayout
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class KidsStemTest {
    /**
     * Read once per test instance; JUnit builds a new instance for each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start(app)
        // English, so titles such as "Kids Club" and "STEM Lab" and the other labels match.
        AppConstants.currAPILanguage = LocaleHelper.LANG_EN
    }

    private fun <A : Activity> open(c: Class<A>, i: Intent? = null): A = Robolectric.buildActivity(c, i).setup().get()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Pops the oldest recorded start. It fails when nothing was started, because of the non-null
     * return type.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity
    /**
     * Waits until the recycler has exactly n children laid out, then returns it for reading rows
     * by child index.
     */
    private fun Activity.list(n: Int) = findViewById<RecyclerView>(R.id.recyclerview).also { rv -> AppHost.waitUntil { rv.childCount == n } }
    /**
     * Passing a condition that holds at once to waitUntil serves to flush whatever work the click
     * queued.
     */
    private fun tap(v: View) { v.performClick(); AppHost.waitUntil { true } }

    @Test
    fun kidsClubIntroListsDetailAndApp() {
        // Registers a launcher activity under the kids app's package, so the download button
        // resolves to it and act.next() carries exactly this component.
        val kidsApp = ComponentName("oc.olympiankidsclub", "oc.olympiankidsclub.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(kidsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(kidsApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val act = open(OCKidsActivity::class.java)
        assertEquals("Kids Club", act.tvTitle?.text.toString())
        AppHost.waitUntil { act.text(R.id.tv_kids_desc).isNotEmpty() }
        assertEquals("Customer Service Counter, G/F", act.text(R.id.tv_kids_location))
        // The location opens the mall map with facility FA_CONCIERGE_G passed as
        // bundle_navi_from_promo.
        tap(act.findViewById(R.id.tv_kids_location))
        act.next().let {
            assertEquals(MallNaviLandingMapActivity::class.java.name, it.component!!.className)
            assertEquals("FA_CONCIERGE_G", it.getStringExtra("bundle_navi_from_promo"))
        }
        tap(act.findViewById(R.id.btn_kids_download))
        assertEquals(kidsApp, act.next().component)

        tap(act.btnEvents!!)
        val event = act.list(1).getChildAt(0)
        assertEquals(listOf("Cookie Decorating Class", "Available: 12", "300"), listOf(R.id.tv_gift_item_title, R.id.tv_gift_item_qty, R.id.tv_gift_item_pts).map { event.text(it) })
        tap(event.findViewById(R.id.cl_item_container))
        assertEquals(OCKidsDetailActivity::class.java.name, act.next().component!!.className)

        tap(act.btnRedemption!!)
        val gift = act.list(2).getChildAt(0)
        // A group with several gifts shows its lowest points followed by "+". This is the "500+"
        // here; the group's blue bottle, opened below, costs 800.
        assertEquals(listOf("Dino Water Bottle", "Available: 25", "500+"), listOf(R.id.tv_gift_item_title, R.id.tv_gift_item_qty, R.id.tv_gift_item_pts).map { gift.text(it) })
        // Tapping the group row expands its list of sub-items, one per gift. Tapping the second
        // sub-item starts the detail screen.
        tap(gift.findViewById(R.id.cl_item_container))
        val subs = gift.findViewById<android.view.ViewGroup>(R.id.ll_ockids_gift_subitem_list)
        assertEquals(2, subs.childCount)
        tap(subs.getChildAt(1).findViewById(R.id.rl_subitem_container))

        val detail = open(OCKidsDetailActivity::class.java, act.next())
        AppHost.waitUntil { true }
        assertEquals(listOf("Dino Water Bottle (blue)", "BPA-free, 600 ml.", "5", "01/01/2020 - 31/12/2099", "800"),
            listOf(R.id.tv_kids_detail_title, R.id.tv_kids_detail_about, R.id.tv_gift_item_qty, R.id.tv_gift_item_date, R.id.tv_gift_item_pts).map { detail.text(it) })
        // The detail's more button fires ACTION_VIEW on the kids app's gift link instead of
        // opening an in-app screen.
        tap(detail.findViewById(R.id.btn_kids_event_detail_more))
        detail.next().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("kidsclub://kidsclub/gift", it.dataString)
        }
    }

    /**
     * One gift in the kids gift JSON format, with point reused as both order and name. For
     * example, gift(5, 0) gives "g5", worth 5 points, with quantity 0, submitType "all" and an end
     * far in the future unless end is given.
     */
    private fun gift(point: Int, qty: Int, end: String = "2099-12-31 23:59:59", type: String = "all") =
        """{"category":2,"order":$point,"name":"g$point","nameEn":"g$point","point":$point,"quantity":$qty,"submitType":"$type","redeemStartDate":"2020-01-01 00:00:00","redeemEndDate":"$end"}"""
    /**
     * One gift group wrapping the given gifts. cat defaults to 2, the category every group shown
     * on the redemption tab here uses, and start sets when publishing begins.
     */
    private fun group(name: String, order: Int, gifts: String, cat: Int = 2, start: String = "2020-01-01 00:00:00") =
        """{"category":$cat,"order":$order,"name":"$name","publishStartDate":"$start","publishEndDate":"2099-12-31 23:59:59","giftDetail":[$gifts]}"""

    @Test
    fun giftGroupsAreFilteredPrunedAndSorted() {
        val saved = AppHost.api.data.get("kidsGifts")
        // These six groups test the filters. noGifts (no gifts) and webOnly (web-only gift) are
        // dropped, and so is later, which is not published yet. event is a category 1 group
        // starting in the future. pruned loses its expired gift, and soldOut stays though both its
        // gifts have quantity 0.
        AppHost.api.data.add("kidsGifts", JsonParser.parseString("[" + listOf(
            group("noGifts", 5, ""),
            group("soldOut", 1, gift(5, 0) + "," + gift(3, 0)),
            group("pruned", 2, gift(100, 4, end = "2001-01-01 00:00:00") + "," + gift(200, 1)),
            group("webOnly", 3, gift(50, 9, type = "web")),
            group("later", 4, gift(60, 9), start = "2098-01-01 00:00:00"),
            group("event", 0, gift(70, 9), cat = 1, start = "2098-01-01 00:00:00")).joinToString(",") + "]"))
        try {
            val act = open(OCKidsActivity::class.java)
            tap(act.btnRedemption!!)
            val rv = act.list(2)
            // soldOut has the lower order yet comes second. Its qty shows an empty count followed
            // by "Out of stock", and its points show "3+", the lower of 3 and 5. pruned, left with
            // the 200-point gift alone, shows "200" without "+".
            assertEquals(listOf(listOf("pruned", "Available: 1", "200"), listOf("soldOut", "Available: \nOut of stock", "3+")),
                (0..1).map { i -> listOf(R.id.tv_gift_item_title, R.id.tv_gift_item_qty, R.id.tv_gift_item_pts).map { rv.getChildAt(i).text(it) } })
            // Row 0, left with a single gift, shows no expand arrow.
            assertEquals(View.GONE, rv.getChildAt(0).findViewById<View>(R.id.iv_item_arrow).visibility)
            tap(act.btnEvents!!)
            // The events tab finds no published event, so it shows the no-result view and hides
            // the list.
            AppHost.waitUntil { act.findViewById<View>(R.id.tv_no_result).visibility == View.VISIBLE }
            assertEquals(View.GONE, act.findViewById<View>(R.id.recyclerview).visibility)
        } finally {
            AppHost.api.data.add("kidsGifts", saved)
        }
    }

    @Test
    fun groupWithAllGiftsExpiredOpensNothingOnAReusedRow() {
        val saved = AppHost.api.data.get("kidsGifts")
        // Nine groups of two live gifts come first. Then an "expired" group follows whose only
        // gift has ended; it is still listed. Ten rows overflow the screen, so the last row reuses
        // a view holder that earlier showed an expandable group.
        AppHost.api.data.add("kidsGifts", JsonParser.parseString("[" + ((1..9).map { group("g$it", it, gift(it, 1) + "," + gift(it + 10, 1)) } +
            group("expired", 10, gift(50, 1, end = "2001-01-01 00:00:00"))).joinToString(",") + "]"))
        try {
            val act = open(OCKidsActivity::class.java)
            tap(act.btnRedemption!!)
            val rv = act.findViewById<RecyclerView>(R.id.recyclerview).also { rv -> AppHost.waitUntil { rv.childCount > 0 } }
            // Twenty scrolls of 100 px bring adapter position 9, the expired group, on screen.
            repeat(20) { rv.scrollBy(0, 100) }
            val row = rv.findViewHolderForAdapterPosition(9)!!.itemView
            assertEquals("expired", row.text(R.id.tv_gift_item_title))
            tap(row.findViewById(R.id.cl_item_container))
            // Tapping a group with no live gift leaves the reused row collapsed.
            assertFalse(row.findViewById<ExpandableLayout>(R.id.el_kids_gift_item).isExpanded)
        } finally {
            AppHost.api.data.add("kidsGifts", saved)
        }
    }

    @Test
    fun stemLabOverviewListsAndMemberDetail() {
        val act = open(StemLabActivity::class.java)
        assertEquals("STEM Lab", act.tvTitle?.text.toString())
        AppHost.waitUntil { act.text(R.id.tv_title_desc).isNotEmpty() }
        assertEquals("10:00 - 19:00", act.text(R.id.tv_stemlab_time))
        assertEquals("STEM Lab, Atrium, G/F", act.text(R.id.tv_stemlab_location))
        tap(act.findViewById(R.id.tv_stemlab_location))
        assertEquals("EV_G_1", act.next().getStringExtra("bundle_navi_from_promo"))
        // Joins each row's title and age. It waits until exactly n rows are laid out.
        fun rows(n: Int) = act.list(n).let { rv -> (0 until n).map { rv.getChildAt(it).text(R.id.tv_stem_activity_title) + " " + rv.getChildAt(it).text(R.id.tv_age) } }
        assertEquals(listOf("Build a Robot Car 8 - 12", "Coding with Blocks 6+"), rows(2))
        // The general shoppers tab lists other activities than the default member list.
        tap(act.findViewById(R.id.btn_stemlab_general_shoppers))
        assertEquals(listOf("Slime Science 5 - 10"), rows(1))
        assertFalse(StemLabFragment.isKidsMember)
        // The member button sets the static isKidsMember flag. It stays true after this test until
        // something resets it.
        tap(act.findViewById(R.id.btn_stemlab_oc_member))
        assertTrue(StemLabFragment.isKidsMember)
        tap(act.list(2).getChildAt(0).findViewById(R.id.rl_item_container))

        // The detail opens for the activity ID "st1" taken from the member list row.
        val detail = open(StemLabDetailActivity::class.java, act.next().also { assertEquals("st1", it.getStringExtra("bundle_stemlab_Activity_ID")) })
        AppHost.waitUntil { detail.text(R.id.tv_stemlab_detail_title).isNotEmpty() }
        assertEquals(listOf("Build a Robot Car", "90 mins", "14:00 - 15:30", "Age 8 - 12", "STEM Lab counter"),
            listOf(R.id.tv_stemlab_detail_title, R.id.tv_stemlab_detail_duration, R.id.tv_stemlab_detail_time, R.id.tv_stemlab_detail_age, R.id.tv_redemption_venue).map { detail.text(it) })
        tap(detail.findViewById(R.id.tv_how_to_join_link))
        detail.next().let {
            assertEquals(InAppBrowserActivity::class.java.name, it.component!!.className)
            assertEquals("https://stemlab.example/robot-car", it.getStringExtra("bundle_web_url"))
        }
        // The more-detail button is visible on this member detail, and it starts an external view
        // of a link.
        val more = detail.findViewById<View>(R.id.btn_stemlab_more_detail)
        assertEquals(View.VISIBLE, more.visibility)
        tap(more)
        assertEquals("http://goo.gl/GNTd1y", detail.next().dataString)
    }

    @Test
    fun stemDetailForShoppersAndUnknownActivity() {
        // Resets the static flag the previous test may have left true, so the detail shows its
        // shopper version.
        StemLabFragment.isKidsMember = false
        fun detail(id: String) = open(StemLabDetailActivity::class.java, Intent(app, StemLabDetailActivity::class.java).putExtra("bundle_stemlab_Activity_ID", id))
        val d = detail("st3")
        AppHost.waitUntil { d.text(R.id.tv_stemlab_detail_title).isNotEmpty() }
        // As a shopper, the duration and the more-detail button are hidden for st3.
        assertEquals(View.GONE, d.findViewById<View>(R.id.tv_stemlab_detail_duration).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.btn_stemlab_more_detail).visibility)
        // An unknown ID gets no detail; the screen raises an alert dialog with a non-empty
        // message.
        detail("st9")
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.isNotEmpty())
    }
}
