/*
 * Prepares the app process: the base context is wrapped with a locale before any component starts,
 * then onCreate publishes the instance and runs configuration, notification-channel, analytics and
 * mall-navigation tracking setup in that order.
 */
package com.oblalio.android

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.oblalio.android.mallNavi.MallNavigationDataManager

class AppApplication : MultiDexApplication() {
    companion object {
        /**
         * Set only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: AppApplication
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.setLocale(base))
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utility.initialConfiguration(this)
        Utility.updateNotificationChannel(this)
        FirebaseAnalyticsHelper.getInstance().init(this)
        MallNavigationDataManager.getInstance().initQBSTracking(this)
    }
}
