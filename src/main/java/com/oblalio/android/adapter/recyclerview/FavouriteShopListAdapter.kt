/*
 * Lists favourite shops grouped under category headers, each row with the shop name and a
 * favourite icon whose drawable follows isFavorite. Grouping assumes the list is ordered so items
 * of one category sit next to each other. getSectionForPosition yields an item's cat_header_id,
 * and onBindViewHolder shows the header text only on the first row or where that id differs from
 * the previous row's. One click listener serves both the icon, tagged with the position, and the
 * row container, tagged with shopId.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import java.lang.ref.WeakReference
import java.util.ArrayList

class FavouriteShopListAdapter(c: Context, data: ArrayList<ApiResponseObject.ShopListItem>?, var listener: View.OnClickListener?): RecyclerView.Adapter<FavouriteShopListAdapter.ViewHolder>(), SectionIndexer {

    override fun getSections(): Array<Any> {
        TODO("not implemented")
    }

    /**
     * onBindViewHolder compares this value between neighbours. For example, ids 3, 3, 5 at rows 0
     * to 2 give headers on rows 0 and 2 only.
     */
    override fun getSectionForPosition(position: Int): Int {
        return mData.get(position).cat_header_id
    }

    var mData = ArrayList<ApiResponseObject.ShopListItem>()
    var mContext: WeakReference<Context>

    init {
        this.mData = data ?: ArrayList()
        mContext = WeakReference(c)
    }

    fun setData(data: ArrayList<ApiResponseObject.ShopListItem>?) {
        this.mData = data ?: ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it to the view tree, which the RecyclerView does itself.
        val rowView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_favourite_shop_rv, parent, false)
        return ViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = mData[position]
        if(position == 0) {
            holder.tvSubHeader.visibility = View.VISIBLE
            holder.tvSubHeader.text = itemData.cat_header_title
        }else {
            if(position > 0 && (getSectionForPosition(position) != getSectionForPosition(position -1))){
                holder.tvSubHeader.visibility = View.VISIBLE
                holder.tvSubHeader.text = itemData.cat_header_title
            }else {
                // Holders are recycled, so the header must be hidden explicitly. Otherwise a row
                // that reuses a holder which once showed a header would keep showing it.
                holder.tvSubHeader.visibility = View.GONE
            }
        }
        holder.tvTitle.text = itemData.name
        if(itemData.isFavorite) {
            holder.ivFavourite.setImageResource(R.drawable.offer_add_favourite_added)
        }else {
            holder.ivFavourite.setImageResource(R.drawable.offer_add_favourite)
        }
        // The icon's tag is the position and the container's tag is the shopId, so the shared
        // listener can tell the two taps apart and find the item or shop.
        holder.ivFavourite.tag = position
        holder.ivFavourite.setOnClickListener(listener)
        holder.container.tag = itemData.shopId
        holder.container.setOnClickListener(listener)
    }

    override fun getItemCount(): Int {
        return this.mData.size
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return sectionIndex
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvSubHeader: TextView = itemView.findViewById(R.id.tv_favourite_item_subheader)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_shop_name)
        var ivFavourite: ImageView = itemView.findViewById(R.id.iv_shop_item_favourite)
        var container: LinearLayout = itemView.findViewById(R.id.ll_favourite_shop_item_container)
    }
}
