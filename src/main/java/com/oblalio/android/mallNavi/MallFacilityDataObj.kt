/*
 * Serializable facility record holding names in English, Traditional and Simplified Chinese, with
 * a category, facility and map-floor variant for each. The getters pick a variant by language
 * code, and any code other than EN or TC falls back to Simplified. Search matches only the three
 * category names. Sorting orders by numeric facilityOrder, then by order.
 */
package com.oblalio.android.mallNavi

import android.text.TextUtils

import com.oblalio.android.LocaleHelper
import com.oblalio.android.api.ApiResponseObject

import java.io.Serializable

open class MallFacilityDataObj : ApiResponseObject.BaseObj(), Serializable, Comparable<MallFacilityDataObj> {
    var category: String? = null
    var faciNameEn: String? = null
    var faciNameEn1: String? = null
    var faciNameEnMap: String? = null
    var faciNameSc: String? = null
    var faciNameSc1: String? = null
    var faciNameScMap: String? = null
    var faciNameTc: String? = null
    var faciNameTc1: String? = null
    var faciNameTcMap: String? = null
    var facilityOrder: String? = null
    var facility_uuid: String? = null
    var facilityid: String? = null
    var icon: String? = null
    var isConcierge: String? = null
    var order = 0

    fun containsSearchString(key: String?): MallFacilityDataObj? {
        // A null or empty key matches nothing.
        if (TextUtils.isEmpty(key)) return null
        if (faciNameEn != null) {
            if (faciNameEn!!.lowercase().contains(key!!.lowercase())) return this
        }
        if (faciNameTc != null) {
            if (faciNameTc!!.lowercase().contains(key!!.lowercase())) return this
        }
        if (faciNameSc != null) {
            if (faciNameSc!!.lowercase().contains(key!!.lowercase())) return this
        }
        return null
    }

    fun getFacilityCatName(lang: String): String? {
        return if (lang.equals(LocaleHelper.LANG_EN, ignoreCase = true)) {
            faciNameEn
        } else if (lang.equals(LocaleHelper.LANG_TC, ignoreCase = true)) {
            faciNameTc
        } else {
            faciNameSc
        }
    }

    fun getFacilityName(lang: String): String? {
        return if (lang.equals(LocaleHelper.LANG_EN, ignoreCase = true)) {
            faciNameEn1
        } else if (lang.equals(LocaleHelper.LANG_TC, ignoreCase = true)) {
            faciNameTc1
        } else {
            faciNameSc1
        }
    }

    fun getFacilitySearchName(lang: String): String {
        // The parts are not null-checked, so a category "ATM" with a null facility name gives "ATM
        // (null)".
        return getFacilityCatName(lang).toString() + " (" + getFacilityName(lang) + ")"
    }

    fun getFacilityFloorOnMap(lang: String): String? {
        return if (lang.equals(LocaleHelper.LANG_EN, ignoreCase = true)) {
            faciNameEnMap
        } else if (lang.equals(LocaleHelper.LANG_TC, ignoreCase = true)) {
            faciNameTcMap
        } else {
            faciNameScMap
        }
    }

    override fun compareTo(mMallFacilityData: MallFacilityDataObj): Int {
        var result: Int = 0
        try {
            // This is a numeric rather than a string comparison: "10" against "2" gives 8, so the
            // facility with "2" sorts first. A null or non-numeric value on either side leaves
            // result at 0.
            result = facilityOrder!!.toInt() - mMallFacilityData.facilityOrder!!.toInt()
        } catch (e: Exception) {
            // missing or non-numeric facility order falls back to comparing by order
        }
        // If both facilityOrder values are "3", order values 1 and 4 give -3.
        if (result == 0) result = order - mMallFacilityData.order
        return result
    }
}
