/*
 * Shows shops as rows with a Glide-loaded image and a name, and passes taps to one caller-supplied
 * listener. The constructor keeps the context weakly, then stores the list through setData, which
 * later replaces it as well. onBindViewHolder reads mData by position and tags each row container
 * with the shop id as a String. The listener therefore gets the id from the clicked view's tag.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject

import java.lang.ref.WeakReference
import java.util.ArrayList

class LandingHotShopAdapter(c: Context, data: ArrayList<ApiResponseObject.LandingWhatsHotShop>?, listener: View.OnClickListener?)
    : RecyclerView.Adapter<LandingHotShopAdapter.ViewHolder>() {

    var mData = ArrayList<ApiResponseObject.LandingWhatsHotShop>()
    var listener: View.OnClickListener? = null
    /**
     * Weak, so a Context that has been destroyed can be collected. It is assigned in init, before
     * setData runs.
     */
    var mContext: WeakReference<Context>
    init {
        mContext = WeakReference(c)
        this.setData(data)
        this.listener = listener
    }

    fun setData(data: ArrayList<ApiResponseObject.LandingWhatsHotShop>?) {
        // Null becomes an empty list, so the list shows no rows and does not crash. Replacing the
        // list does not refresh the view, so the caller must notify the adapter afterwards.
        mData = data ?: ArrayList<ApiResponseObject.LandingWhatsHotShop>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandingHotShopAdapter.ViewHolder {
        var view: View
        // Inflated without a parent, so the root layout parameters from the XML are not applied
        // against the RecyclerView.
        view = LayoutInflater.from(mContext.get()).inflate(R.layout.item_landing_rv_hotshop, null)
        return LandingHotShopAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = mData.get(position)

        // Throws NullPointerException if the weakly held context is gone by bind time.
        Glide.with(mContext.get()!!).load(item.imageUrl).into(holder.ivShop)
        holder.tvName.text = item.name

        // toString() makes the tag a String, so a listener reading it must parse or compare it as
        // text.
        holder.rlItemContainer.tag = item.shopId.toString()
        holder.rlItemContainer.setOnClickListener(listener)

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var ivShop: ImageView = itemView.findViewById(R.id.iv_landing_hotshop)
        var tvName: TextView = itemView.findViewById(R.id.tv_landing_hotshop_name)
        var rlItemContainer: RelativeLayout = itemView.findViewById(R.id.rl_item_container)

    }


}
