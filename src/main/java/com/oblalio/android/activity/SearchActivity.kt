/*
 * Hosts SearchFragment and routes clicks by view id. Cancel closes the screen. A pin or a facility
 * row opens the mall map, aimed at a facility uuid. Any other row opens shop details, using the
 * row's tag as the shop id.
 */
package com.oblalio.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.oblalio.android.AppConstants
import com.oblalio.android.LocaleHelper
import com.oblalio.android.R
import com.oblalio.android.fragment.SearchFragment
import com.oblalio.android.mallNavi.MallFacilityDataObj

class SearchActivity : AppCompatActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_search_cancel -> finish()

            // A pin without a place (null tag) does nothing.
            R.id.iv_search_result_item_pin -> {
                val i= Intent(this, MallNaviLandingMapActivity::class.java)
                i.putExtra("bundle_navi_to_uuid", v.tag as? String ?: return)
                startActivity(i)
            }
            // The row's tag decides the destination: a MallFacilityDataObj goes to the map by its
            // facility_uuid, and anything else is cast to String as a shop id.
            R.id.ll_item_container -> {
                val tag = v.tag
                if (tag is MallFacilityDataObj) {
                    val i= Intent(this, MallNaviLandingMapActivity::class.java)
                    i.putExtra("bundle_navi_to_uuid", tag.facility_uuid)
                    startActivity(i)
                } else {
                    val i = Intent(this, ShopDetailActivity::class.java)
                    i.putExtra(AppConstants.BUNDLE_SHOP_ID, tag as String)
                    startActivity(i)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // The fragment gets null arguments and slides up on entry; anim_nth is the exit animation
        // for whatever it replaces.
        val fm = SearchFragment.newInstance(null)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_up_in, R.anim.anim_nth)
            .replace(R.id.fl_content, fm)
            .commit()
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context with LocaleHelper's locale for this activity's resources.
        super.attachBaseContext(LocaleHelper.setLocale(base))
        Log.e("Base", "attachBaseContext")
    }
}
