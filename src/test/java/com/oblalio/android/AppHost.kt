package com.oblalio.android

import android.content.Context
import android.os.Looper
import com.google.firebase.FirebaseApp
import mallapi.MallApiServer
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of an app start that Robolectric leaves out (Firebase's init provider), and the local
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
