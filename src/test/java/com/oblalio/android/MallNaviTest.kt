/*
 * Exercises the mall navigation map, MallNaviLandingMapActivity, together with its "floorplan"
 * FloorPlanNaviFragment, the floor picker and the search screen. setUp waits until
 * MallNavigationDataManager reports its data ready. The tests then touch floor-image pixels
 * through tap, which shifts them by the fragment's xTrans and yTrans and maps them through the
 * view's image matrix to screen points. Picker and search activities are built from the intents
 * the map started. Their result intents go back with receiveResult or callOnActivityResult, which
 * drives pinning, floor changes and routes. idle advances the main looper one second so animations
 * and delayed posts complete.
 */
package com.oblalio.android

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.oblalio.android.activity.FloorPlanFacilityActivity
import com.oblalio.android.activity.MallNaviLandingMapActivity
import com.oblalio.android.activity.MallNaviSearchActivity
import com.oblalio.android.fragment.mallnavigation.FloorPlanNaviFragment
import com.oblalio.android.mallNavi.MallNavigationDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MallNaviTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start(app)
        AppConstants.currAPILanguage = LocaleHelper.LANG_EN
        // Every map test after this needs the navigation data. The first test clears the flag on
        // purpose to see the loading state.
        AppHost.waitUntil { MallNavigationDataManager.getInstance().isDataReady }
    }

    /**
     * Runs every main-looper task due within the next second of the looper's clock, including
     * animation frames.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun openMap(vararg extras: Pair<String, String>): MallNaviLandingMapActivity {
        val intent = Intent(app, MallNaviLandingMapActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(MallNaviLandingMapActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun map(a: Activity) = (a as MallNaviLandingMapActivity).supportFragmentManager.findFragmentByTag("floorplan") as FloorPlanNaviFragment

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * The bitmap the floor view shows now. The cast fails if the drawable is not a BitmapDrawable.
     */
    private fun shown(a: Activity) = (map(a).animatedFloorPlanView!!.drawable as BitmapDrawable).bitmap

    /** Taps the map at floor image pixel (x, y). */
    private fun tap(a: Activity, x: Int, y: Int) {
        val view = map(a).animatedFloorPlanView!!
        // Adding xTrans and yTrans turns a floor pixel into a pixel of the shown bitmap; the pixel
        // checks in the route test use the same offset.
        val p = floatArrayOf((x + map(a).xTrans).toFloat(), (y + map(a).yTrans).toFloat())
        // The image matrix maps bitmap pixels to view coordinates, so taps stay on the same floor
        // spot after a zoom such as the 1.5 scale below.
        view.imageMatrix.mapPoints(p)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p[0], p[1], 0))
        idle()
    }

    /** Clicks the row showing [text]: the nearest clickable view around it. */
    private fun clickRow(root: View, text: String) {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches a case-insensitive substring. single() throws unless the text
        // appears in exactly one view, so the texts passed here must be unique.
        var row = found.single()
        // Climbs parents until one has a click listener. Reaching a parent that is not a View
        // fails the cast.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    private fun openSearch(intent: Intent) = Robolectric.buildActivity(MallNaviSearchActivity::class.java, intent).setup().get().also { idle() }

    /**
     * The intent the activity last passed to setResult; each row click in search replaces it.
     */
    private fun results(s: Activity) = shadowOf(s).resultIntent

    private fun pages(a: Activity): List<String> {
        val vp = a.findViewById<ViewPager>(R.id.viewpager)
        // Pages are sorted by their left edge, so the list follows the step order on screen rather
        // than child order.
        return (0 until vp.childCount).map { vp.getChildAt(it) }.sortedBy { it.left }
            .map { it.findViewById<TextView>(R.id.tv_route_desc).text.toString() }
    }

    /**
     * Waits until the route has the given number of steps and both the route panel and the floor
     * view are shown, then idles once more for pending animations.
     */
    private fun waitForRoute(a: Activity, steps: Int) = AppHost.waitUntil {
        idle(); map(a).alRouteDesc.size == steps && a.findViewById<View>(R.id.rl_floorplan_route_desc).isShown && map(a).animatedFloorPlanView!!.isShown
    }.also { idle() }

    @Test
    fun mapShowsTheDefaultFloorOnceDataIsReadyPinsATapAndPicksAFloor() {
        // With the data flagged as not ready, the map shows its progress bar. After
        // initQBSTracking and an idle, it shows the default floor G/F and hides the bar.
        MallNavigationDataManager.getInstance().isDataReady = false
        val map = Robolectric.buildActivity(MallNaviLandingMapActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.pb).visibility)
        MallNavigationDataManager.getInstance().initQBSTracking(app)
        idle()
        assertEquals("G/F", text(map, R.id.tv_floor_level))
        assertEquals(View.GONE, map.findViewById<View>(R.id.pb).visibility)
        // A tap inside a shop block pins that shop, SH_2, and zooms to 1.5. A second tap on the
        // pin's label starts search with the shop as destination.
        tap(map, 290, 140) // inside City Books' block
        assertEquals("SH_2", map(map).entityNodePinnedOnMap?.poi?.uuid)
        assertEquals(1.5f, map(map).animatedFloorPlanView!!.scale, 0.01f)
        tap(map, 300, 60) // on the pin's label
        val toSearch = shadowOf(map).nextStartedActivity
        assertEquals("SH_2", toSearch.getStringExtra("bundle_navi_to_uuid"))
        assertEquals("City Books", toSearch.getStringExtra("bundle_navi_to_shop_name"))

        map.findViewById<View>(R.id.tv_floor_level).performClick()
        val toPicker = shadowOf(map).nextStartedActivity
        val picker = Robolectric.buildActivity(FloorPlanFacilityActivity::class.java, toPicker).setup().get()
        val floors = ArrayList<View>()
        // The "/F" match picks out the floor rows, G/F and 1/F.
        picker.window.decorView.findViewsWithText(floors, "/F", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(listOf("G/F", "1/F"), floors.map { (it as TextView).text.toString() })
        assertEquals("Mall", text(picker, R.id.tv_mall_facility_list_title))
        fun icons(v: View): Int = if (v is ViewGroup) (0 until v.childCount).sumOf { icons(v.getChildAt(it)) } else if (v is ImageView) 1 else 0
        assertEquals(6, icons(floors[0].parent as View)) // toilet, lift, escalator, exit, transport, concierge
        clickRow(picker.window.decorView, "1/F")
        // Handing the picker's result back switches the map to 1/F, which the map knows as floor
        // L1.
        shadowOf(map).receiveResult(toPicker, Activity.RESULT_OK, results(picker))
        idle()
        assertEquals("1/F", text(map, R.id.tv_floor_level))
        assertEquals(map(map).floorNames.indexOf("L1"), map(map).selected_floor)
    }

    @Test
    fun tapsOffThePlacesPinNothingAndAnEventPointOnlyZooms() {
        val map = openMap()
        // Taps on the padding or on a block's wall pin nothing. The atrium pins nothing as well,
        // but it zooms the map to 1.5.
        tap(map, -50, -50) // the padding around the floor
        tap(map, 100, 21) // a shop block's wall
        assertNull(map(map).entityNodePinnedOnMap)
        tap(map, 300, 185) // the atrium
        assertNull(map(map).entityNodePinnedOnMap)
        assertEquals(1.5f, map(map).animatedFloorPlanView!!.scale, 0.01f)
    }

    @Test
    fun searchFindsShopsAndFacilitiesAndListsCategories() {
        val map = openMap()
        map.findViewById<View>(R.id.ll_floorplan_search_top).performClick()
        val toSearch = shadowOf(map).nextStartedActivity
        val search = openSearch(toSearch)
        val root = search.window.decorView
        val list = search.findViewById<RecyclerView>(R.id.recyclerview_search)
        search.findViewById<EditText>(R.id.et_search).setText("to")
        // "to" matches seven entries by substring, as listed in the trailing note.
        AppHost.waitUntil { list.adapter?.itemCount == 7 } // Happy Toys, toilets, escalators, customer service
        idle()
        clickRow(list, "Happy Toys")
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, results(search))
        AppHost.waitUntil { idle(); map(map).entityNodePinnedOnMap?.poi?.uuid == "SH_3" }
        // The search screen stays open, so a second row click replaces its result, here with a
        // toilet facility.
        clickRow(list, "Toilets (1/F, west)")
        assertEquals("FA_TOILET_L1", results(search).getStringExtra("bundle_navi_to_uuid"))
        search.findViewById<EditText>(R.id.et_search).setText("")
        idle()
        assertEquals(View.GONE, list.visibility)

        fun categories(tab: Int, group: String, shop: String, uuid: String) {
            search.findViewById<View>(tab).performClick()
            idle()
            val groups = root.findViewById<ExpandableListView>(R.id.expandable_listview)
            // Elvis binds tighter than >, so a missing adapter counts as 0 groups.
            AppHost.waitUntil { groups.expandableListAdapter?.groupCount ?: 0 > 0 }
            // first throws when no group carries the given name.
            groups.expandGroup((0 until groups.expandableListAdapter.groupCount).first { groupName(groups, it) == group })
            AppHost.waitUntil { idle(); ArrayList<View>().also { root.findViewsWithText(it, shop, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            clickRow(groups, shop)
            assertEquals(uuid, results(search).getStringExtra("bundle_navi_to_uuid"))
        }
        categories(R.id.btn_search_tab_dine, "Café & Bakery", "Tea House", "SH_7")
        categories(R.id.btn_search_tab_shop, "Fashion & Sports", "Sport Zone", "SH_8")
        categories(R.id.btn_search_tab_facility, "Lifts", "B1, west", "FA_LIFT_B1")
    }

    /**
     * Inflates a fresh group view from the adapter, with no view to reuse, just to read that
     * group's name.
     */
    private fun groupName(list: ExpandableListView, pos: Int) =
        list.expandableListAdapter.getGroupView(pos, false, null, list).findViewById<TextView>(R.id.tv_shop_cat_name).text.toString()

    @Test
    fun routeBetweenTwoFloorsIsDrawnStepByStepAndItsEndsChange() {
        val map = openMap()
        // The first tap pins Fresh Bakery; the second tap, on its label, starts search with the
        // bakery as destination.
        tap(map, 105, 60) // Fresh Bakery
        tap(map, 105, 60) // its label
        val toSearch = shadowOf(map).nextStartedActivity
        val search = openSearch(toSearch)
        search.findViewById<EditText>(R.id.et_mall_navi_search_from).setText("Tea")
        val list = search.findViewById<RecyclerView>(R.id.recyclerview_search)
        AppHost.waitUntil { list.adapter?.itemCount == 1 }
        idle()
        clickRow(list, "Tea House")
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, results(search))
        waitForRoute(map, 2)
        assertEquals("Tea House", text(map, R.id.tv_floorplan_from))
        assertEquals("Fresh Bakery", text(map, R.id.tv_floorplan_to))
        assertEquals(listOf("Take the lift to G/F", "Walk to Fresh Bakery"), pages(map))
        // each step shows its floor with the path's end marked (shop blocks are 0xFFB5D3E7)
        assertEquals("FP_L1", map(map).alRouteDesc[0].floorplanID)
        assertNotEquals(0xFFB5D3E7.toInt(), shown(map).getPixel(105 + map(map).xTrans, 110 + map(map).yTrans))
        // Path points minus the offsets are floor pixels, so the route runs from Tea House at
        // (105, 110) to the lift at (30, 200).
        val path = map(map).animatedFloorPlanView!!.alPaths!!.map { listOf(it[0] - map(map).xTrans, it[1] - map(map).yTrans) }
        assertEquals(listOf(listOf(105f, 110f), listOf(30f, 200f)), listOf(path.first(), path.last())) // Tea House to the lift
        map.findViewById<View>(R.id.iv_vp_route_next).performClick()
        AppHost.waitUntil { map(map).currentNavigationStep == 1 && map(map).animatedFloorPlanView!!.isShown }
        idle()
        assertEquals("G/F", text(map, R.id.tv_floor_level))
        assertNotEquals(0xFFB5D3E7.toInt(), shown(map).getPixel(105 + map(map).xTrans, 110 + map(map).yTrans))
        // On the last step the next arrow turns invisible.
        assertEquals(View.INVISIBLE, map.findViewById<View>(R.id.iv_vp_route_next).visibility)

        map.findViewById<View>(R.id.iv_path_swap).performClick()
        AppHost.waitUntil { idle(); text(map, R.id.tv_floorplan_from) == "Fresh Bakery" }
        assertEquals("Tea House", text(map, R.id.tv_floorplan_to))

        map.findViewById<View>(R.id.tv_floorplan_to).performClick()
        val newEnd = shadowOf(map).nextStartedActivity
        // A new destination on Tea House's new floor gives a single walking step.
        shadowOf(map).receiveResult(newEnd, Activity.RESULT_OK, Intent().putExtra("bundle_navi_to_uuid", "SH_2"))
        AppHost.waitUntil { text(map, R.id.tv_floorplan_to) == "City Books" }
        waitForRoute(map, 1)
        assertEquals(listOf("Walk to City Books"), pages(map))

        // Back leaves route mode and shows the search bar again without finishing the activity.
        map.onBackPressed()
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.ll_floorplan_search_top).visibility)
        assertEquals(View.GONE, map.findViewById<View>(R.id.rl_floorplan_route_desc).visibility)
        assertEquals(false, map.isFinishing)
    }

    @Test
    fun deepLinksPinRouteOrShowAFloor() {
        // A destination uuid alone pins that place and switches to its floor, 1/F for SH_9.
        val pin = openMap("bundle_navi_to_uuid" to "SH_9")
        AppHost.waitUntil { map(pin).entityNodePinnedOnMap != null }
        assertEquals("SH_9", map(pin).entityNodePinnedOnMap!!.poi.uuid)
        assertEquals("1/F", text(pin, R.id.tv_floor_level))

        // bundle_navi_from_promo may name a floor plan; FP_B1 shows the car park floor.
        val floor = openMap("bundle_navi_from_promo" to "FP_B1")
        assertEquals("Car Park B1", text(floor, R.id.tv_floor_level))

        // The extra bundle_navi_to_uuid_search "1" makes the map start search right away, carrying
        // the destination.
        val route = openMap("bundle_navi_to_uuid" to "CP_B1_E", "bundle_navi_to_uuid_search" to "1")
        val toSearch = shadowOf(route).nextStartedActivity
        assertEquals("CP_B1_E", toSearch.getStringExtra("bundle_navi_to_uuid"))
        shadowOf(route).receiveResult(toSearch, Activity.RESULT_OK,
            Intent().putExtra("bundle_navi_to_uuid", "CP_B1_E").putExtra("bundle_navi_from_uuid", "SH_5"))
        waitForRoute(route, 2)
        assertEquals(listOf("Take the lift to car park Car Park B1", "Walk to Car Park Zone E"), pages(route))
        route.findViewById<View>(R.id.iv_vp_route_next).performClick()
        // Back pressed before the next step's floor has loaded still returns to the search bar.
        route.onBackPressed() // before the next step's floor has come
        assertEquals(View.VISIBLE, route.findViewById<View>(R.id.ll_floorplan_search_top).visibility)
        assertEquals(false, route.isFinishing)

        openMap("bundle_navi_from_promo" to "NO_SUCH")
        // An unknown ID only raises a toast naming it.
        assertEquals("No result Found! - uuid=NO_SUCH", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMapRecreatedWhileItsSearchIsOpenKeepsItsFragmentAndGetsTheRoute() {
        val intent = Intent(app, MallNaviLandingMapActivity::class.java)
            .putExtra("bundle_navi_to_uuid", "CP_B1_E").putExtra("bundle_navi_to_uuid_search", "1")
        val map = Robolectric.buildActivity(MallNaviLandingMapActivity::class.java, intent).setup().also { idle() }
        // The for-result record holds the request code the recreated map must still accept.
        val toSearch = shadowOf(map.get()).nextStartedActivityForResult
        // Destroys the activity and builds a new one. The new map must take over the fragment
        // restored from saved state.
        map.recreate() // e.g. the screen turned while the search was open
        idle()
        // Delivers the search result to the new instance under the original request code.
        shadowOf(map.get()).callOnActivityResult(toSearch.requestCode, Activity.RESULT_OK,
            Intent().putExtra("bundle_navi_to_uuid", "CP_B1_E").putExtra("bundle_navi_from_uuid", "SH_5"))
        waitForRoute(map.get(), 2)
    }
}
