/*
 * Shows a promotion's details full screen: onCreate restyles the inherited title bar with white
 * icons on a mask background and removes the top margin of the content frame. When the launching
 * intent carries a "bundle_promo_ID" string, it places a PromotionDetailFragment built from that
 * id into fl_content; without that extra the content area stays empty.
 */
package com.oblalio.android.activity

import android.os.Bundle
import android.widget.RelativeLayout

import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.promotion.PromotionDetailFragment

class PromotionDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if llFrameContents is null or its layout params are not RelativeLayout
        // params; a zero top margin lets the content start at the top of its parent.
        val flParams = llFrameContents?.layoutParams as RelativeLayout.LayoutParams
        flParams.topMargin = 0

        llTitlebar?.setBackgroundResource(R.drawable.title_bar_bg_mask)
        title = ""
        ivMenu?.setImageResource(R.drawable.header_btn_menu_white)
        ivBack?.setImageResource(R.drawable.header_btn_back_white)
        ivSearch?.setImageResource(R.drawable.btn_search_white)
        setShowSearchButton(true)

        // check whether it must be opened with an item id
        var item_id: String? = null
        if (intent.extras != null) {
            item_id = intent.extras!!.getString("bundle_promo_ID")
        }
        if (item_id != null) {
            // A fresh bundle carries only the id, so other intent extras are not passed on to the
            // fragment.
            val bundle = Bundle()
            bundle.putString("bundle_promo_ID", item_id)
            startPromotionDetailFragment(bundle)
        }
    }

    private fun startPromotionDetailFragment(bundle: Bundle) {
        val fragment = PromotionDetailFragment.newInstance(bundle)
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment is already in fl_content before adding this one.
        transaction.replace(R.id.fl_content, fragment).commit()
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
