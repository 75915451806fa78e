/*
 * Lets the user pick a floor and returns it: onCreate hides the search button and shows a
 * FloorPlanFacilityFragment, and any click routed here ends the screen with RESULT_OK.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.mallnavigation.FloorPlanFacilityFragment

class FloorPlanFacilityActivity : BaseActivity(), View.OnClickListener {
    override fun onClick (v: View?) {
        val bundle = Bundle()
        val intent = Intent()

        // The clicked view's tag must be a String floor name; MallNaviLandingMapActivity starts
        // this screen with request code 211 to receive it.
        bundle.putString("bundle_navi_floor_name", v?.tag as String)
        intent.putExtras(bundle)

        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowSearchButton(false)

        title = resources.getString(R.string.menu_mall_navigation)
        startFloorplanFacilityFragment()
    }

    private fun startFloorplanFacilityFragment () {
        val newFragment = FloorPlanFacilityFragment.newInstance(Bundle())
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fl_content, newFragment).commit()
    }
}
