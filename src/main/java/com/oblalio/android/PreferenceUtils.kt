/*
 * Wraps the app's private SharedPreferences file, named after the package, with typed setters and
 * getters for device ID, push token, push-update flag, car park card number, pending-intent
 * request code, notification ID and a token. Every setter calls commit, which writes synchronously
 * before returning. An unset key reads back as an empty string for strings, 0 for ints and true
 * for the push-update flag.
 */
package com.oblalio.android

import android.content.Context
import android.content.SharedPreferences

class PreferenceUtils {
    companion object {

        /**
         * As an operator, this lets callers write PreferenceUtils[context]; each call opens the
         * same file by package name.
         */
        operator fun get(context: Context): SharedPreferences {
            val packageName = context.packageName
            return context.getSharedPreferences(packageName, Context.MODE_PRIVATE)
        }

        fun setUDID(context: Context, value: String) {
            get(context).edit().putString("AndroidUDID", value).commit()
        }

        fun getUDID(context: Context): String {
            // The non-null default means an unset key returns the empty string, which the !!
            // assertion passes through.
            return get(context).getString("AndroidUDID", "")!!
        }

        fun setPushToken(context: Context, value: String) {
            get(context).edit().putString("Push_Token", value).commit()
        }

        fun getPushToken(context: Context): String {
            return get(context).getString("Push_Token", "")!!
        }

        fun setNeedUpdatePushToken(context: Context, value: Boolean) {
            get(context).edit().putBoolean("Need_update_push", value).commit()
        }

        fun getNeedUpdatePushToken(context: Context): Boolean {
            // Defaulting to true means an update is reported as needed until
            // setNeedUpdatePushToken stores false.
            return get(context).getBoolean("Need_update_push", true)
        }

        fun setCarOctopusCardNum(context: Context, value: String) {
            get(context).edit().putString("Car_Park_Octopus", value).commit()
        }

        fun getCarOctopusCardNum(context: Context): String {
            return get(context).getString("Car_Park_Octopus", "")!!

        }

        fun setPendingIntentRequestCode(context: Context, value: Int) {
            get(context).edit().putInt("Pending_Request_Code", value).commit()
        }

        fun getPendingIntentRequestCode(context: Context): Int {
            return get(context).getInt("Pending_Request_Code", 0)

        }

        fun setNotificationID(context: Context, value: Int) {
            get(context).edit().putInt("Notification_ID", value).commit()
        }

        fun getNotificationID(context: Context): Int {
            return get(context).getInt("Notification_ID", 0)

        }


        fun setSPlusToken(context: Context, value: String) {
            get(context).edit().putString("SPlus_String_token", value).commit()
        }

        fun getSPlusToken(context: Context): String {
            return get(context).getString("SPlus_String_token", "")!!

        }
    }
}
