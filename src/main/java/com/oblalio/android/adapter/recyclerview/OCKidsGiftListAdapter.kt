/*
 * Lists gift groups, each row showing a thumbnail, name, available quantity or out-of-stock text,
 * and points. A group with more than one detail expands on tap into a nested list of detail rows,
 * and each of those rows is tagged with its detail and wired to the shared listener. A group with
 * exactly one detail is tappable itself and is tagged with that detail. Which positions are open
 * is kept in OffersListAdapter.ViewHolder.mapExpandedList, keyed by adapter position, and this
 * adapter clears that map on creation and on setData. onBindViewHolder fills the text fields, then
 * bindView restores the expansion and rebuilds the sub-rows.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oblalio.android.AppConstants
import com.oblalio.android.LocaleHelper
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import java.lang.ref.WeakReference
import java.util.HashMap
import net.cachapa.expandablelayout.ExpandableLayout

class OCKidsGiftListAdapter(c: Context, data: ArrayList<ApiResponseObject.SinoIDGiftGroupObject>?, listener: View.OnClickListener?) : RecyclerView.Adapter<OCKidsGiftListAdapter.ViewHolder>() {

    var mData: ArrayList<ApiResponseObject.SinoIDGiftGroupObject> = data ?: ArrayList()
    var listener: View.OnClickListener? = listener
    var mContext: WeakReference<Context> = WeakReference(c)

    init {
        // Clearing the map here starts every row collapsed, so no position stays open from a list
        // shown earlier.
        OffersListAdapter.ViewHolder.mapExpandedList.clear()
    }

    fun setData(data: ArrayList<ApiResponseObject.SinoIDGiftGroupObject>?) {
        this.mData = data ?: ArrayList()
        // Positions saved for the earlier list are dropped so they open no rows in this one.
        OffersListAdapter.ViewHolder.mapExpandedList.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_ockids_gift_rv, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mData[position]
        Glide.with(mContext.get()!!).load(item.thumbnail).into(holder.ivImage)
        holder.tvTitle.text = item.name
        // Example: a total_quantity of 5 shows the available_qty label then 5, while 0 shows the
        // label then the out_of_stock string, with a newline before it only when the API language
        // is English.
        holder.tvQty.text = "${mContext.get()?.getString(R.string.available_qty)} ${if (item.total_quantity == 0) "${if (LocaleHelper.LANG_EN == AppConstants.getCurrAPILanguage()) "\n" else ""}${mContext.get()?.getString(R.string.out_of_stock)}" else item.total_quantity}"

        // When isMiniumPoint is set, a point of 100 shows as "100+".
        holder.tvPoints.text = if (item.isMiniumPoint) "${item.point}+" else "${item.point}"

        holder.bindView(item, listener, mContext, position)
    }

    override fun getItemCount(): Int = mData.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImage: ImageView = itemView.findViewById(R.id.iv_gift_item_image)
        var ivArrow: ImageView = itemView.findViewById(R.id.iv_item_arrow)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_gift_item_title)
        var tvQty: TextView = itemView.findViewById(R.id.tv_gift_item_qty)
        var tvPoints: TextView = itemView.findViewById(R.id.tv_gift_item_pts)
        var clItemContainer: ConstraintLayout = itemView.findViewById(R.id.cl_item_container)
        var expandableLayout: ExpandableLayout = itemView.findViewById(R.id.el_kids_gift_item)
        var llSubItemContainer: LinearLayout = itemView.findViewById(R.id.ll_ockids_gift_subitem_list)

        fun bindView(item: ApiResponseObject.SinoIDGiftGroupObject, listener: View.OnClickListener?, c: WeakReference<Context>, pos: Int) {

            // A recycled holder still holds the sub-rows of its previous group, so they are
            // removed first to keep them from piling up.
            llSubItemContainer.removeAllViews()
            ivArrow.visibility = View.VISIBLE
            ivArrow.rotation = 0f

            // Expanded state is shared with OffersListAdapter's map
            if (OffersListAdapter.ViewHolder.mapExpandedList[pos] != null) {
                // Passing false sets the state without animation, so rows rebound during scrolling
                // don't replay the open or close motion.
                expandableLayout.expand(false)
            } else {
                expandableLayout.collapse(false)
            }

            // The arrow sits at 180 when collapsed and at 0 when expanded, and the click handler
            // below keeps the same mapping.
            if (!expandableLayout.isExpanded) {
                ivArrow.rotation = 180f
            }

            // Only groups with two or more details get the expand toggle and nested rows.
            if (item.giftDetail != null && item.giftDetail.size > 1) {

                expandableLayout.tag = pos
                // The handler reads the position from this tag to key the map, so the tag must
                // match the position being bound.
                clItemContainer.tag = pos
                clItemContainer.setOnClickListener {

                    if (expandableLayout.isExpanded) {
                        expandableLayout.collapse()
                        ivArrow.rotation = 180f
                        OffersListAdapter.ViewHolder.mapExpandedList.remove(it.tag as Int)
                    } else {
                        ivArrow.rotation = 0f
                        expandableLayout.expand()
                        OffersListAdapter.ViewHolder.mapExpandedList[it.tag as Int] = true
                    }

                    // The shared listener still gets this tap, but here the tag is the Int
                    // position, not a detail object.
                    listener?.onClick(clItemContainer)
                }

                for (detail in item.giftDetail) {
                    // Every detail gets a newly inflated sub-row on every bind.
                    val view = LayoutInflater.from(c.get()).inflate(R.layout.item_ockids_gift_subitem, null)

                    view.findViewById<TextView>(R.id.tv_subitem_title)?.text = detail.name
                    view.findViewById<TextView>(R.id.tv_subitem_qty)?.text = "${c.get()?.getString(R.string.available_qty)} ${if (detail.quantity == 0) "${if (LocaleHelper.LANG_EN == AppConstants.getCurrAPILanguage()) "\n" else ""}${c.get()?.getString(R.string.out_of_stock)}" else detail.quantity}"
                    view.findViewById<TextView>(R.id.tv_gift_item_pts)?.text = "${detail.point}"
                    view.findViewById<RelativeLayout>(R.id.rl_subitem_container)?.tag = detail
                    // A tap on a sub-row reaches the shared listener with that detail as the tag.
                    view.findViewById<RelativeLayout>(R.id.rl_subitem_container)?.setOnClickListener(listener)

                    llSubItemContainer.addView(view)
                }
            } else if (item.giftDetail != null && item.giftDetail.size > 0) {
                clItemContainer.setOnClickListener(listener)
                clItemContainer.tag = item.giftDetail[0]
                // With a single detail there is nothing to open, so the arrow is hidden and a tap
                // goes straight to the listener with that detail as the tag.
                ivArrow.visibility = View.GONE
            } else {
                // No detail to open, so a recycled row drops the listener and tag of its earlier
                // row.
                clItemContainer.setOnClickListener(null)
                clItemContainer.tag = null
            }
        }

        companion object {
            var mapExpandedList: HashMap<Int, Boolean> = HashMap()
        }
    }
}
