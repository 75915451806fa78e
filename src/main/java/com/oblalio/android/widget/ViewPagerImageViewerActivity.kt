/*
 * Shows images given by URL in a swipeable full-screen pager that opens on a chosen page. onCreate
 * only binds the views and their close clicks. The first onResume reads the image list and start
 * position from the intent extras under the companion keys, then builds the adapter. Tapping a
 * page, the background or the pager ends the activity, and nothing is built unless the intent sets
 * the image-list flag to true.
 */
package com.oblalio.android.widget

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.viewpager.widget.ViewPager

import com.oblalio.android.Configure
import com.oblalio.android.R
import com.oblalio.android.adapter.viewpager.ImageUrlVPAdapter

class ViewPagerImageViewerActivity : Activity(), View.OnClickListener {
    internal var touchimgview_bg: ImageView? = null
    internal var image: Bitmap? = null
    internal var mViewPager: ViewPager? = null
    internal var mImageUrlVPAdapter: ImageUrlVPAdapter? = null
    internal var selected_image = 0
    internal var counter = 0
    internal var alPics: ArrayList<String>? = null
    internal var pb: ProgressBar? = null
    internal var pinLocation: IntArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_viewpager_imageviewer)
        pb = findViewById<ProgressBar>(R.id.pb)
        mViewPager = findViewById<ViewPager>(R.id.viewpager_imageviewer)

        touchimgview_bg = findViewById<ImageView>(R.id.touchimgview_bg)
        touchimgview_bg?.setOnClickListener(this)
        mViewPager?.setOnClickListener(this)
    }

    private fun init() {
        val i = intent
        val bundle = i.extras
        if (bundle != null) {
            if (bundle.getBoolean(BOOL_IMAGE_LIST, false)) {
                selected_image = bundle.getInt(INT_SELECTED_POSITION)
                alPics = bundle.getStringArrayList(ARRAY_IMAGE_PATH)
                pinLocation = bundle.getIntArray(PIN_LOCATION)
                setupViewPager(selected_image)
            }
        }
    }

    private fun setupViewPager(selected: Int) {
        mViewPager?.visibility = View.VISIBLE
        // The gap between pages is 5 display-density units, converted to pixels and truncated to
        // an int.
        mViewPager?.pageMargin = (5 * Configure.SCREEN_DENSITY).toInt()
        mImageUrlVPAdapter = ImageUrlVPAdapter(this)
        alPics?.let { mImageUrlVPAdapter?.setValueList(it) }
        // A tap on any page image closes the viewer.
        mImageUrlVPAdapter?.clickListener = View.OnClickListener {
            finish()
        }
        mViewPager?.adapter = mImageUrlVPAdapter
        // The page is chosen after the adapter is attached, so the position indexes that adapter's
        // pages.
        mViewPager?.currentItem = selected
        mImageUrlVPAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_imageviewer_close
                || v.id == R.id.touchimgview_bg
                || v.id == R.id.viewpager_imageviewer) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Setup runs on the first resume only, so returning keeps the adapter and the page shown.
        if (mImageUrlVPAdapter == null) init()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }

    internal var listener: View.OnClickListener = View.OnClickListener { finish() }
    /**
     * Walks the view tree depth first, detaching each background drawable's callback, and empties
     * every ViewGroup after its children are handled.
     */
    private fun unbindDrawables(view: View) {
        view.background?.callback = null
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                unbindDrawables(view.getChildAt(i))
            }
            view.removeAllViews()
        }
    }

    /**
     * Keys for the intent extras a caller fills before starting this activity. The other values
     * are read only when BOOL_IMAGE_LIST is true.
     */
    companion object {
        val BOOL_IMAGE_LIST = "imageList"
        val INT_SELECTED_POSITION = "selected_image"
        val ARRAY_IMAGE_PATH = "imagePathArray"
        val PIN_LOCATION = "pinLocation"
    }
}
