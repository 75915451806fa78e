/*
 * Shows hot-pick items in a RecyclerView grid or list, each row with an image loaded by Glide, a
 * shop name and an item name. The list comes from the constructor or setData, and a null list
 * becomes an empty one. The context is held weakly and read back both when inflating rows and when
 * loading images. One click listener serves two views per row. The row container carries the
 * item's shopId as its tag and the share icon carries the adapter position, so the listener can
 * tell which view was tapped and read its tag.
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
import com.bumptech.glide.Glide
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.widget.FixRatioImageView
import java.lang.ref.WeakReference
import java.util.ArrayList

class BeautyHotPickAdapter(c: Context, data: ArrayList<ApiResponseObject.BeautyHotPickItem>?, var listener: View.OnClickListener?): RecyclerView.Adapter<BeautyHotPickAdapter.ViewHolder>() {


    var mData = ArrayList<ApiResponseObject.BeautyHotPickItem>()
    var mContext: WeakReference<Context>

    init {
        this.mData = data ?: ArrayList()
        mContext = WeakReference(c)
    }

    /**
     * Swaps only the list reference and does not notify the RecyclerView, so the caller must
     * trigger a notify call afterwards before rows show the new data.
     */
    fun setData(data: ArrayList<ApiResponseObject.BeautyHotPickItem>?) {
        this.mData = data ?: ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_beauty_choice, null)
        return ViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = mData[position]
        Glide.with(mContext.get()!!).load(itemData.imageUrl).into(holder.ivBeauty)
        holder.ivBeauty.setWRatio(0.75f)
        holder.tvShopName.text = itemData.shopName
        holder.tvName.text = itemData.name
        holder.clItemContainer.tag = itemData.shopId
        holder.clItemContainer.setOnClickListener(listener)
        // The share icon's tag is the position at bind time, which the listener can use as an
        // index into mData.
        holder.ivShare.tag = position
        holder.ivShare.setOnClickListener(listener)
    }

    override fun getItemCount(): Int {
        return this.mData.size
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var ivBeauty: FixRatioImageView = itemView.findViewById(R.id.iv_beauty_choice)
        var ivShare: ImageView = itemView.findViewById(R.id.iv_beauty_choice_share)
        var tvShopName: TextView = itemView.findViewById(R.id.tv_beauy_choice_shop_name)
        var tvName: TextView = itemView.findViewById(R.id.tv_beauty_choice_item_name)
        var clItemContainer: ConstraintLayout = itemView.findViewById(R.id.cl_beauty_choice_item_container)
    }
}
