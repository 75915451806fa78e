/*
 * Runs MyFirebaseMessagingService and the rewards screen SPlusActivity against AppHost's fake
 * backend. setUp resets the API language and the static splusObj, so a member loaded in one test
 * is not seen in the next. The login tests build callback intents: member JSON encrypted with
 * Crypto.AESKEY, URL-encoded into the secret query parameter of the app's own scheme, and
 * delivered either through newIntent or as the starting intent.
 */
package com.oblalio.android

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.oblalio.android.activity.MainActivity
import com.oblalio.android.activity.SPlusActivity
import com.oblalio.android.activity.SplashActivity
import com.oblalio.android.firebase.MyFirebaseMessagingService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** Push (token re-registration, message → notification → app) and the rewards (S+) login, member card and logout. */
@RunWith(RobolectricTestRunner::class)
class PushRewardsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.start(app)
        AppConstants.updateCurrentApiLanguage(LocaleHelper.LANG_EN)
        SPlusActivity.splusObj = null
    }

    @Test
    fun newTokenIsStoredAndReRegisteredByMain() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The flag is cleared first, so the assertion after onNewToken shows that the service
        // itself sets it.
        PreferenceUtils.setNeedUpdatePushToken(app, false)
        service.onNewToken("push-token-1")
        assertEquals("push-token-1", PreferenceUtils.getPushToken(app))
        assertTrue(PreferenceUtils.getNeedUpdatePushToken(app))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val udid = PreferenceUtils.getUDID(app)
        // MainActivity registers the token with the backend under the device UDID and then clears
        // the flag.
        AppHost.waitUntil { AppHost.api.devices[udid] == "push-token-1" && !PreferenceUtils.getNeedUpdatePushToken(app) }

        // In this case a token that differs only in letter case is neither stored nor marks the
        // token for update.
        service.onNewToken("PUSH-TOKEN-1")
        assertEquals("push-token-1", PreferenceUtils.getPushToken(app))
        assertFalse(PreferenceUtils.getNeedUpdatePushToken(app))
    }

    @Test
    fun noticeBecomesNotificationThatOpensTheApp() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        service.onMessageReceived(RemoteMessage.Builder("mall@fcm").addData("other", "x").build())
        // A message without a "Notice" entry posts no notification.
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(RemoteMessage.Builder("mall@fcm").addData("Notice", "Sale starts today").build())
        val n = notifications.allNotifications.single()
        assertEquals("Sale starts today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Sending the immutable content intent opens SplashActivity.
        assertTrue(n.contentIntent.isImmutable)
        n.contentIntent.send()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    private fun callback(token: String): Intent {
        // The point value is sent as the string "2680", while the screen shows it formatted as the
        // number 2680.
        val json = JSONObject().put("accessToken", token).put("memberId", "M000123").put("point", "2680").toString()
        val secret = URLEncoder.encode(Crypto.encrypt(json, Crypto.AESKEY), "UTF-8")
        return Intent(Intent.ACTION_VIEW, Uri.parse("${app.getString(R.string.scheme_name)}://sreward?secret=$secret"))
    }

    private fun text(a: SPlusActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun loginThroughRewardsAppShowsMemberCardAndLogoutClearsIt() {
        PreferenceUtils.setSPlusToken(app, "")
        val controller = Robolectric.buildActivity(SPlusActivity::class.java).setup()
        val splus = controller.get()
        // With an empty saved token, the login view is shown.
        assertTrue(splus.findViewById<View>(R.id.view_splus_login).isShown)

        splus.findViewById<View>(R.id.tv_splus_login).performClick()
        val login = shadowOf(splus).nextStartedActivity.data!!
        assertEquals("sinorewards://getMemberInfo", login.toString().substringBefore('?'))
        // The login link's secret decrypts to JSON that names the app's callback URL.
        val sent = JSONObject(Crypto.decrypt(login.getQueryParameter("secret"), Crypto.AESKEY)!!)
        assertEquals("oblalio://sreward", sent.getString("callbackUrl"))

        // Delivering the callback to the running activity logs in, and the member's name and
        // expiry come from the backend.
        controller.newIntent(callback("demo-member-token"))
        AppHost.waitUntil { splus.findViewById<View>(R.id.view_splus_logged_in).isShown }
        assertEquals("Chan Tai Man", text(splus, R.id.tv_splus_name))
        assertEquals(splus.getString(R.string.splus_point, 2680), text(splus, R.id.tv_splus_point))
        assertEquals(splus.getString(R.string.expiry_date) + " 31 12 2030", text(splus, R.id.tv_splus_expiry_date))
        assertNotNull((splus.findViewById<ImageView>(R.id.iv_splus_qrcode).drawable as BitmapDrawable).bitmap)
        // The access token from the callback is saved for later launches.
        assertEquals("demo-member-token", PreferenceUtils.getSPlusToken(app))

        splus.findViewById<View>(R.id.tv_splus_logout).performClick()
        // Logging out shows the login view again, empties the saved token and drops the static
        // member object.
        assertTrue(splus.findViewById<View>(R.id.view_splus_login).isShown)
        assertEquals("", PreferenceUtils.getSPlusToken(app))
        assertNull(SPlusActivity.splusObj)
    }

    @Test
    fun callbackThatStartsTheActivityLogsIn() {
        PreferenceUtils.setSPlusToken(app, "")
        val splus = Robolectric.buildActivity(SPlusActivity::class.java, callback("demo-member-token")).setup().get()
        AppHost.waitUntil { splus.findViewById<View>(R.id.view_splus_logged_in).isShown }
        assertEquals("Chan Tai Man", text(splus, R.id.tv_splus_name))
    }

    @Test
    fun memberWithoutPointBucketsSeesCardWithNoExpiry() {
        PreferenceUtils.setSPlusToken(app, "new-member-token")
        val splus = Robolectric.buildActivity(SPlusActivity::class.java).setup().get()
        AppHost.waitUntil { splus.findViewById<View>(R.id.view_splus_logged_in).isShown }
        assertEquals("Lee Siu Ming", text(splus, R.id.tv_splus_name))
        // A member without point buckets gets an empty expiry line.
        assertEquals("", text(splus, R.id.tv_splus_expiry_date))
    }

    @Test
    fun rejectedTokenShowsLogin() {
        PreferenceUtils.setSPlusToken(app, "expired-token")
        val splus = Robolectric.buildActivity(SPlusActivity::class.java).setup().get()
        // Waiting for memberInfoTask to finish ensures the rejected token's reply has been handled
        // before the views are checked.
        AppHost.waitUntil { splus.memberInfoTask!!.status == AsyncTask.Status.FINISHED }
        assertTrue(splus.findViewById<View>(R.id.view_splus_login).isShown)
        assertFalse(splus.findViewById<View>(R.id.view_splus_logged_in).isShown)
    }
}
