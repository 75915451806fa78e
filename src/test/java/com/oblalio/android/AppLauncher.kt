/*
 * Builds the activity named by launch.activity (SplashActivity by default) and runs the main
 * looper until it starts another activity or finishes. It then builds that next activity from the
 * same intent. The shown activity's visible view tree is printed as indented lines, and its decor
 * view is drawn into a PNG at launch.out or under target/launch. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.oblalio.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * Starts the app under Robolectric, its host here: the launcher activity registers the device with the
 * local mall API stand-in and opens the next screen, which is shown, printed and saved as a screenshot.
 * Not matched by surefire's default includes; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    @Test
    fun launch() {
        ShadowLog.stream = System.out
        AppHost.start(RuntimeEnvironment.getApplication())
        val splash = Robolectric.buildActivity(Class.forName(System.getProperty("launch.activity",
            "com.oblalio.android.activity.SplashActivity")).asSubclass(Activity::class.java)).setup().get()
        var next: Intent? = null
        // next is assigned inside the condition, so the started intent is kept once the wait ends.
        AppHost.waitUntil { next = shadowOf(splash).nextStartedActivity; next != null || splash.isFinishing }
        val shown = next?.let { intent ->
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className)
                .asSubclass(Activity::class.java), intent).setup().get()
            // Runs the queued main-looper work, sleeps so worker-thread replies can arrive, then
            // runs what they posted.
            AppHost.waitUntil { true }
            Thread.sleep(1500)
            AppHost.waitUntil { true }
            activity
        } ?: splash
        val root = shown.window.decorView
        dump(root, 0)
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("launch.out", "target/launch/${shown.javaClass.simpleName}.png"))
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("shown ${shown.javaClass.name}: ${root.width}x${root.height}, screenshot -> ${out.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        // Views that are invisible or gone are skipped, together with their children.
        if (v.visibility != View.VISIBLE) return
        // An id with no resource entry name prints as "?".
        val id = if (v.id != View.NO_ID) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "?" } else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else "") +
            (if (v is TextView && v.text.isNotEmpty()) " \"${v.text}\"" else ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
