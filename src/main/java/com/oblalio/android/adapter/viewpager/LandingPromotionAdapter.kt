/*
 * Displays landing promotions as image pages with one indicator dot each and routes taps to a
 * listener. Each item supplies an imageUrl that Glide loads and a promotionId that getView puts on
 * the page container's tag before attaching listener, so the click handler can tell promotions
 * apart from the clicked view. setValueList fills the list and the dot map that getIconResId
 * reads, so it has to run before the indicator asks for icons.
 */
package com.oblalio.android.adapter.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.viewpager.BasicPagerAdapter
import com.oblalio.android.viewpager.IconPagerAdapter

import java.util.ArrayList

class LandingPromotionAdapter(private val mContext: Context) : BasicPagerAdapter<ApiResponseObject.LandingHighlightPromotion>(), IconPagerAdapter {

    private var res: IntArray? = null
    private var iconArray: SparseIntArray? = null
    /**
     * Public, and also settable through setOnClickListener; getView attaches whatever value it
     * holds at bind time.
     */
    var listener: View.OnClickListener? = null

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
     * A null list becomes an empty one after super.setValue, leaving getCount at 0 and the dot map
     * empty.
     */
    fun setValueList(valueList: ArrayList<ApiResponseObject.LandingHighlightPromotion>?) {
        super.setValue(valueList)
        if (valueList == null)
            dataList = ArrayList()

        val iconCount = dataList.size
        iconArray = SparseIntArray(iconCount)
        for (i in 0 until iconCount) {
            iconArray?.put(i, R.drawable.icon_indicator_dot)
        }
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        this.listener = listener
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_landing_vp, null)
            holder = ViewHolder()
            holder.imageView = view.findViewById<ImageView>(R.id.iv_landing_vp)
            holder.itemContainer = view.findViewById<ConstraintLayout>(R.id.cl_item_container)
            view.tag = holder
            // Only a freshly inflated page is added to the pager; a reused convertView is returned
            // without being added again.
            container.addView(view)
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        Glide.with(mContext).load(dataList[position].imageUrl).into(holder.imageView!!)
        // The tag holds the promotion id rather than the position, and both tag and listener are
        // reset on every bind, so a reused page carries the id of the item it now shows.
        holder.itemContainer?.tag = dataList[position].promotionId
        holder.itemContainer?.setOnClickListener(listener)

        return view
    }

    /**
     * With 3 dots, index 7 reads entry 7 % 3 = 1; a map that was never built or has zero entries
     * makes this throw.
     */
    override fun getIconResId(index: Int): Int = iconArray?.get(index % iconArray!!.size())!!

    private class ViewHolder {
        var imageView: ImageView? = null
        var itemContainer: ConstraintLayout? = null
    }

}
