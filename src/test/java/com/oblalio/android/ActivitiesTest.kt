/*
 * Reads the activities declared for the app from the package manager and keeps those in its own
 * package. It builds each one through setup() and collects a message for each that throws. The
 * single assertion against an empty list reports every failing activity at once.
 */
package com.oblalio.android

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.oblalio.android.api.ApiResponseObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every activity the manifest declares opens its layout: no missing layout, view, string or drawable. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {
    @Test
    fun everyManifestActivityOpens() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.start(app)
        val failed = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .filter { it.name.startsWith(app.packageName) }
            .mapNotNull { info ->
                try {
                    // The extras give screens that read an item from the intent an empty one.
                    val cls = Class.forName(info.name).asSubclass(Activity::class.java)
                    // the screens that are only ever opened with their item get an empty one
                    val intent = Intent(app, cls)
                        .putExtra("CrazyAdData", ApiResponseObject.CrazyAdData().apply { crazyAdList = arrayListOf() })
                        .putExtra("MovieListItem", ApiResponseObject.MovieListItem().apply { film_detail = ApiResponseObject.FilmDetail().apply { introduction = "" } })
                        .putExtra("SinoIDGiftDetailObject", ApiResponseObject.SinoIDGiftDetailObject())
                    Robolectric.buildActivity(cls, intent).setup()
                    // A null result means the activity started; mapNotNull drops it.
                    null
                } catch (e: Throwable) {
                    "${info.name}: $e".also { e.printStackTrace() }
                }
            }
        assertEquals(emptyList<String>(), failed)
    }
}
