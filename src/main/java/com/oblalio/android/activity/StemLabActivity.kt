/*
 * Hosts StemLabFragment in fl_content and handles clicks for item and location views. Each click
 * logs an analytics event, then opens either the detail screen or the mall map, passing the
 * clicked view's tag as an extra.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.stemLab.StemLabFragment

class StemLabActivity : BaseActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
        // This local extension only runs the lambda with the view id as its receiver, so inside
        // the lambda this is the id and this@StemLabActivity is the Context.
        fun Int?.onClickAction(action: Int?.() -> Unit) {
            action()
        }

        v?.id.onClickAction {
            if (this == R.id.rl_item_container) {
                // Both tags must be Strings, or the casts throw: the tracking name feeds the
                // event, and the plain tag becomes the activity ID that StemLabDetailActivity
                // reads.
                FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_OCSTEM_Events,v?.getTag(R.id.tag_tracking_name) as String)
                val intent = Intent(this@StemLabActivity, StemLabDetailActivity::class.java)
                intent.putExtra("bundle_stemlab_Activity_ID", v?.tag as String)
                startActivity(intent)
            } else if (this == R.id.tv_stemlab_location) {
                FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_OCSTEM_Location,FirebaseAnalyticsHelper.BUTTON_Location)
                val intent = Intent(this@StemLabActivity, MallNaviLandingMapActivity::class.java)
                intent.putExtra("bundle_navi_from_promo", v?.tag as String)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.title = resources.getString(R.string.menu_stem_lab)

        startStemLabFragment()
    }

    private fun startStemLabFragment() {
        val fragment = StemLabFragment.newInstance(null)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

}
