/*
 * Shows parking offers as rows, each with an image loaded by Glide and a name, and sends row taps
 * to a single listener. Each row container carries the offer's parkingOfferId as its default tag
 * and its trackingName under R.id.tag_tracking_name, so the listener can tell which offer was
 * tapped. A null list from the constructor or from setData becomes an empty one, giving zero rows.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject.ParkingOfferItem

import java.lang.ref.WeakReference

class ParkingOfferAdapter(c: Context, data: ArrayList<ParkingOfferItem>?, var listener: View.OnClickListener?) : RecyclerView.Adapter<ParkingOfferAdapter.ViewHolder>() {

    /**
     * The context is held weakly, and onBindViewHolder dereferences it with !! each time it loads
     * an image.
     */
    var mContext = WeakReference(c)
    var mData = ArrayList<ParkingOfferItem>()

    init {
        mData = data ?: ArrayList()
    }

    fun setData(data: ArrayList<ParkingOfferItem>?) {
        this.mData = data ?: ArrayList()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivOfferImage: ImageView = itemView.findViewById(R.id.iv_parking_offer_item)
        var tvName: TextView = itemView.findViewById(R.id.tv_parking_offfer_name)
        var llItemContainer: LinearLayout = itemView.findViewById(R.id.ll_item_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext.get()).inflate(R.layout.item_parking_offer_rv, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: ParkingOfferItem = mData[position]
        Glide.with(mContext.get()!!).load(item.imageUrl).into(holder.ivOfferImage)
        holder.tvName.text = item.name
        // Both tags are set on every bind; otherwise a recycled holder would keep the id and
        // tracking name of the offer it showed before.
        holder.llItemContainer.tag = item.parkingOfferId
        holder.llItemContainer.setTag(R.id.tag_tracking_name, item.trackingName)
        holder.llItemContainer.setOnClickListener(listener)
    }

    override fun getItemCount(): Int {
        return mData.size
    }
}
