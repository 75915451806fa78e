/*
 * Holds fixed per-mall settings as companion members: a mall identifier, API and webview base
 * URLs, layout feature flags, a language-dependent privacy policy URL and car park site data.
 * getDomain reads a JVM system property and falls back to a built-in default, and getWebviewDomain
 * appends a path to it, so both follow the same override.
 */
package com.oblalio.android

class MallConfigure() {
    companion object {

        /**
         * JvmName renames the property getter, which would otherwise be compiled as getMallName
         * and clash with the explicit function below that returns the same value.
         */
        @get:JvmName("mallNameValue") val mallName: Configure.Mall = Configure.Mall.OC
        fun getMallName() = mallName

        fun getDomain(): String {
            return System.getProperty("mall.api.domain", "https://apigw.mall.example/")
        }

        fun getWebviewDomain(): String {
            return getDomain() + "webview/"
        }

        fun getSPlusMemberInfoApi(): String {
            return "https://appgw2.rewards.example/app_gateway/api/v1/external/oc/userInfo"
        }

        val Layout_show_OCStemLab = true
        val Layout_show_OCKids = false
        val Layout_show_beauty = false
        val Layout_show_movie = true

        val Layout_Landing_showOCPlus = false

        val Layout_Transport_CrossBorderBus = false
        val Layout_Transport_taxiCam = false

        fun getPrivacyURL(): String {
            var url = "https://www.group.example/"
            when {
                // The language is matched ignoring case, so "TC" and "tc" both give the zh-HK
                // page; any language matching neither constant falls to zh-CN.
                LocaleHelper.LANG_TC.equals(AppConstants.currAPILanguage, ignoreCase = true) -> url = "$url" + "zh-HK"
                LocaleHelper.LANG_EN.equals(AppConstants.currAPILanguage, ignoreCase = true) -> url = "$url" + "en-US"
                else -> url = "$url" + "zh-CN"
            }
            url = "$url" + "/Special-Pages/Personal-Data-(Privacy)-Policy"
            return url
        }


        /**
         * The count of 3 lines up with the three site codes and coordinate arrays below; carpark3
         * holds two empty strings.
         */
        fun getCarParkNum(): Int = 3
        val carParkSite1 = "OCY1"
        val carParkSite2 = "OCY2"
        val carParkSite3 = "OCY3"
        fun isHardCodedParkingImage() = true
        val carpark1 = arrayOf("22.319835", "114.157632")
        val carpark2 = arrayOf("22.315420", "114.162407")
        val carpark3 = arrayOf("", "")
    }
}
