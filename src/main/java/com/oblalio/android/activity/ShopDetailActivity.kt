/*
 * Shows one shop's details by putting a ShopDetailFragment into fl_content, using the shop id from
 * the launching intent. onCreate first gives the title bar its see-through look with white icons
 * and removes the content's top margin. It then loads the fragment, but only when a shop id extra
 * is present. Clicks sent to this activity open another copy of this screen for a tagged related
 * shop, a list of shops filtered by tag, or the mall map aimed at a location. showTopBarWhiteBG
 * undoes the bar styling, bringing back the white background, dark icons and the margin the size
 * of the bar.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblalio.android.AppConstants
import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.dp
import com.oblalio.android.fragment.shops.ShopDetailFragment

class ShopDetailActivity : BaseActivity(), View.OnClickListener {

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowSearchButton(true)
        setTitle("")
        hideTopBarWhiteBG()
        // Without the shop id extra no fragment is added, so fl_content stays empty.
        if (intent.extras?.getString(AppConstants.BUNDLE_SHOP_ID) != null) {
            val shopId = intent.extras?.getString(AppConstants.BUNDLE_SHOP_ID)
            if (shopId != null) {
                startShopDetailFragmentWithShopId(shopId)
            }
        }
    }

    /**
     * The shop-id tag is checked before the view id, so a tagged view opens a shop even if its id
     * is tv_tag or tv_shop_detail_location.
     */
    override fun onClick(view: View?) {
        // views tagged with a shop id open that shop's detail
        if (view?.getTag(R.id.shop_id_tag) != null) {
            val intent = Intent(this@ShopDetailActivity, ShopDetailActivity::class.java)
            val shopId = view.getTag(R.id.shop_id_tag) as String
            intent.putExtra(AppConstants.BUNDLE_SHOP_ID, shopId)
            startActivity(intent)
            return
        }

        when(view?.id) {
            R.id.tv_tag -> {
                val intent = Intent(this@ShopDetailActivity, ShopListActivity::class.java)
                // tv_tag views keep the tag id in their plain tag and the display name in their
                // text; ShopListActivity reads both extras to filter and title its list.
                intent.putExtra("bundle_shop_list_tag", view.tag as String)
                intent.putExtra("bundle_shop_list_tag_name", (view as TextView).text.toString())
                startActivity(intent)
            }

            R.id.tv_shop_detail_location -> {
                val intent = Intent(this@ShopDetailActivity, MallNaviLandingMapActivity::class.java)
                // The location view's plain tag holds the uuid passed to the map screen.
                intent.putExtra("bundle_navi_to_uuid", view.tag as String)
                startActivity(intent)
            }
        }
    }

    /**
     * A zero top margin lets the content start at the top of the screen, behind the masked title
     * bar, so the icons switch to white versions.
     */
    private fun hideTopBarWhiteBG() {
        val lp = llFrameContents?.getLayoutParams() as RelativeLayout.LayoutParams
        lp.topMargin = 0

        llTitlebar?.apply {
            setBackgroundResource(R.drawable.title_bar_bg_mask)
        }

        ivMenu?.setImageResource(R.drawable.header_btn_menu_white)
        ivBack?.setImageResource(R.drawable.header_btn_back_white)
        ivSearch?.setImageResource(R.drawable.btn_search_white)
    }

    fun showTopBarWhiteBG() {

        val lp = llFrameContents?.getLayoutParams() as RelativeLayout.LayoutParams
        // Puts back a margin equal to the title bar height so the content starts below a solid
        // bar.
        lp.topMargin = resources.getDimension(R.dimen.title_bar_height).toInt()

        llTitlebar?.apply {
            setBackgroundColor(resources.getColor(R.color.white))
        }

        // isFullScreen always returns true in this class, so this branch always runs.
        if (isFullScreen()) {
            drawerContent?.apply {
                setPadding(0, dp(24), 0, 0)
            }

            llTitlebar?.apply {
                setPadding(0, 0, 0, 0)
            }
        }

        ivLogo?.apply {
            visibility = View.VISIBLE
        }

        ivMenu?.setImageResource(R.drawable.header_btn_menu)
        ivBack?.setImageResource(R.drawable.header_btn_back)
        ivSearch?.setImageResource(R.drawable.btn_search)
    }

    /**
     * replace swaps out any fragment already in fl_content, and no back stack entry is added.
     */
    private fun startShopDetailFragmentWithShopId(shopId: String) {
        val fragment = ShopDetailFragment.newInstance(shopId)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }
}
