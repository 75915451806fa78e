/*
 * Picks the app language, stores it in default shared preferences and returns a Context whose
 * configuration uses the matching Locale. setLocale reads the stored code. On first run, with
 * nothing stored, it derives a code from the script subtag of the device default locale and
 * persists it, so later calls reuse that choice. The code then maps to English, Traditional
 * Chinese or Simplified Chinese, and updateResourcesLegacy applies it.
 */
package com.oblalio.android

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager

import java.util.Locale

class LocaleHelper {
    companion object {
        private val SELECTED_LANGUAGE: String = "Locale.Helper.Selected.Language"

        val LANG_EN = "en"
        val LANG_TC = "tc"
        val LANG_SC = "sc"

        /**
         * A new Locale is built on each read, with the language tag zh-Hant-TW.
         */
        val chineseTCLocale: Locale
            get() {
                var locale = Locale("zh", "TW")    // won't worked, for some reason, the 'script' is not copied...
                locale = Locale.Builder().setLanguage("zh").setRegion("TW").setScript("Hant").build()
                return locale
            }

        val chineseSCLocale: Locale
            get() {
                var locale = Locale("zh", "CN")    // won't worked, for some reason, the 'script' is not copied...
                locale = Locale.Builder().setLanguage("zh").setRegion("CN").setScript("Hans").build()
                return locale
            }

        fun setLocale(context: Context): Context {
            // Passing null as the default is what lets the check below detect that nothing has
            // been stored yet.
            var persistedLanguage = getPersistedLanguage(context, null)
            if (persistedLanguage == null) {
                val deviceLanguageTag = Locale.getDefault().toLanguageTag()

                // Hans is tested first. A tag with no script subtag, such as zh-TW, contains
                // neither string and falls to English; en-US also gives LANG_EN.
                if (deviceLanguageTag.contains("Hans")) {
                    persistedLanguage = LANG_SC
                } else if (deviceLanguageTag.contains("Hant")) {
                    persistedLanguage = LANG_TC
                } else {
                    persistedLanguage = LANG_EN
                }
                persistLanguage(context, persistedLanguage)

            }
            // Any stored code other than LANG_TC or LANG_SC, including an unknown string, ends up
            // as plain English.
            var locale = Locale("en")
            if (persistedLanguage == LANG_TC) {
                locale = chineseTCLocale
            } else if (persistedLanguage == LANG_SC) {
                locale = chineseSCLocale
            }
            return updateResourcesLegacy(context, locale)
        }

        /**
         * Set the app locale to the new one
         * @param context current context
         * *
         * @param locale the new desired locale
         * *
         * @return the updated context with the new locale
         */
        fun updateResourcesLegacy(context: Context, locale: Locale): Context {
            // setDefault changes the default locale for the whole process, not only for the
            // returned context.
            Locale.setDefault(locale)
            val resources = context.getResources()

            val configuration = Configuration(resources.getConfiguration())
            configuration.locale = locale
            // The layout direction is taken from the locale, so a right-to-left language would
            // mirror layouts.
            configuration.setLayoutDirection(locale)

            // The passed context is unchanged; callers must use the returned Context to get the
            // new locale's resources.
            return context.createConfigurationContext(configuration)
        }

        fun getPersistedLanguage(context: Context, defaultLanguage: String?): String? {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage)
        }

        fun persistLanguage(context: Context, language: String) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getPersistedLanguage already sees the value.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply()
        }
    }
}
