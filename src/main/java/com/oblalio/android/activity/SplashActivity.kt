/*
 * Registers the device with the backend while the splash screen shows, then either moves on to
 * MainActivity or stops on a message from the server. onCreate sends one registration request at
 * once and another when the Firebase push-token lookup finishes, so each request carries whatever
 * token is stored at that moment. Each new request cancels the previous one. One shared callback
 * decides what happens next: proceed, show a server-supplied alert, show a force-update dialog, or
 * retry after a short delay. A single dialog field holds whichever dialog is current so that a
 * newer one replaces it.
 */
package com.oblalio.android.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.api.ApiRequestObject
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr

class SplashActivity : AppCompatActivity() {

    /**
     * Latest registration request, kept so the next registration call and onDestroy can cancel it.
     */
    var registerDeviceTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.RegDeviceResult>? = null
    /**
     * Checked before each delayed retry and never reset, so at most 10 retries follow failures
     * over the whole life of the screen.
     */
    var registerDeviceRetryCount = 0
    /**
     * Alert payload that the dialog's button handlers read back when a button is tapped.
     */
    var mAlertDialogResult: ApiResponseObject.AlertDialogResult? = null
    var mRegDeviceAlertDialog: AlertDialog? = null
    /**
     * Guards proceedToNext, which more than one of the overlapping registration replies can reach.
     */
    var isMainActivityStarted = false

    /**
     * Set once the server returns an error message; while it stays true, onResume shows the dialog
     * again, for example after coming back from the store.
     */
    var needForceUpdate = false
    var strForceUpdateMsg = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        registerGravitasApi()
        // The token lookup is asynchronous. On success the token is stored before re-registering
        // so the second request carries it; on failure registration is still repeated.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                registerGravitasApi()
                return@OnCompleteListener
            }
            PreferenceUtils.setPushToken(this@SplashActivity,task.result)
            registerGravitasApi()
        })
        needForceUpdate = false
    }

    /**
     * Handles every registration reply. Status OK goes on; otherwise an alert in data wins over a
     * non-empty errorMsg, and only when neither is present is a retry scheduled.
     */
    var callback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.RegDeviceResult> = object: ConnectionMgr.OnGettingDataDone<ApiResponseObject.RegDeviceResult>() {
        override fun onSuccess(result: ApiResponseObject.RegDeviceResult?) {
            if (result != null && result.isStatusOK) {
                proceedToNext()
            } else {
                if (result?.data != null && result.data.alert != null) {
                    showAlert(result.data.alert)
                } else if (!TextUtils.isEmpty(result?.errorMsg)) {
                    needForceUpdate = true
                    strForceUpdateMsg = result!!.errorMsg
                    showForceUpdate()
                } else {
                    Log.e("SplashActivity", "Error = " + result?.errorMsg)
                    //retry
                    if (registerDeviceRetryCount < 10) {
                        // The retry runs 200 ms later, and the count is raised only after the new
                        // request has been started.
                        val handler = Handler()
                        handler.postDelayed({
                            registerGravitasApi()
                            registerDeviceRetryCount++
                        }, 200)
                    }
                }
            }
        }
    }

    private fun registerGravitasApi() {
        // Cancels first so that only the newest request's reply drives the screen.
        registerDeviceTask?.cancel(true)
        // A stored token means there is no pending token update, so false is passed to
        // setNeedUpdatePushToken.
        if (!TextUtils.isEmpty(PreferenceUtils.getPushToken(this)))
            PreferenceUtils.setNeedUpdatePushToken(this, false)
        // This local name shadows the field; the next statement copies it into the field.
        val registerDeviceTask = ConnectionMgr.GeneralAsyncTask<ApiResponseObject.RegDeviceResult>(
            Configure.getRegisterDeviceApi(AppConstants.getCurrAPILanguage()),
            ApiRequestObject.RegisterDeviceParams(this),
            ApiResponseObject.RegDeviceResult::class.java,
            callback
        )
        this.registerDeviceTask = registerDeviceTask
        registerDeviceTask.execute()
    }

    fun proceedToNext() {
        // Returns early so that a second OK reply does not start MainActivity twice.
        if (isMainActivityStarted) return
        isMainActivityStarted = true
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        // Passing 0 and 0 removes the transition animation.
        overridePendingTransition(0, 0)
        finish()
    }

    fun showForceUpdate() {
        // Replaces any open dialog; setCancelable(false) leaves the OK button as the only way to
        // close it.
        mRegDeviceAlertDialog?.cancel()
        mRegDeviceAlertDialog = AlertDialog.Builder(this)
            .setTitle(null)
            .setMessage(strForceUpdateMsg)
            .setPositiveButton(R.string.button_ok) { _, _ -> appUpdate() }
            .setCancelable(false)
            .create()
        mRegDeviceAlertDialog?.show()
    }

    fun appUpdate() {
        try {
            // The market: URL opens the store app; if no app handles it, the exception is caught
            // and the same page opens as a web URL.
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")))
        } catch (anfe: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun onResume() {
        super.onResume()
        if (needForceUpdate) {
            showForceUpdate()
        }
    }

    override fun onDestroy() {
        // Cancels the pending request when the screen is destroyed.
        registerDeviceTask?.cancel(true)
        super.onDestroy()
    }

    fun showAlert(obj: ApiResponseObject.AlertDialogResult?) {
        mRegDeviceAlertDialog?.cancel()
        if (obj != null) {
            mAlertDialogResult = obj
            val builder = AlertDialog.Builder(this)
            // A null or empty title leaves the dialog without a title.
            if (obj.title != null && obj.title.length > 0) {
                builder.setTitle(obj.title)
            }
            builder.setMessage(obj.content)
            // With up to two buttons, the first becomes the negative button and the second the
            // positive one. With three or more, the content moves into the title and the labels
            // become a list where the tapped index maps straight to buttons[which]; for example,
            // the third row runs buttons[2].action.
            if (obj.buttons.size <= 2) {
                builder.setNegativeButton(obj.buttons[0].label) { dialog, _ ->
                    handleAlertDialogActions(mAlertDialogResult!!.buttons[0].action)
                    dialog.dismiss()
                }
                if (obj.buttons.size == 2) {
                    builder.setPositiveButton(obj.buttons[1].label) { dialog, _ ->
                        handleAlertDialogActions(mAlertDialogResult!!.buttons[1].action)
                        dialog.dismiss()
                    }
                }
            } else {
                builder.setTitle(obj.content)
                builder.setMessage(null)
                val buttons = arrayOfNulls<CharSequence>(obj.buttons.size)
                for (i in buttons.indices) {
                    buttons[i] = obj.buttons[i].label
                }
                builder.setItems(buttons) { dialog, which ->
                    handleAlertDialogActions(mAlertDialogResult!!.buttons[which].action)
                    dialog.dismiss()
                }
            }
            mRegDeviceAlertDialog = builder.setCancelable(false).create()
            mRegDeviceAlertDialog?.show()
        }
    }

    internal fun handleAlertDialogActions(action: String?) {
        if (action != null && action.isNotEmpty()) {
            // Only actions beginning with "http" are opened; any other action, and an empty or
            // null one, just clears the stored payload.
            if (action.startsWith("http")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$action")))
            } else {
                mAlertDialogResult = null
            }
        } else {
            mAlertDialogResult = null
        }
    }
}
