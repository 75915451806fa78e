/*
 * Lists shops with a name and a favourite star, and sends taps on both the row and the star to one
 * shared listener. The row's tags carry the shop id and tracking name. The star's tag carries the
 * adapter position, so the listener can find the shop through mData at that index. setData swaps
 * the list after construction.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject

import java.lang.ref.WeakReference

class ShopListAdapter(c: Context, data: ArrayList<ApiResponseObject.ShopListItem>?, listener: View.OnClickListener?): RecyclerView.Adapter<ShopListAdapter.ViewHolder>(){
    var mData = ArrayList<ApiResponseObject.ShopListItem>()
    var mContext: WeakReference<Context>
    var listener: View.OnClickListener? = null
    init {
        this.listener = listener
        // A null list becomes empty, so getItemCount returns 0; a non-null list is kept by
        // reference, not copied.
        if (data == null) this.mData = ArrayList()
        else this.mData = data
        mContext = WeakReference(c)
    }

    /**
     * Only replaces the backing list; RecyclerView shows it after one of the adapter's notify
     * methods runs.
     */
    fun setData(data: ArrayList<ApiResponseObject.ShopListItem>?){
        if (data == null) this.mData = ArrayList()
        else this.mData = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext.get()).inflate(R.layout.item_shop_rv,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mData[position].let {
            holder.tvTitle.text = it.name
            // The star follows isFavorite at each bind, so a toggled shop shows its new state only
            // once its row is bound again.
            holder.ivFavourite.setImageResource(if (it.isFavorite) R.drawable.offer_add_favourite_added else R.drawable.offer_add_favourite)
            // A position, not a shop id: a tap on the third row's star gives tag 2, which matches
            // mData only while the list is unchanged.
            holder.ivFavourite.tag = position
            holder.container.tag = it.shopId
            holder.container.setTag(R.id.tag_tracking_name,it.trackingName)
            holder.container.setOnClickListener(listener)
            holder.ivFavourite.setOnClickListener(listener)
        }
    }


    override fun getItemCount() = mData.size

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var tvTitle: TextView
        var ivFavourite: ImageView
        var container: ConstraintLayout
        init {
            tvTitle = itemView.findViewById(R.id.tv_shop_name)
            ivFavourite = itemView.findViewById(R.id.iv_shop_item_favourite)
            container = itemView.findViewById(R.id.cl_item_container)
        }
    }
}
