/*
 * Drives the beauty and movie screens against the local mall API with English as the API language.
 * It checks the text bound from the API's data, the intents that clicks start, and the favourites
 * the API records. Recorded favourites are cleared after each test, so one test's clicks do not
 * carry into another. noMoviesShowNoResult swaps in an empty movie list and restores it in
 * finally.
 */
package com.oblalio.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.oblalio.android.activity.BeautyActivity
import com.oblalio.android.activity.MovieDetailActivity
import com.oblalio.android.activity.MovieListActivity
import com.oblalio.android.activity.ShopDetailActivity
import com.oblalio.android.activity.VideoPlayerActivity
import com.oblalio.android.activity.YoutubePlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The tall screen lets the lists lay out more rows; rows() can return only the rows that are laid
 * out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BeautyMoviesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start(app)
        // Set before any activity is built; the asserted titles and texts are the English replies.
        // errorRepliesShowTheirMessage overrides this.
        AppConstants.currAPILanguage = "en"
    }

    @After
    fun tearDown() = AppHost.api.favouriteOffers.clear()

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun text(a: Activity, id: Int) = text(a.window.decorView, id)
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    /**
     * Waits until the list has items, asserts the exact count n, then returns only the laid-out
     * children, which can be fewer than itemCount.
     */
    private fun rows(a: Activity, id: Int, n: Int): List<View> {
        AppHost.waitUntil { (a.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) > 0 }
        val rv = a.findViewById<RecyclerView>(id)
        assertEquals(n, rv.adapter!!.itemCount)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    @Test
    fun beautyPicksAndGifts() {
        val a = Robolectric.buildActivity(BeautyActivity::class.java).setup().get()
        assertEquals("Beauty", a.tvTitle!!.text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_menu_beauty).visibility)
        val pick = rows(a, R.id.rv_offers, 3)[0]
        assertEquals(listOf("Beauty Lab", "Hydrating face mask"), listOf(text(pick, R.id.tv_beauy_choice_shop_name), text(pick, R.id.tv_beauty_choice_item_name)))
        pick.findViewById<View>(R.id.cl_beauty_choice_item_container).performClick()
        // Clicking a pick opens the shop detail with the shop's ID as a string extra.
        next(a).let { assertEquals(ShopDetailActivity::class.java.name, it.component!!.className); assertEquals("12", it.getStringExtra("bundle_shop_ID")) }
        pick.findViewById<View>(R.id.iv_beauty_choice_share).performClick()
        // Sharing starts a chooser, whose EXTRA_INTENT carries the item name and the shop's
        // webview link.
        assertEquals("Hydrating face mask\n" + AppHost.api.domain() + "webview/shop?id=12",
            next(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        a.findViewById<View>(R.id.btn_tab_beauty_gift).performClick()
        // Waits for the gift count of 2, because the three picks still in the list would satisfy
        // rows()'s wait on stale data.
        AppHost.waitUntil { a.findViewById<RecyclerView>(R.id.rv_offers)?.adapter?.itemCount == 2 }
        val gift = rows(a, R.id.rv_offers, 2)[0]
        assertEquals("Free skin consultation", text(gift, R.id.tv_offer_item_title))
        assertEquals(View.GONE, gift.findViewById<View>(R.id.tv_offer_item_subheader).visibility)
        gift.findViewById<View>(R.id.iv_offer_item_favourite).performClick()
        // The favourite click reaches the API, which records offer 204 under this device's UDID.
        AppHost.waitUntil { AppHost.api.favouriteOffers[PreferenceUtils.getUDID(app)]?.contains("204") == true }
    }

    @Test
    fun moviesListDetailTrailersAndTickets() {
        val list = Robolectric.buildActivity(MovieListActivity::class.java).setup().get()
        assertEquals("Movies", list.tvTitle!!.text.toString())
        val posters = rows(list, R.id.recyclerview, 3)
        assertEquals("The Last Lighthouse", text(posters[0], R.id.tv_movie_item_title))
        posters[0].findViewById<View>(R.id.ll_item_container).performClick()
        val d = Robolectric.buildActivity(MovieDetailActivity::class.java, next(list)).setup().get()
        assertEquals("Movies", d.tvTitle!!.text.toString())
        assertEquals("The Last Lighthouse", text(d, R.id.tv_movie_detail_title))
        assertEquals("Duration: 112mins", text(d, R.id.tv_movie_detail_duration))
        val day = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        // The first show's date is expected to be tomorrow, so the check holds on any day the test
        // runs.
        assertEquals(LocalDate.now().plusDays(1).format(day) + " 19:30", text(d, R.id.tv_movie_detail_date_venue))

        d.findViewById<View>(R.id.iv_movie_trailer).performClick()
        val yt = next(d)
        assertEquals("https://www.youtube.com/watch?v=Ab3dEf5hIj0", yt.getStringExtra("bundle_web_url"))
        val player = Robolectric.buildActivity(YoutubePlayerActivity::class.java, yt).setup().get()
        assertTrue(shadowOf(player.findViewById<WebView>(R.id.webView)).lastLoadData.data.contains("videoId: 'Ab3dEf5hIj0'"))

        // buy: the show's own link, or the built link for a show without one
        d.findViewById<View>(R.id.btn_buy_ticket).performClick()
        // The first show has its own ticket link, which is opened directly with ACTION_VIEW.
        next(d).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(AppHost.api.domain() + "webview/movieTicket?filmId=m1&showId=s101", it.dataString) }
        d.findViewById<View>(R.id.tv_movie_detail_date_venue).performClick()
        (shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as ListView).let { it.performItemClick(it, 1, 1) }
        assertEquals(LocalDate.now().plusDays(2).format(day) + " 21:45", text(d, R.id.tv_movie_detail_date_venue))
        d.findViewById<View>(R.id.btn_buy_ticket).performClick()
        // The second show has no link, so the URL is built from the webview domain, the language
        // and the film, cinema and show ids.
        assertEquals(MallConfigure.getWebviewDomain() + "movieTicket?lang=en&filmId=m1&cinemaId=c1&showId=s102", next(d).dataString)

        posters[1].findViewById<View>(R.id.ll_item_container).performClick()
        val d2 = Robolectric.buildActivity(MovieDetailActivity::class.java, next(list)).setup().get()
        d2.findViewById<View>(R.id.iv_movie_trailer).performClick()
        val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, next(d2)).setup().get()
        // The second film's trailer is a video file, so it opens VideoPlayerActivity instead of
        // the YouTube player.
        assertEquals(AppHost.api.domain() + "video/m2.mp4", shadowOf(video.findViewById<VideoView>(R.id.videoview)).videoPath)
    }

    @Test
    fun noMoviesShowNoResult() {
        val saved = AppHost.api.data.get("movies")
        AppHost.api.data.add("movies", JsonArray())
        try {
            val list = Robolectric.buildActivity(MovieListActivity::class.java).setup().get()
            // The list turning GONE shows that the empty reply was handled before the no-result
            // text is checked.
            AppHost.waitUntil { list.findViewById<View>(R.id.recyclerview).visibility == View.GONE }
            assertEquals(View.VISIBLE, list.findViewById<View>(R.id.tv_no_result)?.visibility)
        } finally {
            AppHost.api.data.add("movies", saved)
        }
    }

    @Test
    fun errorRepliesShowTheirMessage() {
        // With an unsupported language, the API replies with an error, and each screen shows its
        // message in an alert dialog.
        AppConstants.currAPILanguage = "xx"
        for (cls in listOf(BeautyActivity::class.java, MovieListActivity::class.java)) {
            // Resetting clears the previous activity's dialog, so it cannot satisfy the wait for
            // this one.
            ShadowAlertDialog.reset()
            Robolectric.buildActivity(cls).setup()
            AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertEquals("Unsupported language xx", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        }
    }
}
