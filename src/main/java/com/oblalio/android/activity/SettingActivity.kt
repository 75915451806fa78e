/*
 * Shows SettingFragment under the settings title. Clicks on rl_item_container views open
 * StemLabDetailActivity, with the view's tag as the activity id.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.SettingFragment

class SettingActivity : BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when(v?.id){
            // The tag must be a String; it is passed under the bundle_stemlab_Activity_ID key.
            R.id.rl_item_container -> {
                val i = Intent(this, StemLabDetailActivity::class.java)
                i.putExtra("bundle_stemlab_Activity_ID", v.tag as String)
                startActivity(i)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.menu_settings)

        startSettingFragment()
    }

    /**
     * replace runs on every creation, so after a configuration change a new SettingFragment takes
     * the place of the restored one.
     */
    private fun startSettingFragment() {
        val fm = SettingFragment.newInstance(null)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fm)
            .commit()
    }
}
