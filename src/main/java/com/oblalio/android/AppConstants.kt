package com.oblalio.android

object AppConstants {

    const val BUNDLE_SHOP_ID = "bundle_shop_ID"

    /** Hong Kong as [latitude, longitude]; directions use Google Maps within 25 km of it. */
    @JvmField
    val locationHK = doubleArrayOf(22.3193, 114.1694)

    /** The API language, "en", "tc" or "sc": the one LocaleHelper persisted at start. */
    @JvmField
    var currAPILanguage: String =
        LocaleHelper.getPersistedLanguage(AppApplication.instance, null) ?: LocaleHelper.LANG_EN

    @JvmStatic
    fun getCurrAPILanguage(): String = currAPILanguage

    @JvmStatic
    fun updateCurrentApiLanguage(lang: String) {
        currAPILanguage = lang
    }
}
