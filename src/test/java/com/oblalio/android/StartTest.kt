/*
 * Each test sets at most one host API field, alert or minAppVersion, and starts the splash screen.
 * tearDown clears both fields and points the mall.api.domain property back at the host API, since
 * one test aims it at a dead address. Dialogs are read from ShadowAlertDialog, and started
 * activities from the splash screen's shadow.
 */
package com.oblalio.android

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.google.gson.JsonParser
import com.oblalio.android.activity.MainActivity
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Start: the splash screen registers the device, then opens home once, shows the server's alert or blocks for an update, or retries. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val api get() = AppHost.api

    @Before
    fun setUp() = AppHost.start(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        api.alert = null
        api.minAppVersion = null
        System.setProperty("mall.api.domain", api.domain())
    }

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun dialog(): AlertDialog {
        // Waits for the latest dialog to be showing, not merely created, since it appears only
        // after registration answers.
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** The second registration (after the push-token look-up) may replace the dialog: press on the one showing. */
    private fun pressUntilStarted(splash: SplashActivity): Intent {
        var started: Intent? = null
        AppHost.waitUntil {
            // Each pass clicks the positive button of whichever dialog shows now and drains the
            // main looper so the click's work runs. It stops once a start is recorded.
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(splash).nextStartedActivity
            started != null
        }
        return started!!
    }

    @Test
    fun registersTheDeviceThenOpensHomeOnce() {
        // Clearing the devices lets the test show that this launch itself registered device
        // 0123456789abcdef.
        api.devices.clear()
        val splash = splash()
        var next: Intent? = null
        AppHost.waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue(api.devices.containsKey("0123456789abcdef"))
        // the second registration (after the push-token look-up) opens nothing more
        splash.callback.onSuccess(ApiResponseObject.RegDeviceResult().apply { status = "OK" })
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun serverAlertShowsItsButtonsAndAnHttpActionOpensTheLink() {
        api.alert = JsonParser.parseString("""{"title":"Notice","content":"Mall closes at 8pm",
            "buttons":[{"label":"Close","action":""},{"label":"Details","action":"https://mall.example/notice"}]}""").asJsonObject
        val splash = splash()
        val alert = dialog()
        assertEquals("Mall closes at 8pm", shadowOf(alert).message)
        // An empty action gives a plain Close on the negative button. The http action sits on the
        // positive button and opens a VIEW intent with its URL, and the splash stays open.
        assertEquals("Close", alert.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        val view = pressUntilStarted(splash)
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://mall.example/notice", view.dataString)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun errorMessageBlocksWithTheUpdateDialog() {
        // The test expects the app's version to be below 999, so the splash must block.
        api.minAppVersion = "999"
        val splash = splash()
        val update = dialog()
        assertEquals("A new version of the app is available. Please update to continue.", shadowOf(update).message)
        assertFalse(shadowOf(update).isCancelable)
        assertEquals("market://details?id=${splash.packageName}", pressUntilStarted(splash).dataString)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun failedRegistrationIsRetriedUntilItSucceeds() {
        // Port 1 on the loopback address takes no API calls, so registration fails.
        System.setProperty("mall.api.domain", "http://127.0.0.1:1/")
        val splash = splash()
        val looper = shadowOf(Looper.getMainLooper())
        // Each pass moves the main looper's clock on by 200 ms so that delayed retries come due.
        // The wait ends once the retry counter has moved.
        AppHost.waitUntil { looper.idleFor(Duration.ofMillis(200)); splash.registerDeviceRetryCount > 0 }
        assertNull(shadowOf(splash).nextStartedActivity)
        // Restoring the domain lets a later retry succeed and open home.
        System.setProperty("mall.api.domain", api.domain())
        var next: Intent? = null
        AppHost.waitUntil { looper.idleFor(Duration.ofMillis(200)); next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }
}
