/*
 * Decides at start-up whether to show the login prompt or the member card. A session in the
 * companion object or a saved token starts a member-info request; with neither, the login prompt
 * appears. Tapping login sends an encrypted callback address to the rewards app. The reply arrives
 * as an encrypted secret: handleIntent decrypts it, setupLoggedInView parses and stores it, and
 * getMemberInfo sends it as a bearer token. The request's result then picks showLoggedInView or
 * setupLoginView, and logout clears both the session and the saved token.
 */
package com.oblalio.android.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair

import com.oblalio.android.Configure
import com.oblalio.android.Crypto
import com.oblalio.android.LocaleHelper
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.api.ApiResponseObject.SPlusMemberInfo
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone
import com.oblalio.android.encodeAsBitmap

import java.net.URLEncoder
import java.util.Locale

import org.json.JSONObject

/**
 * Shows either the login prompt or the member card for the rewards account. The login result comes
 * back through a deep link that onCreate or onNewIntent passes to handleIntent.
 */
class SPlusActivity : AppCompatActivity() {

    /**
     * connectViews fills these, and onCreate calls it before any view switch or request;
     * rlContainer is assigned but not read in this class.
     */
    var pb: ProgressBar? = null
    var rlContainer: RelativeLayout? = null
    var viewLoggedIn: View? = null
    var viewLogIn: View? = null
    var tvLogout: TextView? = null

    /**
     * Lets onDestroy cancel the latest request; a new getMemberInfo call replaces the reference
     * without cancelling an earlier task.
     */
    var memberInfoTask: GeneralAsyncTask<SPlusMemberInfo>? = null

    /**
     * Session parsed from the decrypted login reply; only token is read in this class, as the
     * bearer token and the value saved to preferences.
     */
    data class SPlusObject constructor(
        val token: String,
        val memberId: String,
        val point: Int
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Portrait is locked only on versions below Android O (API 26); newer versions keep the
         * manifest or default orientation.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_splus)

        connectViews()

