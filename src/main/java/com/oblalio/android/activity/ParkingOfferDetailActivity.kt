/*
 * Shows one parking offer. It restyles the base title bar into an untitled header with white icons
 * and a masked background. It then places a ParkingOfferDetailFragment in fl_content, carrying the
 * offer ID passed by ParkingActivity.
 */
package com.oblalio.android.activity

import android.os.Bundle
import android.widget.RelativeLayout
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.parking.ParkingOfferDetailFragment

class ParkingOfferDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // remove margin top
        val layoutParams = llFrameContents?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = 0
        llTitlebar?.setBackgroundResource(R.drawable.title_bar_bg_mask)
        title = ""
        ivMenu?.setImageResource(R.drawable.header_btn_menu_white)
        ivBack?.setImageResource(R.drawable.header_btn_back_white)
        ivSearch?.setImageResource(R.drawable.btn_search_white)
        setShowSearchButton(true)

        // With no extras or no ID, no fragment is added and fl_content stays empty.
        if (null != intent.extras) {
            val id = intent.extras!!.getString("bundle_parking_offer_ID")

            if (null != id) {
                // Only the offer ID is copied into the fragment's arguments.
                val arguments = Bundle()
                arguments.putString("bundle_parking_offer_ID", id)
                startPromotionDetailFragment(arguments)
            }
        }
    }

    private fun startPromotionDetailFragment(bundle: Bundle) {
        val mFragment = ParkingOfferDetailFragment.newInstance(bundle)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, mFragment)
                .commit()
    }
}
