/*
 * Shows a pager of images loaded from URL strings into zoomable ImageViewTouch pages, with one
 * indicator dot per page. setValueList stores the URLs through the base adapter and builds the dot
 * map, and getCount and getIconCount read the same list. getView inflates or reuses a page, tags
 * its image view with the position, attaches clickListener and starts a Glide load whose bitmap is
 * pushed into that view. getIconResId reads the map built by setValueList, so setValueList must
 * run before indicators are drawn.
 */
package com.oblalio.android.adapter.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.oblalio.android.R
import com.oblalio.android.viewpager.BasicPagerAdapter
import com.oblalio.android.viewpager.IconPagerAdapter
import com.oblalio.android.widget.imageviewer.ImageViewTouch

import java.util.ArrayList

class CrazyAdVPAdapter(private val mContext: Context) : BasicPagerAdapter<String>(), IconPagerAdapter {

    private var iconArray: SparseIntArray? = null
    /**
     * getView hands this to each page's image view when the page is bound, together with the
     * position stored under R.id.tag_int, so the current value at bind time is what a page gets.
     */
    var clickListener: View.OnClickListener? = null

    override fun getIconCount(): Int = dataList?.let { it.size } ?: 0

    /**
     * Get image view pager item view count
     *
     * @return Count
     */
    override fun getCount(): Int {
        return if (dataList != null && dataList.size > 0) dataList.size else 0
    }

    /**
     * A null list is replaced by an empty one after super.setValue, so dataList stays non-null for
     * getCount and getView, and every index then maps to the same dot drawable.
     */
    fun setValueList(valueList: ArrayList<String>?) {
        super.setValue(valueList)
        if (valueList == null)
            dataList = ArrayList()

        val iconCount = dataList.size
        iconArray = SparseIntArray(iconCount)
        for (i in 0 until iconCount) {
            iconArray?.put(i, R.drawable.icon_indicator_dot)
        }
    }

    /**
     * Get image view pager item
     *
     * @param convertView Convert view
     * @param position Image position
     * @param container Image view pager
     * @return Image view pager item
     */
    @SuppressLint("InflateParams")
    override fun getView(convertView: View?, position: Int, container: ViewPager): View {
        val holder: ViewHolder
        var view: View?
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_crazy_ad, null)
            holder = ViewHolder()
            holder.imageView = view.findViewById<ImageViewTouch>(R.id.iv_crazy_ad)
            holder.rlContainer = view.findViewById<RelativeLayout>(R.id.rl_item_container)
            view.tag = holder
            // Only a freshly inflated page is added to the pager here; a reused convertView is
            // returned without being added again.
            container.addView(view)
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        holder.imageView?.setTag(R.id.tag_int, position)
        holder.imageView?.setListener(clickListener)

        // A custom target is used instead of loading straight into the view so the bitmap can go
        // through setImageBitmapReset; the cast requires the loaded drawable to be a
        // BitmapDrawable.
        val target = object: SimpleTarget<Drawable>() {

            var ivMain: ImageViewTouch? = null

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
               ivMain?.setImageBitmapReset((resource as BitmapDrawable).bitmap, 0,true)
            }

        }

        // Assigned right after the target is built and before the load starts, so onResourceReady
        // already has the view to draw into.
        target.ivMain = holder.imageView

        Glide.with(mContext).load(dataList[position]).into(target)


        return view
    }

    /**
     * Wraps the index over the dot count, e.g. with 3 dots index 4 reads entry 4 % 3 = 1; a map
     * that was never built throws on the !!, and an empty one throws on the modulo by zero.
     */
    override fun getIconResId(index: Int): Int = iconArray?.get(index % iconArray!!.size())!!

    private class ViewHolder {
        var imageView: ImageViewTouch? = null
        var rlContainer: RelativeLayout? = null
    }

}