        /**
         * Order of preference: the in-memory session from a login earlier in this process, then
         * the saved token, then the login prompt. Copying into a local lets the mutable companion
         * property be smart-cast.
         */
        val splus = splusObj
        if (splus != null) {
            getMemberInfo(splus.token)
        } else if (!TextUtils.isEmpty(PreferenceUtils.getSPlusToken(this))) {
            getMemberInfo(PreferenceUtils.getSPlusToken(this))
        } else {
            setupLoginView()
        }
        /**
         * Runs after the view choice, so a login deep link that launched the activity starts its
         * own request on top of the one above.
         */
        handleIntent(intent)
    }

    /**
     * Delivers a deep link that reaches the existing instance instead of creating a new one, so
     * the login reply is handled here as well as in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun connectViews() {
        pb = findViewById(R.id.pb)
        rlContainer = findViewById(R.id.rl_splus_container)
        viewLoggedIn = findViewById(R.id.view_splus_logged_in)
        viewLogIn = findViewById(R.id.view_splus_login)
        tvLogout = findViewById(R.id.tv_splus_logout)
        // Logout clears the in-memory session and writes an empty token, which the
        // TextUtils.isEmpty check in onCreate treats as no token on the next launch.
        tvLogout?.setOnClickListener {
            splusObj = null
            setupLoginView()
            PreferenceUtils.setSPlusToken(this@SPlusActivity, "")
        }

        // Tapping the root layout closes the screen.
        findViewById<ConstraintLayout>(R.id.splus_layout).setOnClickListener { finish() }
    }

    fun showLoggedInView(info: SPlusMemberInfo) {
        viewLogIn?.visibility = View.GONE
        viewLoggedIn?.visibility = View.VISIBLE
        tvLogout?.visibility = View.VISIBLE

        // The point total and the QR code value are shown through formatted strings; the same
        // userQRCode is also encoded as the QR image below.
        viewLoggedIn?.findViewById<TextView>(R.id.tv_splus_point)
            ?.text = getString(R.string.splus_point, info.pointInfo.totalValidPoint)
        viewLoggedIn?.findViewById<TextView>(R.id.tv_splus_memberid)
            ?.text = getString(R.string.splus_memberid, info.userQRCode)

        viewLoggedIn?.findViewById<TextView>(R.id.tv_splus_name)?.text = info.displayName
        // Only the first bucket's expiry is shown, and none without buckets. It is reformatted from
        // "yyyyMMdd HH:mm:ss" to "dd MM yyyy" using English month and digit rules.
        viewLoggedIn?.findViewById<TextView>(R.id.tv_splus_expiry_date)?.text =
            if (info.pointInfo.buckets.isNullOrEmpty()) "" else getString(R.string.expiry_date) + " " + Utility.convertDateFormat1To2(
                info.pointInfo.buckets.first().expirationDate,
                "yyyyMMdd HH:mm:ss",
                "dd MM yyyy",
                Locale.ENGLISH
            )

        viewLoggedIn?.findViewById<ImageView>(R.id.iv_splus_qrcode)
            ?.setImageBitmap(info.userQRCode.encodeAsBitmap())

        viewLoggedIn?.findViewById<TextView>(R.id.tv_splus_open_reward)
            ?.text = Html.fromHtml(getString(R.string.open_splus_reward))

        // Tries to open the rewards app by its URI scheme; if starting it throws, for example
        // because no app handles the scheme, it opens the store's web page instead.
        viewLoggedIn?.findViewById<TextView>(R.id.tv_splus_open_reward)?.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("sinorewards://")
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mis.sinorewards")
                    )
                )
            }
        }
    }

    /**
     * Each call re-registers the login click listener, replacing the earlier one, so switching
     * views repeatedly is harmless.
     */
    fun setupLoginView() {
        viewLogIn?.visibility = View.VISIBLE
        viewLoggedIn?.visibility = View.GONE
        tvLogout?.visibility = View.GONE

        findViewById<TextView>(R.id.tv_splus_login)?.setOnClickListener {
            callSPlusLogin()
        }
    }

    fun callSPlusLogin() {
        try {

            // The payload is {"callbackUrl":"<scheme>://sreward"}. The host sreward is what
            // handleIntent matches when the rewards app returns.
            val jsonObj = JSONObject()
            jsonObj.put("callbackUrl", "${resources.getString(R.string.scheme_name)}://sreward")
            val jsonString = jsonObj.toString().replace("\\", "")
            val encryptedText = Crypto.encrypt(jsonString, Crypto.AESKEY)
            // The cipher text is URL-encoded because it travels as the secret query parameter.
            val result = URLEncoder.encode(encryptedText, "UTF-8")
            Utility.Error("Encrypt", "result=$result")

            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "sinorewards://getMemberInfo?secret=$result"
                    )
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Used only when the rewards app is not installed: the store app's market link is
            // tried first, then the store's web page; other exceptions, such as an encryption
            // failure, are only printed.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.mis.sinorewards")
                    )
                )
            } catch (e1: Exception) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mis.sinorewards")
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Expects JSON with accessToken, memberId and point. A missing or non-numeric point makes
     * parseInt throw (optString gives "" and parseInt("") fails), and the catch then leaves the
     * session, the saved token and the views unchanged.
     */
    fun setupLoggedInView(jsonString: String) {
        try {
            val jsonObj = JSONObject(jsonString)
            val accessToken = jsonObj.optString("accessToken")
            val memberId = jsonObj.optString("memberId")
            val point = jsonObj.optString("point")
            val pointInt = Integer.parseInt(point)
            splusObj = SPlusObject(accessToken, memberId, pointInt)
            // The token is saved before the request, so a later launch can reuse it through the
            // preference branch in onCreate.
            PreferenceUtils.setSPlusToken(this@SPlusActivity, splusObj!!.token)
            getMemberInfo(splusObj!!.token)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only links whose host is sreward are handled; a plain launch with no data gets host "" and
     * is ignored. A null or empty decrypt result is dropped without changing the views.
     */
    private fun handleIntent(intent: Intent) {
        val appLinkData = intent.data
        val host = appLinkData?.host ?: ""
        if(host == "sreward"){
            val secret = appLinkData!!.getQueryParameter("secret")
            val result = Crypto.decrypt(secret, Crypto.AESKEY)
            if(!TextUtils.isEmpty(result)){
                setupLoggedInView(result!!)
            }
        }

    }

    /**
     * A null result or one without userId brings back the login prompt, but the saved token is
     * kept.
     */
    private fun getMemberInfo(token: String) {
        memberInfoTask = GeneralAsyncTask(
            Configure.getSPlusMemberInfoApi(),
            null,
            SPlusMemberInfo::class.java,
            object : OnGettingDataDone<SPlusMemberInfo>() {
                override fun onSuccess(result: SPlusMemberInfo?) {
                    if (result?.userId != null) {
                        showLoggedInView(result)
                    } else {
                        setupLoginView()
                    }
                }
            })
        // The header and progress bar are attached after construction and before execute, so they
        // are in place when the request runs.
        memberInfoTask?.header = arrayListOf(Pair("Authorization", "bearer $token"))
        memberInfoTask?.setProgressBar(pb)
        memberInfoTask?.execute()
    }

    override fun onDestroy() {
        // Cancels any pending member-info request before the screen goes away.
        memberInfoTask?.cancel(true)
        super.onDestroy()
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context with LocaleHelper's locale, so this activity's strings resolve in
        // that language.
        super.attachBaseContext(LocaleHelper.setLocale(base))
        Log.e("Base", "attachBaseContext")
    }

    companion object {
        /**
         * As a companion property, the session is shared by every instance and outlives the
         * activity while the process lives; after a restart, only the token in preferences
         * remains.
         */
        var splusObj: SPlusObject? = null
    }
}
