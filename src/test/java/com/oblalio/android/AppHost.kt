package com.oblalio.android

import android.content.Context
import android.os.Looper
import android.provider.Settings
import com.google.firebase.FirebaseApp
import mallapi.MallApiServer
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of an app start that Robolectric leaves out (a device id, Firebase's init provider), and the local
 * mall API stand-in that the app is pointed at through the `mall.api.domain` setting.
 */
object AppHost {
    val api: MallApiServer by lazy {
        MallApiServer.start(Integer.getInteger("mall.api.port", 0)).also {
            System.setProperty("mall.api.domain", it.domain())
            System.setProperty("mall.splus.api", it.domain() + MallApiServer.SPLUS_PATH)
        }
    }

    fun start(context: Context) {
        api
        // A device has its ANDROID_ID from its first boot; Robolectric's has none until it is set here,
        // after the application's start-up asked for it, so the app reads it again now.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        Utility.getUDID(context)
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }

    /** Runs the main looper until [done] holds (API replies come back on it from worker threads). */
    fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}
