/*
 * Hosts the beauty section with a two-tab sub-header: onCreate inflates the header into
 * flSubHeader, selects the first tab and wires both buttons to onClick. Each tab switch logs a
 * Firebase section event, flips the two buttons' selected states and replaces fl_content with a
 * fresh fragment. onClick also opens promotion and shop detail screens for item views whose
 * listener is this activity, reading the IDs from view tags.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import com.oblalio.android.AppConstants
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.beauty.BeautyChoiceHotPickFragment
import com.oblalio.android.fragment.beauty.BeautyOffersFragment

class BeautyActivity : BaseActivity(), View.OnClickListener {


    private var btnBeautyChoice: Button? = null
    private var btnGifts: Button? = null

    override fun onClick (v: View?) {
        when (v?.id) {
            R.id.iv_happenings_top,
            R.id.ll_item_container -> {
                // The tracking name is optional; without it the click still opens the promotion,
                // just with no log event.
                if (v.getTag(R.id.tag_tracking_name) != null) {
                    FirebaseAnalyticsHelper.instance.logClickEvent(
                        FirebaseAnalyticsHelper.EVENT_Promotion_View,
                        v.getTag(R.id.tag_tracking_name) as String
                    )
                }

                val bundle = Bundle()
                // The view tag must be an Int promo ID, passed on as text, e.g. 42 becomes "42"
                // under bundle_promo_ID.
                bundle.putString("bundle_promo_ID", (v.tag as Int).toString())
                val intent = Intent(this, PromotionDetailActivity::class.java)
                intent.putExtras(bundle)
                this.startActivity(intent)
            }

            R.id.btn_tab_beauty_choice -> {
                // A tap on the tab already selected does nothing, so the shown fragment is not
                // rebuilt.
                if (!v.isSelected) {
                    showBeautyChoice()
                }
            }

            R.id.btn_tab_beauty_gift -> {
                if (!v.isSelected) {
                    showGift()
                }
            }

            R.id.cl_beauty_choice_item_container -> {
                val intent = Intent(this, ShopDetailActivity::class.java)
                // Here the tag must be a String shop ID.
                intent.putExtra(AppConstants.BUNDLE_SHOP_ID, v.tag as String)
                startActivity(intent)
            }
        }
    }

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.menu_beauty)

        val vHeader =
            LayoutInflater.from(this).inflate(R.layout.layout_activity_beauty_subheader, null)

        // flSubHeader may be null, in which case the header is not shown, though the buttons found
        // below still exist inside the detached header view.
        flSubHeader?.addView(vHeader)
        flSubHeader?.visibility = View.VISIBLE

        btnBeautyChoice = vHeader.findViewById(R.id.btn_tab_beauty_choice)
        btnGifts = vHeader.findViewById(R.id.btn_tab_beauty_gift)

        // The first tab is shown before listeners are attached, so the initial selection does not
        // depend on a click.
        showBeautyChoice()

        btnBeautyChoice?.setOnClickListener(this)
        btnGifts?.setOnClickListener(this)
    }

    fun showBeautyChoice () {
        FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_Happenings)

        btnBeautyChoice?.isSelected = true
        btnGifts?.isSelected = false

        startBeautyChoiceFragment()
    }

    private fun showGift () {
        FirebaseAnalyticsHelper.instance.logSectionSelected(FirebaseAnalyticsHelper.SECTION_Shop_Offers)

        btnBeautyChoice?.isSelected = false
        btnGifts?.isSelected = true

        startSurpriseFragment()
    }

    private fun startBeautyChoiceFragment () {
        val newFragment = BeautyChoiceHotPickFragment.newInstance(null)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fl_content, newFragment).commit()
    }

    private fun startSurpriseFragment () {
        val newFragment = BeautyOffersFragment.newInstance(null)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fl_content, newFragment).commit()
    }
}
