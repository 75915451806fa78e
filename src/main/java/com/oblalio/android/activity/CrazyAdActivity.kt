/*
 * Shows a full-screen pager of ad images with a close button: the CrazyAdData passed as a
 * Serializable extra supplies image URLs for the pages and action URLs for taps. onCreate binds
 * views, reads the extra and builds the pager only when the list has items; a tapped page opens
 * its action URL in InAppBrowserActivity.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.oblalio.android.R
import com.oblalio.android.adapter.viewpager.CrazyAdVPAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.viewpager.IconIndicator

class CrazyAdActivity : AppCompatActivity() {
    var rlContainer: RelativeLayout? = null
    var mViewPager: ViewPager? = null
    var mIconIndicator: IconIndicator? = null
    var dataList = ArrayList<String>()
    var ivClose: ImageView? = null
    var crazyAdData: ApiResponseObject.CrazyAdData? = null

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is forced only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_crazy_ad)
        connectViews()

        if (intent.extras != null) {
            crazyAdData = intent.extras!!.getSerializable("CrazyAdData") as ApiResponseObject.CrazyAdData
        }

        // With no list or an empty one the pager gets no adapter, leaving only the close button
        // usable.
        if (crazyAdData?.crazyAdList  != null && crazyAdData?.crazyAdList!!.size > 0) {
            setupViewPager()
        }
    }

    fun connectViews() {
        rlContainer = findViewById(R.id.rl_popup)

        mViewPager = findViewById(R.id.vp_crazy_ad)
        mIconIndicator = findViewById(R.id.icon_indicator_crazy_ad)

        ivClose = findViewById(R.id.iv_ad_close)
        ivClose?.setOnClickListener { finish() }

    }

    fun setupViewPager () {
        mViewPager?.pageMargin = 10
        // Cleared first so repeated calls do not append the same URLs twice.
        dataList.clear()

        for (crazyAdImage: ApiResponseObject.crazyAdItem in crazyAdData!!.crazyAdList!!) {
            dataList.add(crazyAdImage.imageUrl)
        }

        try {
            val adapter = CrazyAdVPAdapter(this)
            adapter.setValueList(dataList)
            // The tapped view's tag_int is treated as a position in crazyAdList, which lines up
            // with dataList because dataList was filled from that list in the same order.
            adapter.clickListener = View.OnClickListener { view ->
                if (view != null) {
                    if (view.getTag(R.id.tag_int) != null) {
                        try {
                            val intPosition: Int = view.getTag(R.id.tag_int) as Int
                            // An ad with an empty or null action URL is not clickable; a bad
                            // position or tag type is caught below and only printed.
                            if (!TextUtils.isEmpty(crazyAdData!!.crazyAdList!![intPosition].actionUrl)) {
                                val intent = Intent(this, InAppBrowserActivity::class.java)
                                intent.putExtra(
                                    "bundle_web_url",
                                    crazyAdData!!.crazyAdList!![intPosition].actionUrl
                                )
                                startActivity(intent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            mViewPager?.setAdapter(adapter)
            mIconIndicator?.setViewPager(mViewPager)
            mIconIndicator?.notifyDataSetChanged()
            // The indicator only appears with two or more pages, e.g. a single image hides it.
            mIconIndicator?.visibility = if (dataList.size > 1) View.VISIBLE else View.GONE
        } catch (e: Exception) {
        }
    }
}
