/*
 * Displays offers in a RecyclerView, one row per OfferItem. Each row has an image, a title, a
 * description, a validity date, terms and a favourite icon, plus a section that expands or
 * collapses when the row is tapped. onBindViewHolder loads the image with Glide and hands the text
 * and expand state to ViewHolder.bindView. It then decides whether to show a category sub-header
 * by comparing the cat_header_id of neighbouring items through getSectionForPosition. Expanded
 * rows are remembered by position in a companion-level map that is cleared whenever the adapter is
 * created or given new data. Share and favourite taps go to the one listener passed in, which
 * reads the row position from the tapped view's tag.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject.OfferItem
import com.oblalio.android.dp

import java.lang.ref.WeakReference

import net.cachapa.expandablelayout.ExpandableLayout

open class OffersListAdapter(c: Context, data: ArrayList<OfferItem>?, var listener: View.OnClickListener?) : RecyclerView.Adapter<OffersListAdapter.ViewHolder>(), SectionIndexer {

    /**
     * When false, onBindViewHolder hides every sub-header whatever the categories are.
     */
    var hasSubHeader = true

    override fun getSections(): Array<Any> {
        TODO("not implemented")
    }

    /**
     * Items sharing a cat_header_id form one section, and onBindViewHolder compares this value for
     * neighbouring positions to find where a new sub-header starts.
     */
    override fun getSectionForPosition(position: Int): Int {
        return mData[position].cat_header_id
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return sectionIndex
    }

    var mData = ArrayList<OfferItem>()
    var mContext: WeakReference<Context>

    init {
        // A null list becomes an empty one, so getItemCount returns 0.
        this.mData = data ?: ArrayList<OfferItem>()
        this.mContext = WeakReference<Context>(c)
        // Without this, positions left expanded from an earlier list would reopen unrelated rows
        // at the same indices.
        ViewHolder.mapExpandedList.clear()
    }

    fun setData(data: ArrayList<OfferItem>?) {
        this.mData = data ?: ArrayList<OfferItem>()
        ViewHolder.mapExpandedList.clear()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvSubHeader: TextView = itemView.findViewById(R.id.tv_offer_item_subheader)
        var ivOfferImage: ImageView = itemView.findViewById(R.id.iv_offer_item_image)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_offer_item_title)
        var tvDesc: TextView = itemView.findViewById(R.id.tv_offer_item_desc)
        var tvDate: TextView = itemView.findViewById(R.id.tv_offer_item_date)
        var ivShare: ImageView = itemView.findViewById(R.id.iv_offer_item_share)
        var ivFavourite: ImageView = itemView.findViewById(R.id.iv_offer_item_favourite)
        var tvTnCLabel: TextView = itemView.findViewById(R.id.tv_offer_item_tnc_label)
        var tvTnC: TextView = itemView.findViewById(R.id.tv_offer_item_tnc)
        var llItemContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_item_container)
        var llItemOffer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_item_offer)
        var extContainer: ExpandableLayout = itemView.findViewById<ExpandableLayout>(R.id.el_offer_item)

        fun bindView(item: OfferItem, context: Context, pos: Int, clickListener: View.OnClickListener?) {
            tvTitle.text = item.name
            tvDesc.text = item.description
            tvDate.text = context.getString(R.string.valid_till, item.validTillDisplay)
            tvTnC.text = item.termsNConditions
            tvTnCLabel.text = Html.fromHtml("<u>${context.getString(R.string.terms_and_conditions)}</u>")
            if (item.isFavorite) ivFavourite.setImageResource(R.drawable.offer_add_favourite_added)
            else ivFavourite.setImageResource(R.drawable.offer_add_favourite)
            //Set Item Expand State
            if (mapExpandedList.get(pos) != null) extContainer.expand(false)
            else extContainer.collapse(false)
            // The expand state above is restored without animation because holders are recycled.
            // The position goes on the tag so the click lambda reads the row the holder is bound
            // to at click time.
            llItemOffer.tag = pos
            llItemOffer.setOnClickListener { view ->
                if (extContainer.isExpanded) {
                    extContainer.collapse()
                    mapExpandedList.remove(view.getTag() as Int)
                } else {
                    extContainer.expand()
                    mapExpandedList.put(view.getTag() as Int, true)
                    // The outer listener is told only when a row opens, not when it closes, and it
                    // receives the view whose tag holds the position.
                    clickListener?.onClick(llItemOffer)
                }
            }
        }

        companion object {
            /**
             * The map sits in the companion, so one map is shared by every holder and every
             * adapter instance. Keys are positions, and only the presence of a key counts as
             * expanded.
             */
            var mapExpandedList = HashMap<Int, Boolean>()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext.get()).inflate(R.layout.item_offers_rv, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: OfferItem = mData[position]
        Glide.with(mContext.get()!!).load(item.imageUrl).into(holder.ivOfferImage)
        holder.bindView(item, mContext.get()!!, position, listener)
        if (hasSubHeader) {
            holder.tvSubHeader.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.tvSubHeader.setPadding(15.dp(), 0, 0, 10.dp())
            // Example: with cat_header_id values 3, 3, 5, the header shows at positions 0 and 2
            // and is gone at 1. Position 0 always shows one and drops the bottom padding set just
            // above.
            if (position == 0) {
                holder.tvSubHeader.visibility = View.VISIBLE
                holder.tvSubHeader.text = item.cat_header_title
                holder.tvSubHeader.setPadding(15.dp(), 0, 0, 0)
            } else if (position >= 1) {
                if (getSectionForPosition(position) != getSectionForPosition(position - 1)) {
                    holder.tvSubHeader.visibility = View.VISIBLE
                    holder.tvSubHeader.text = item.cat_header_title
                } else {
                    holder.tvSubHeader.text = null
                    holder.tvSubHeader.visibility = View.GONE
                }
            } else {
                holder.tvSubHeader.text = null
                holder.tvSubHeader.visibility = View.GONE
            }
        } else {
            holder.tvSubHeader.visibility = View.GONE
        }
        // The shared listener reads these tags to tell which row's share or favourite icon was
        // tapped.
        holder.ivShare.tag = position
        holder.ivFavourite.tag = position
        holder.ivShare.setOnClickListener(listener)
        holder.ivFavourite.setOnClickListener(listener)
    }

    override fun getItemCount(): Int {
        return mData.size
    }
}
