/*
 * Shows promotions as two tabs, happenings and shop offers. Each tab swaps the fragment in
 * fl_content and logs the selected section. The activity is its own click listener: the tab
 * buttons route through onClick. Item views whose tag holds a promotion ID also route through it,
 * and they open PromotionDetailActivity.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.promotion.HappeningFragment
import com.oblalio.android.fragment.promotion.ShopOffersFragment

class PromotionActivity : BaseActivity(), View.OnClickListener {

    var btnHappening: Button? = null
    var btnOffers: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.menu_promotion)

        val headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_activity_promotion_subheader, null)

        flSubHeader?.addView(headerView)
        flSubHeader?.visibility = View.VISIBLE

        btnHappening = headerView.findViewById<Button>(R.id.btn_promo_tab_happenings)
        btnOffers = headerView.findViewById<Button>(R.id.btn_promo_tab_offers)

        // Happenings is the first tab, shown before the listeners are attached.
        showHappening()

        btnHappening?.setOnClickListener(this)
        btnOffers?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_happenings_top, R.id.ll_item_container -> {
                // This if covers only the logging line. The detail screen opens whether or not a
                // tracking name is set.
                if (v!!.getTag(R.id.tag_tracking_name) != null)
                FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Promotion_View, v!!.getTag(R.id.tag_tracking_name) as String)
                val bundle = Bundle()
                // The view tag must be an Int. It is passed on as a String ID, so 42 becomes "42".
                bundle.putString("bundle_promo_ID", (v!!.tag as Int).toString())
                val intent = Intent(this@PromotionActivity, PromotionDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // A tap on the tab that is already selected does nothing, so the fragment is not
            // rebuilt.
            R.id.btn_promo_tab_happenings -> if (!v!!.isSelected) showHappening()
            R.id.btn_promo_tab_offers -> if (!v!!.isSelected) showOffers()
        }

    }

    fun showHappening() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Happenings)
        // Both buttons are set explicitly, which keeps exactly one selected.
        btnHappening?.isSelected = true
        btnOffers?.isSelected = false
        startHappeningFragment()
    }

    private fun showOffers() {
        FirebaseAnalyticsHelper.getInstance().logSectionSelected(FirebaseAnalyticsHelper.SECTION_Shop_Offers)
        btnHappening?.isSelected = false
        btnOffers?.isSelected = true
        startOffersFragment()
    }

    private fun startHappeningFragment() {
        val mFragment = HappeningFragment.newInstance(null)
        // replace removes the other tab's fragment, and tabs are not added to the back stack.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, mFragment)
                .commit()
    }

    private fun startOffersFragment() {
        val mFragment = ShopOffersFragment.newInstance(null)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, mFragment)
                .commit()
    }
}
