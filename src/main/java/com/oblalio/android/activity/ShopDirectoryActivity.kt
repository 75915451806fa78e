/*
 * Holds three tabs for shops, dining and new shops. Their buttons are inflated into a sub-header,
 * and the matching content fragment is swapped into fl_content. Each show method marks exactly one
 * tab button as selected. It then replaces the fragment with one built from a Configure API URL
 * for the current API language and device UDID. onCreate looks up the buttons before handleIntent
 * runs, so the first selection is applied to real views, and onNewIntent reuses the same routing
 * when the activity is relaunched. Item clicks sent here open a shop's detail or a category's shop
 * list.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.shops.ShopCatsFragment
import com.oblalio.android.fragment.shops.ShopsFragment
import java.util.Locale

class ShopDirectoryActivity : BaseActivity(), View.OnClickListener {

    /**
     * The tab buttons stay null until onCreate finds them in the sub-header, which is why they are
     * always used through ?. calls.
     */
    var btnShop: Button? = null
    var btnDining: Button? = null
    var btnNewShop: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        // Inflated without a parent, so the sub-header root's own layout attributes are dropped
        // and addView gives it default params.
        val subHeader = inflater.inflate(R.layout.layout_activity_shop_directory_subheader, null)
        flSubHeader?.addView(subHeader)
        flSubHeader?.visibility = View.VISIBLE
        setTitle(resources.getString(R.string.shop_directory).uppercase(Locale.ENGLISH))
        btnShop = subHeader.findViewById(R.id.btn_shop_tab_shops)
        btnDining = subHeader.findViewById(R.id.btn_shop_tab_dining)
        btnNewShop = subHeader.findViewById(R.id.btn_shop_tab_new_shops)
        handleIntent(getIntent())
        // Clicking the tab that is already selected does nothing, so its fragment is not rebuilt.
        btnShop?.setOnClickListener({ v -> if (!v.isSelected()) showShopList() })
        btnDining?.setOnClickListener({ v -> if (!v.isSelected()) showDiningList() })
        btnNewShop?.setOnClickListener({ v -> if (!v.isSelected()) showNewShops() })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent!!)
    }

    /**
     * Only the bundle_shop_dir_show_dine boolean is read: true opens dining, while false or
     * missing extras open shops. No intent can open the new shops tab.
     */
    fun handleIntent(intent: Intent) {
        var showDining = false
        if (intent.getExtras() != null) {
            showDining = intent.getExtras()!!.getBoolean("bundle_shop_dir_show_dine", false)
        }
        if (showDining) {
            showDiningList()
        } else {
            showShopList()
        }
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            // The item view's plain tag holds the shop id.
            R.id.cl_item_container -> {
                // click on a shop item
                val intent = Intent(this@ShopDirectoryActivity, ShopDetailActivity::class.java)
                val shopId = view.getTag() as String
                intent.putExtra(AppConstants.BUNDLE_SHOP_ID, shopId)
                startActivity(intent)
            }

            R.id.cl_shop_cat_container -> {
                // click on a shop category
                val intent = Intent(this@ShopDirectoryActivity, ShopListActivity::class.java)
                // Category views keep the name under the shop_cat_title key and the id in the
                // plain tag; ShopListActivity uses them for its title and its category query.
                intent.putExtra("bundle_shop_cat_name", view.getTag(R.id.shop_cat_title) as String)
                intent.putExtra("bundle_shop_cat_id", view.getTag() as String)
                startActivity(intent)
            }
        }
    }

    private fun showShopList() {
        btnShop?.setSelected(true)
        btnDining?.setSelected(false)
        btnNewShop?.setSelected(false)
        startShopListFragment()
    }

    private fun showDiningList() {
        btnShop?.setSelected(false)
        btnDining?.setSelected(true)
        btnNewShop?.setSelected(false)
        startDiningFragment()
    }

    private fun showNewShops() {
        btnShop?.setSelected(false)
        btnDining?.setSelected(false)
        btnNewShop?.setSelected(true)
        startNewShopFragment()
    }

    private fun startShopListFragment() {
        // Shops and dining share the category endpoint and differ only in the type argument,
        // "shop" here and "dining" below.
        val shopApiUrl = Configure.getShopCats(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(this), "shop")
        val fragment = ShopCatsFragment.newInstance(shopApiUrl)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    private fun startDiningFragment() {
        val diningApiUrl = Configure.getShopCats(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(this), "dining")
        val fragment = ShopCatsFragment.newInstance(diningApiUrl)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    private fun startNewShopFragment() {
        // New shops skip categories and go straight to a shop list, queried by type "new" with "1"
        // as the last argument.
        val newShopsApiUrl = Configure.getShopListApi(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(this), "new", "1")
        val fragment = ShopsFragment.newInstance(newShopsApiUrl)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }
}
