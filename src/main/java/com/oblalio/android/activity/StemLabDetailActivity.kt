/*
 * Shows one StemLab activity full screen: it reads the ID from the intent and hosts
 * StemLabDetailFragment for it.
 */
package com.oblalio.android.activity

import android.os.Bundle
import android.widget.RelativeLayout

import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.stemLab.StemLabDetailFragment

class StemLabDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A top margin of 0 lets the content sit under the title bar, which gets a mask background
        // and white icons; llFrameContents must have RelativeLayout params or the cast throws.
        var rlParams = (llFrameContents?.getLayoutParams() as RelativeLayout.LayoutParams)
        rlParams.topMargin = 0
        llTitlebar?.setBackgroundResource(R.drawable.title_bar_bg_mask)
        setTitle("")
        ivMenu?.setImageResource(R.drawable.header_btn_menu_white)
        ivBack?.setImageResource(R.drawable.header_btn_back_white)
        ivSearch?.setImageResource(R.drawable.btn_search_white)
        setShowSearchButton(true)

        var extras = getIntent().getExtras()
        var strActivityID = extras?.getString("bundle_stemlab_Activity_ID")
        
        // Without the extra, no fragment is added and the content area stays empty.
        strActivityID?.let {
            startStemLabDetail(it)
        }
    }

    private fun startStemLabDetail(activityId: String) {
        val fragment = StemLabDetailFragment.newInstance(activityId)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    /**
     * Reports to BaseActivity that this screen is full screen.
     */
    override fun isFullScreen(): Boolean {
        return true
    }
}
