/*
 * Static helpers gathered in one companion object cover several startup and app tasks. They fill
 * the shared Configure fields for screen size, device, app version and GL texture limit, and keep
 * a device identifier through PreferenceUtils. They also turn scheme-specific URLs into view, dial
 * or send intents, convert dates and show or hide the soft keyboard. Configure is written only by
 * initialConfiguration and the GL helpers, so callers reading those fields depend on it having run
 * first. getUrlIntentAction builds on getGooglePlayAppId, getYoutubeVideoId and isIntentCanHandle,
 * while the Log, Info and Error helpers have empty bodies and print nothing.
 */
package com.oblalio.android

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.opengl.EGL14
import android.opengl.GLES10
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

class Utility {
    companion object {
        /**
         * Fixed id used by updateNotificationChannel, so repeated calls address the same channel
         * instead of adding new ones.
         */
        const val NOTIFICATION_CHANNEL_ID = "general_notification_channel_id"

        fun isValidEmailAddress(email: String): Boolean {
            // matches() requires the whole string to fit the platform email pattern, so leading or
            // trailing spaces make it fail.
            return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        /**
         * A null context skips every display, device and app field but still runs the GL probe. A
         * failure inside the first block stops at that step, leaves the later fields unset, and is
         * only printed, since Error has an empty body.
         */
        fun initialConfiguration(context: Context?) {
            if (context != null) {
                try {
                    val metrics = DisplayMetrics()
                    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                    Configure.SCREEN_DPI = metrics.densityDpi
                    Configure.SCREEN_WIDTH = metrics.widthPixels
                    Configure.SCREEN_HEIGHT = metrics.heightPixels
                    Configure.SCREEN_DENSITY = metrics.density
                    Configure.SYSTEM_API_LEVEL = Build.VERSION.SDK_INT
                    Configure.SYSTEM_SDK_VERSION = Build.VERSION.RELEASE
                    Configure.SYSTEM_DEVICE_NAME = getDeviceName()
                    Configure.APP_NAME = context.resources.getString(R.string.app_name)
                    Configure.SYSTEM_PACKAGE_NAME = context.packageName
                    // Reads the package name stored one line earlier, so these two assignments
                    // must stay in this order.
                    Configure.APP_VERSION = context.packageManager.getPackageInfo(Configure.SYSTEM_PACKAGE_NAME, 0).versionName
                    // getUDID already saves ANDROID_ID when nothing was stored, so this writes the
                    // same value again, or an empty string when getUDID returns null.
                    PreferenceUtils.setUDID(context, getUDID(context) ?: "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Error("Utility initial Configuration fail!\n" + e.message)
                }
            }

            // Kept in its own try so a display or package failure above does not stop the texture
            // probe, and the reverse.
            try {
                initGLMaxSize()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        internal fun initGLMaxSize() {
            // Always takes the EGL pbuffer route, whatever the API level.
            getGLESTextureLimitEqualAboveLollipop()
        }

        /**
         * Reads the limit from whatever GL context is current on the calling thread; a reported
         * 4096 is stored as 3996.
         */
        internal fun getGLESTextureLimitBelowLollipop() {
            val array = IntArray(1)
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, array, 0)
            Configure.glMaxSize = array[0] - 100
        }

        /**
         * GL queries need a current context, so this creates a temporary display, a 64x64 pbuffer
         * surface and a GLES 1 context, binds them, reads GL_MAX_TEXTURE_SIZE, then unbinds and
         * destroys them before saving the reduced value.
         */
        internal fun getGLESTextureLimitEqualAboveLollipop() {
            val egl = EGLContext.getEGL() as EGL10
            val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            egl.eglInitialize(display, version)
            // Key/value pairs ending in EGL_NONE ask for an RGB color buffer at level 0 that can
            // back a pbuffer surface.
            val attrib_list = intArrayOf(EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER, EGL10.EGL_LEVEL, 0, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE)
            val eglConfigs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            // Asks for at most one matching config; only slot 0 is used below.
            egl.eglChooseConfig(display, attrib_list, eglConfigs, 1, numConfigs)
            val eglConfig = eglConfigs[0]
            val pbufferAttribs = intArrayOf(EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE)
            val eglSurface = egl.eglCreatePbufferSurface(display, eglConfig, pbufferAttribs)
            // Client version 1 matches the GLES10 call used for the query.
            val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE)
            val eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs)
            // The query below returns a value only while this context is current on this thread.
            egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)
            val maxSize = IntArray(1)
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0)

            //After the calculation, clear out all resources.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
            egl.eglDestroySurface(display, eglSurface)
            egl.eglDestroyContext(display, eglContext)
            // Terminating releases the display connection taken by eglInitialize.
            egl.eglTerminate(display)

            /**
             * Use a size slightly below the reported maximum
             */
            Configure.glMaxSize = maxSize[0] - 100
        }

