/*
 * Hosts the mall navigation map: onCreate copies selected intent extras into a bundle for a
 * FloorPlanNaviFragment tagged floorplan. Clicks on the search bar, the from and to fields and the
 * floor label start picker screens for a result, and onActivityResult hands every result to that
 * fragment, which tells the requests apart by code. Back presses go to the fragment first.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.fragment.mallnavigation.FloorPlanNaviFragment

class MallNaviLandingMapActivity : BaseActivity(), View.OnClickListener {
    /**
     * Request codes: 201 search bar, 202 start point, 203 destination, all via
     * MallNaviSearchActivity, and 211 floor choice via FloorPlanFacilityActivity.
     */
    override fun onClick (v: View?) {
        when (v?.id) {
            R.id.ll_floorplan_search_top -> {
                startActivityForResult(
                    Intent(this, MallNaviSearchActivity::class.java),
                    201
                )

                FirebaseAnalyticsHelper.instance.logClickEvent(
                    FirebaseAnalyticsHelper.EVENT_Mall_Nav_Get_Direction,
                    FirebaseAnalyticsHelper.BUTTON_MallNavi_SearchBar
                )
            }

            R.id.tv_floorplan_from -> {
                startActivityForResult(
                    Intent(this, MallNaviSearchActivity::class.java),
                    202
                )
            }

            R.id.tv_floorplan_to -> {
                startActivityForResult(
                    Intent(this, MallNaviSearchActivity::class.java),
                    203
                )
            }

            R.id.tv_floor_level -> {
                startActivityForResult(
                    Intent(this, FloorPlanFacilityActivity::class.java),
                    211
                )
            }
        }
    }

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowSearchButton(false)

        title = resources.getString(R.string.menu_mall_navigation)
        val bundle = Bundle()

        // A destination uuid takes precedence: when both extras are present only
        // bundle_navi_to_uuid is passed and the facility category is dropped.
        if (intent.extras != null && intent.extras!!.containsKey("bundle_navi_to_uuid")) {
            bundle.putString(
                "bundle_navi_to_uuid",
                intent.extras!!.getString("bundle_navi_to_uuid")
            )
        } else if (intent.extras != null && intent.extras!!.containsKey("bundle_facility_cat_id")) {
            bundle.putString(
                "bundle_facility_cat_id",
                intent.extras!!.getString("bundle_facility_cat_id")
            )
        }

        // Only the key's presence matters; whatever value it holds, the fragment receives true.
        if (intent.extras != null && intent.extras!!.containsKey("bundle_navi_to_uuid_search")) {
            bundle.putBoolean("bundle_navi_to_uuid_search", true)
        }

        if (intent.extras != null && intent.extras!!.containsKey("bundle_navi_from_promo")) {
            bundle.putString(
                "bundle_navi_from_promo",
                intent.extras!!.getString("bundle_navi_from_promo")
            )
        }
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) startFloorplanFragment(bundle)
    }

    override fun onNewIntent (intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent (intent: Intent) {

    }

    private fun startFloorplanFragment (b: Bundle) {
        val newFragment = FloorPlanNaviFragment.newInstance(b)
        val ft = supportFragmentManager.beginTransaction()
        // The floorplan tag is how onActivityResult and onBackPressed find this fragment again.
        ft.replace(R.id.fl_content, newFragment, "floorplan").commit()
    }

    /**
     * Every result is forwarded whatever its request or result code; the fragment must be present
     * under the floorplan tag or the non-null assertion throws.
     */
    override fun onActivityResult (requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment =
            this.supportFragmentManager.findFragmentByTag("floorplan") as BaseFragment?
        fragment!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * If handleOnBackPressed returns true the activity stays open; if the fragment is missing or
     * the call throws, the error is swallowed and the default back behaviour runs.
     */
    override fun onBackPressed () {
        try {
            val fragment =
                this.supportFragmentManager.findFragmentByTag("floorplan") as FloorPlanNaviFragment?
            if (fragment!!.handleOnBackPressed()) {
                return
            }
        } catch (e: Exception) {
        }
        super.onBackPressed()
    }
}
