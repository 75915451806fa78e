/*
 * Shows a list of shops in a ShopsFragment, filtered by tag or by category depending on the
 * launching intent's extras. A tag id in bundle_shop_list_tag takes priority; otherwise the
 * category id is used. Both paths build the list URL through Configure, using the current API
 * language and device UDID. A click on a shop item logs an analytics event and then opens
 * ShopDetailActivity for that shop.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.shops.ShopsFragment

class ShopListActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getExtras() != null) {
            // The category name sets the title first; a tag launch overrides it below. If the
            // extra is absent, the title is set to null.
            setTitle(intent.getExtras()!!.getString("bundle_shop_cat_name"))
        }
        if (intent.getExtras()?.getString("bundle_shop_list_tag") != null) {
            val tagID = intent.extras?.getString("bundle_shop_list_tag")
            setTitle(intent.extras?.getString("bundle_shop_list_tag_name"))
            val shopApiUrl = Configure.getShopListApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(this), "tag", tagID)
            startShopListFragment(shopApiUrl)
        } else {
            // categoryId is null when neither extra is present, and it is passed on unchanged.
            val categoryId = intent.extras?.getString("bundle_shop_cat_id")
            val shopApiUrl = Configure.getShopListApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(this), "category", categoryId)
            startShopListFragment(shopApiUrl)
        }
    }

    private fun startShopListFragment(shopApiUrl: String) {
        val fragment = ShopsFragment.newInstance(shopApiUrl)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.cl_item_container -> {
                // The tracking name comes from the tag_tracking_name tag, and the event is logged
                // before moving to the next screen.
                FirebaseAnalyticsHelper.getInstance().logClickEvent(FirebaseAnalyticsHelper.EVENT_Shopping_Shops, view.getTag(R.id.tag_tracking_name) as String)
                val intent = Intent(this@ShopListActivity, ShopDetailActivity::class.java)
                val shopId = view.tag as String
                intent.putExtra(AppConstants.BUNDLE_SHOP_ID, shopId)
                startActivity(intent)
            }
        }
    }
}