        /**
         * The prefix test is case-sensitive. A model that already begins with the manufacturer
         * name is returned alone; otherwise "Maker" and "M1" become "Maker_M1".
         */
        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.startsWith(manufacturer)) {
                model
            } else {
                "${manufacturer}_$model"
            }
        }

        /**
         * A stored value wins. Only a missing or empty one is replaced by ANDROID_ID, which is
         * saved so later calls return the same id. On an exception the method returns whatever
         * udid held at that moment, which can be null or empty.
         */
        fun getUDID(context: Context): String? {
            var udid: String? = ""
            try {
                udid = PreferenceUtils.getUDID(context)
                if (udid == null || udid.isEmpty()) {
                    // Declared non-null, so a null from the platform throws here and the catch
                    // below absorbs it.
                    val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    udid = androidId
                    PreferenceUtils.setUDID(context, androidId)
                }
                Log("GetUDID", "UDID: $udid")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return udid
        }

        /**
         * Prefixes are tested in order and the first match wins. All tests are case-sensitive
         * except "video:". Unmatched URLs, and Play or YouTube links whose id cannot be extracted,
         * return null.
         */
        fun getUrlIntentAction(context: Context, url: String): Intent? {
            var newIntent: Intent? = null
            if (url.startsWith("market:")) {
                newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else if (url.startsWith("sms:")) {
                // Splits on every colon and drops trailing empty pieces. "sms:123:hi" gives
                // address 123 and body "hi"; "sms:1:a:b" keeps only "a" as the body.
                val args = url.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                newIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:"))
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (args.size > 2) {
                    newIntent.putExtra("address", args[1])
                    newIntent.putExtra("sms_body", args[2])
                } else if (args.size > 1) {
                    newIntent.putExtra("address", args[1])
                }
                // setType also clears the data URI, so the intent is resolved by this MIME type
                // plus the extras.
                newIntent.type = "vnd.android-dir/mms-sms"
            } else if (url.startsWith("tel:")) {
                newIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else if (url.startsWith("mailto:")) {
                newIntent = Intent(Intent.ACTION_SENDTO)
                newIntent.type = "text/html"
                val tempUrl = url.substring(url.indexOf(":") + 1)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                newIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(tempUrl))
            } else if (url.lowercase(Locale.getDefault()).startsWith("video:")) {
                val tempUrl = url.substring(url.indexOf(":") + 1)
                newIntent = Intent(Intent.ACTION_VIEW)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                newIntent.setDataAndType(Uri.parse(tempUrl), "video/*")
            } else if (url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com")) {
                val appId = getGooglePlayAppId(url)
                if (appId != null) {
                    newIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId"))
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            } else if (url.startsWith("fb:")) {
                newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else if (url.startsWith("vnd.youtube:")) {
                newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else if (url.contains("youtube.com")) {
                val videoId = getYoutubeVideoId(url)
                if (videoId != null) {
                    newIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
                    newIntent.putExtra("VIDEO_ID", videoId)
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            // When nothing can handle the specific intent, it falls back to a plain view of the
            // original URL; this fallback is not itself checked.
            if (newIntent != null && !isIntentCanHandle(context, newIntent)) {
                newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return newIntent
        }

        /**
         * True when at least one activity resolves the intent with no filter flags; any exception
         * yields false.
         */
        fun isIntentCanHandle(context: Context, intent: Intent): Boolean {
            var isOk = false
            try {
                val packageManager = context.packageManager
                val activities = packageManager.queryIntentActivities(intent, 0)
                if (activities.size > 0) {
                    isOk = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return isOk
        }

        /**
         * Trimming only feeds the emptiness test; the prefix check and the match use the raw
         * string, so a leading space fails. The greedy prefix picks the last marker that lets the
         * rest match.
         */
        fun getYoutubeVideoId(youtubeUrl: String?): String? {
            var videoId: String? = null
            if (youtubeUrl != null) {
                val tempYoutubeUrl = youtubeUrl.trim { it <= ' ' }
                if (tempYoutubeUrl.isNotEmpty() && youtubeUrl.startsWith("http")) {
                    val pattern: String
                    val compiledPattern: Pattern
                    val matcher: Matcher
                    pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*"
                    compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
                    matcher = compiledPattern.matcher(youtubeUrl)

                    // Matched url.
                    if (matcher.matches()) {
                        // The pattern has seven groups, so groupCount() points at the id group,
                        // and only an 11-character capture is accepted.
                        val groupIndex1 = matcher.group(matcher.groupCount())
                        if (groupIndex1 != null && groupIndex1.length == 11) videoId = groupIndex1
                    }
                }
            }
            return videoId
        }

        /**
         * Uses the same approach as getYoutubeVideoId but without a length check, so the result
         * can be an empty string.
         */
        fun getGooglePlayAppId(googlePlayUrl: String?): String? {
            var appId: String? = null
            if (googlePlayUrl != null) {
                val tempGooglePlayUrl = googlePlayUrl.trim { it <= ' ' }
                if (tempGooglePlayUrl.isNotEmpty() && googlePlayUrl.startsWith("http")) {
                    val pattern: String
                    val compiledPattern: Pattern
                    val matcher: Matcher
                    // For ".../store/apps/details?id=com.example.app&hl=en", "details?" is the
                    // marker, "id=" is consumed, and group 4 captures "com.example.app". A URL
                    // with no "i" after a marker does not match and returns null.
                    pattern = "^.*((play.google.com\\/)|(details\\?))\\??id?=?([^#\\&\\?]*).*"
                    compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
                    matcher = compiledPattern.matcher(googlePlayUrl)

                    // Matched url.
                    if (matcher.matches()) {
                        val groupIndex1 = matcher.group(matcher.groupCount())
                        appId = groupIndex1
                    }
                }
            }
            return appId
        }

        fun launchAppOrDownloadAppWithId(appId: String, context: Context) {
            try {
                // An uninstalled package yields a null launch intent, so startActivity throws and
                // control moves to the store fallbacks.
                context.startActivity(context.packageManager.getLaunchIntentForPackage(appId))
            } catch (e: Exception) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
                } catch (activityNotFound: Exception) {
                    // This last attempt is not caught, so its failure reaches the caller.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")))
                }
            }
        }

        /**
         * Convert date from one format to another
         */
        fun convertDateFormat1To2(targetDate: String, dateFormatFrom: String, dateFormatTo: String, locale: Locale): String? {
            // The given locale is used both to parse the source and to format the output. Returns
            // null when parsing fails.
            val formatterFrom = SimpleDateFormat(dateFormatFrom, locale)
            try {
                // Only ParseException is handled here, and parse reads from the start of the text,
                // so trailing extra text can still succeed.
                val parsedDate: Date = formatterFrom.parse(targetDate)
                return convertDateToString(parsedDate, dateFormatTo, locale)
            } catch (e: ParseException) {
                e.printStackTrace()
                return null
            }
        }

        fun convertDateToString(targetDate: Date, dateFormat: String, locale: Locale): String {
            // A new formatter is created on each call, so no formatter state is shared between
            // callers.
            val formatter = SimpleDateFormat(dateFormat, locale)
            return formatter.format(targetDate)
        }

        /*
    * Check a package is existed or not
    * @return True if package is exist, False if not
    * */
        fun isPackageExisted(c: Context, targetPackage: String): Boolean {
            val pm = c.packageManager
            // Only NameNotFoundException maps to false; any other exception propagates.
            try {
                pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
            return true
        }

        /**
         * Even-odd rule with latitude as y and longitude as x: an odd number of edge crossings
         * means the tap is inside. The first vertex need not be repeated, and fewer than two
         * vertices give false.
         */
        private fun isPointInPolygon(tap: Location, vertices: ArrayList<Location>): Boolean {
            var intersectCount = 0
            for (i in 0 until vertices.size - 1) {
                if (rayCastIntersect(tap, vertices[i], vertices[i + 1])) {
                    intersectCount++
                }
            }
            // Closing edge from the last vertex back to the first
            if (vertices.size > 1 && rayCastIntersect(tap, vertices[vertices.size - 1], vertices[0])) {
                intersectCount++
            }
            return intersectCount % 2 == 1
        }

        private fun rayCastIntersect(tap: Location, vertA: Location, vertB: Location): Boolean {
            val aY = vertA.latitude
            val bY = vertB.latitude
            val aX = vertA.longitude
            val bX = vertB.longitude
            val pY = tap.latitude
            val pX = tap.longitude
            // Edges wholly above, wholly below, or wholly east of the tap cannot cross the
            // westward ray.
            if (aY > pY && bY > pY
                    || aY < pY && bY < pY
                    || aX > pX && bX > pX) {
                return false
            }
            // An edge that spans the tap's latitude and lies wholly west of it is always crossed.
            if (pX > aX && pX > bX) {
                return true
            }
            // Finds the edge's longitude at the tap's latitude. For A=(x0,y0), B=(x2,y2) and tap
            // (x1.5,y1): m=1, intercept=0, x=1, and 1.5 > 1 gives true.
            var m = (aY - bY) / (aX - bX)
            var intercept = -aX * m + aY
            val x = (pY - intercept) / m
            return pX > x
        }

        fun hideSoftKeyboard(activity: Activity) {
            try {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides input for the focused view. With no focus, the !! throws, the exception is
                // swallowed, and nothing happens.
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            } catch (ignored: Exception) {
            }
        }

        fun showSoftKeyboard(activity: Activity, view: View) {
            try {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            } catch (e: Exception) {
                Error("Show Soft keyboard error" + e.message)
                e.printStackTrace()
            }
        }

        fun showSoftKeyboard(context: Context) {
            try {
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Toggling shows a hidden keyboard or hides a visible one, and is not tied to any
                // view.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            } catch (e: Exception) {
                Error("Show Soft keyboard error" + e.message)
                e.printStackTrace()
            }
        }

        /**
         * Return a String by api language
         */
        fun getCorrectString(eng: String?, tc: String?, sc: String?): String {
            // The comparison ignores case. A match with LANG_EN picks eng, LANG_TC picks tc, and
            // anything else, including null, picks sc; a null choice becomes "".
            val stringReturn = if (LocaleHelper.LANG_EN.equals(AppConstants.currAPILanguage, ignoreCase = true)) {
                eng
            } else if (LocaleHelper.LANG_TC.equals(AppConstants.currAPILanguage, ignoreCase = true)) {
                tc
            } else {
                sc
            }
            return stringReturn ?: ""
        }


        fun Log(msg: String) {
            // The one-argument forms use Configure.APP_NAME as the tag and pass to the empty
            // two-argument versions.
            Log(Configure.APP_NAME, msg)
        }

        fun Error(msg: String) {
            Error(Configure.APP_NAME, msg)
        }

        // Logging output is disabled
        fun Info(tag: String, msg: String?) {
        }

        fun Log(tag: String, msg: String?) {
        }

        fun Error(tag: String, msg: String?) {
        }




        /**
         * This method is responsible to update a notification channel for oreo and above devices.
         */
        fun updateNotificationChannel(context: Context) {
            // Notification channels exist only from API 26, so older devices skip this entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.notification_channel_general), NotificationManager.IMPORTANCE_DEFAULT)

                channel.enableVibration(true)
                // The safe call skips creation when the manager is null; calling again with the
                // same id does not add a second channel.
                notificationManager?.createNotificationChannel(channel)
            }
        }
    }
}
