/*
 * Search screen for mall navigation that returns a chosen location uuid to its caller. onCreate
 * picks a mode: wayfinding when a destination shop name or uuid was passed in, otherwise plain
 * search, optionally narrowed by facility category, and starts MallNaviSearchFragment with
 * matching arguments. onClick then finishes with RESULT_OK and the clicked view's String tag in
 * the result.
 */
package com.oblalio.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.mallnavigation.MallNaviSearchFragment

class MallNaviSearchActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set once in onCreate and read by onClick to decide which keys the result carries.
     */
    var boolIsWayFinding = false

    override fun onClick(v: View?) {
        if (v?.tag != null) {
            if (!boolIsWayFinding) {
                // Plain mode: the tapped uuid is returned as the destination.
                val bundle = Bundle()
                val strValue = v.tag as String
                bundle.putString("bundle_navi_to_uuid", strValue)

                val intent = Intent()
                intent.putExtras(bundle)

                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // In wayfinding mode the destination received in the starting intent is echoed
                // back and the tapped uuid becomes the start point; here intent still means the
                // activity's intent, as the local one is declared further down.
                val bundle = Bundle()
                bundle.putString("bundle_navi_to_uuid", intent.getStringExtra("bundle_navi_to_uuid"))

                val strValue = v.tag as String
                bundle.putString("bundle_navi_from_uuid", strValue)

                val intent = Intent()
                intent.putExtras(bundle)

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowSearchButton(false)

        title = resources.getString(R.string.menu_mall_navigation)

        // Either extra alone switches on wayfinding; only the shop name is passed on to the
        // fragment.
        if (intent.getStringExtra("bundle_navi_to_shop_name") != null || intent.getStringExtra("bundle_navi_to_uuid") != null) {
            boolIsWayFinding = true
            startMallNavigationSearchFragment(
                true,
                intent.getStringExtra("bundle_navi_to_shop_name"),
                null
            )
            FirebaseAnalyticsHelper.instance.logClickEvent(
                FirebaseAnalyticsHelper.EVENT_Mall_Nav_Get_Direction,
                FirebaseAnalyticsHelper.BUTTON_GetDirection
            )
        } else {
            boolIsWayFinding = false

            var strFacilityCatID: String? = null
            if (intent.getStringExtra("bundle_facility_cat_id") != null) {
                strFacilityCatID = intent.getStringExtra("bundle_facility_cat_id")
            }

            startMallNavigationSearchFragment(false, null, strFacilityCatID)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
    }

    private fun startMallNavigationSearchFragment(isWayFinding: Boolean, strName: String?, strFacilityCatID: String?) {
        val bundle = Bundle()
        // The wayfinding flag travels under the key bundle_parking_offer_ID, which the fragment
        // must read by that same name.
        bundle.putBoolean("bundle_parking_offer_ID", isWayFinding)
        if (strName != null) {
            bundle.putString("bundle_navi_to_shop_name", strName)
        }
        if (strFacilityCatID != null) {
            bundle.putString("bundle_facility_cat_id", strFacilityCatID)
        }

        val newFragment = MallNaviSearchFragment.newInstance(bundle)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fl_content, newFragment).commit()
    }
}
