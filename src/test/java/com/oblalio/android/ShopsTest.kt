/*
 * Exercises the shop directory, shop list and shop detail screens under Robolectric, with the app
 * host started and English set as the API language before each test. Helpers open an activity from
 * an intent and follow the intent an activity just started by opening its class with that same
 * intent. They read list rows after forcing a layout of the RecyclerView so its children exist.
 * The tests walk from categories to shops and check the empty and error states by editing the host
 * API's data. They also check each part of the detail screen, ending with the favourite toggle,
 * which round-trips through the host API's favouriteShops store.
 */
package com.oblalio.android

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonArray
import com.oblalio.android.activity.InAppBrowserActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.ShopDetailActivity
import com.oblalio.android.activity.ShopDirectoryActivity
import com.oblalio.android.activity.ShopListActivity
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
class ShopsTest {
    /**
     * A getter, so each use asks Robolectric for the current application instead of keeping the
     * one present when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start(app)
        AppConstants.updateCurrentApiLanguage("en")
    }

    /**
     * With no intent given, a plain intent naming the class is used, so the activity still gets a
     * component.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /**
     * Takes the intent the activity just started, loads its target class by name and opens that
     * class with the same intent, so extras set by the source screen reach the next one. If
     * nothing was started, next is null and the component access throws.
     */
    private fun follow(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity
        return open(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
    }

    private fun title(a: Activity) = a.findViewById<TextView>(R.id.tv_header_title).text.toString()

    /** The rows' texts under [id] once the list in [a] has them. */
    private fun rows(a: Activity, id: Int): List<TextView> {
        var list: List<TextView> = emptyList()
        AppHost.waitUntil {
            val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
            // The list gets no layout pass on its own here, so it is measured and laid out at
            // 1080x1920 by hand; without that, childCount stays zero. rv is null until the
            // activity's layout holds the list, which is why each step allows null.
            rv?.measure(0, 0); rv?.layout(0, 0, 1080, 1920)
            list = (0 until (rv?.childCount ?: 0)).map { rv!!.getChildAt(it).findViewById(id) }
            list.isNotEmpty()
        }
        // Returns the rows found by the last check, the one that found them non-empty.
        return list
    }

    private fun texts(a: Activity, id: Int) = rows(a, id).map { it.text.toString() }

    /**
     * Walks the tree depth first and collects every view with the ID, the root included. It is
     * needed where one ID repeats inside a layout, as with tag chips or offer items, since
     * findViewById returns only the first match. The cast to T is unchecked, so a wrong T fails
     * only when an element is used.
     */
    private fun <T : View> allViews(v: View, id: Int): List<T> =
        (if (v.id == id) listOf(v as T) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { allViews<T>(v.getChildAt(it), id) } else emptyList())

    @Test
    fun directoryCategoriesOpenTheirShopsAndNewShopsTab() {
        // With bundle_shop_dir_show_dine set, the directory is expected to list two food
        // categories; the shops tab later shows four.
        val dir = open(ShopDirectoryActivity::class.java,
            Intent(app, ShopDirectoryActivity::class.java).putExtra("bundle_shop_dir_show_dine", true))
        assertEquals("SHOP DIRECTORY", title(dir))
        assertEquals(listOf("Café & Bakery", "Asian Cuisine"), texts(dir, R.id.tv_shop_cat_name))
        (rows(dir, R.id.tv_shop_cat_name)[0].parent as View).performClick()
        // The category text sits inside the clickable row, so its parent is clicked. follow then
        // opens the category's shop list with the intent the directory built.
        val list = follow(dir)
        assertEquals("Café & Bakery", title(list))
        assertEquals(listOf("Fresh Bakery", "Tea House"), texts(list, R.id.tv_shop_name))
        (rows(list, R.id.tv_shop_name)[1].parent as View).performClick()
        // The second row, Tea House, is expected to open detail for shop ID 7.
        assertEquals("7", shadowOf(list).nextStartedActivity.getStringExtra("bundle_shop_ID"))

        dir.findViewById<View>(R.id.btn_shop_tab_shops).performClick()
        // Switching tabs reloads the list, so the test waits for the four categories instead of
        // reading at once.
        AppHost.waitUntil { texts(dir, R.id.tv_shop_cat_name).size == 4 }
        dir.findViewById<View>(R.id.btn_shop_tab_new_shops).performClick()
        // The new shops tab fills the same list with shop rows, so shop names are read instead of
        // category names.
        assertEquals(listOf("Tech World", "Beauty Lab"), texts(dir, R.id.tv_shop_name))
    }

    @Test
    fun emptyListsShowNoResultAndErrorsShowTheirMessage() {
        // The categories are swapped for an empty array. The finally block puts the original back,
        // so later tests see the full data even if the wait fails.
        val cats = AppHost.api.data.remove("shopCategories")
        try {
            AppHost.api.data.add("shopCategories", JsonArray())
            val dir = open(ShopDirectoryActivity::class.java)
            // An empty category list must show the no-result view.
            AppHost.waitUntil { dir.findViewById<View>(R.id.tv_no_result).visibility == View.VISIBLE }
        } finally {
            AppHost.api.data.add("shopCategories", cats)
        }
        // An unknown category ID makes the list screen show an alert that carries the error text,
        // here "Category not found: nope".
        open(ShopListActivity::class.java, Intent(app, ShopListActivity::class.java).putExtra("bundle_shop_cat_id", "nope"))
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Category not found: nope", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    /**
     * Opens a shop's detail screen by ID and waits until its title has text, since the detail
     * arrives later. The ?. calls cover the time before the view or its text exists.
     */
    private fun detail(id: String): ShopDetailActivity {
        val a = open(ShopDetailActivity::class.java, Intent(app, ShopDetailActivity::class.java).putExtra("bundle_shop_ID", id))
        AppHost.waitUntil { a.findViewById<TextView>(R.id.tv_shop_detail_title)?.text?.isNotEmpty() == true }
        return a
    }

    @Test
    fun tagOnShopDetailOpensShopsWithThatTag() {
        val shop = detail("3")
        // Tags are found with allViews because every chip reuses the tv_tag ID inside tag_view.
        val tags = allViews<TextView>(shop.findViewById(R.id.tag_view), R.id.tv_tag)
        assertEquals(listOf("Family Friendly", "Gift Ideas"), tags.map { it.text.toString() })
        tags[0].performClick()
        // Clicking a tag opens a shop list titled with the tag that holds the shops having it:
        // three here, with the current shop first.
        val list = follow(shop)
        assertEquals("Family Friendly", title(list))
        assertEquals(listOf("Happy Toys", "Sport Zone", "Pet Corner"), texts(list, R.id.tv_shop_name))
    }

    @Test
    fun shopDetailShowsAndActsOnItsParts() {
        val shop = detail("3")
        // Each call takes and removes the next started intent, so the order of clicks and next()
        // calls must match.
        fun next() = shadowOf(shop).nextStartedActivity
        assertEquals("Happy Toys", shop.findViewById<TextView>(R.id.tv_shop_detail_title).text.toString())
        assertEquals("Lifestyle & Gifts", shop.findViewById<TextView>(R.id.tv_shop_detail_type).text.toString())
        assertEquals("Shop G03, G/F", shop.findViewById<TextView>(R.id.tv_shop_detail_location).text.toString())
        assertEquals("Cash, Octopus", shop.findViewById<TextView>(R.id.tv_shop_detail_pay_method).text.toString())
        // One photo is expected, so the pager's adapter counts one page.
        assertEquals(1, shop.findViewById<ViewPager>(R.id.vp_shop_detail).adapter!!.count)

        val tel = shop.findViewById<TextView>(R.id.tv_shop_detail_tel)
        // The phone field holds one URLSpan per number. Clicking the second span must dial that
        // number with a tel: URI that keeps its space.
        val spans = (tel.text as Spanned).getSpans(0, tel.text.length, URLSpan::class.java)
        assertEquals(listOf("2345 6703", "2345 6704"), spans.map { it.url })
        spans[1].onClick(tel)
        next().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:2345 6704", it.data.toString()) }

        shop.findViewById<View>(R.id.tv_shop_detail_website).performClick()
        next().let {
            assertEquals(InAppBrowserActivity::class.java.name, it.component!!.className)
            assertEquals("https://happytoys.example", it.getStringExtra("bundle_web_url"))
        }
        shop.findViewById<View>(R.id.tv_shop_detail_location).performClick()
        next().let {
            assertEquals(MallNaviLandingMapActivity::class.java.name, it.component!!.className)
            assertEquals("SH_3", it.getStringExtra("bundle_navi_to_uuid"))
        }
        shop.findViewById<View>(R.id.iv_shop_detail_share).performClick()
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // ACTION_SEND intent is read from there; only the start of its text is checked.
        next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Happy Toys\nAddress: Shop G03, G/F\nTel: 2345 6703 / 2345 6704"))
        }

        val offers = shop.findViewById<View>(R.id.ll_shop_detail_offers)
        // single() also asserts there is exactly one offer, which starts collapsed and expands
        // when its row is clicked.
        val el = allViews<ExpandableLayout>(offers, R.id.el_offer_item).single()
        assertFalse(el.isExpanded)
        allViews<View>(offers, R.id.ll_item_offer).single().performClick()
        assertTrue(el.isExpanded)

        // Only image views tagged with a shop ID count as related shops, so untagged views with
        // the same ID are dropped. Shops 2 and 9 are expected in that order, and clicking the
        // second opens shop 9.
        val alsoLike = allViews<View>(shop.findViewById(R.id.ll_shop_detail_also_like), R.id.iv_landing_hotshop)
            .filter { it.getTag(R.id.shop_id_tag) != null }
        assertEquals(listOf("2", "9"), alsoLike.map { it.getTag(R.id.shop_id_tag) })
        alsoLike[1].performClick()
        assertEquals("9", next().getStringExtra("bundle_shop_ID"))

        // Favourites are kept per device UDID in the host API. Removing the entry first makes the
        // first tap add shop 3 and the second remove it, and each wait polls the store until the
        // call has landed. The second wait needs the entry to exist without shop 3, since a
        // missing entry gives null, not false.
        val uuid = PreferenceUtils.getUDID(app)
        AppHost.api.favouriteShops.remove(uuid)
        shop.findViewById<View>(R.id.iv_shop_detail_favourite).performClick()
        AppHost.waitUntil { AppHost.api.favouriteShops[uuid]?.contains("3") == true }
        shop.findViewById<View>(R.id.iv_shop_detail_favourite).performClick()
        AppHost.waitUntil { AppHost.api.favouriteShops[uuid]?.contains("3") == false }
    }
}
