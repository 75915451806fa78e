/*
 * Shows promotions as rows with a Glide-loaded image and a name, and hands taps to a click
 * listener supplied by the caller. The constructor keeps the context weakly and loads the list
 * through setData, which is also how the list is swapped later. getItemCount and onBindViewHolder
 * both read mData. Each row's container is tagged with its promotionId, so the one shared listener
 * can tell rows apart.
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
import com.oblalio.android.api.ApiResponseObject

import java.lang.ref.WeakReference
import java.util.ArrayList

class HappeningPromoListAdapter(c: Context, data: ArrayList<ApiResponseObject.LandingHighlightPromotion>?, listener: View.OnClickListener?)
    :RecyclerView.Adapter<HappeningPromoListAdapter.ViewHolder>() {
    var mData = ArrayList<ApiResponseObject.LandingHighlightPromotion>()
    /**
     * Held weakly, so the adapter does not keep the context alive; while it is cleared, get()
     * returns null.
     */
    var mContext: WeakReference<Context> = WeakReference(c)
    var listener: View.OnClickListener? = null

    init {
        setData(data)
        this.listener = listener
    }

    fun setData(data: ArrayList<ApiResponseObject.LandingHighlightPromotion>?) {
        // A null list becomes an empty one, so getItemCount gives 0. The list is kept by
        // reference, not copied, and nothing here notifies the RecyclerView, so callers must do
        // that after a swap.
        mData = data ?: ArrayList<ApiResponseObject.LandingHighlightPromotion>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with no parent, so the layout's root layout_* attributes are not resolved
        // against the RecyclerView, which attaches the view itself.
        var view = LayoutInflater.from(mContext.get()).inflate(R.layout.item_happening_promo_list, null)
        return HappeningPromoListAdapter.ViewHolder(view)
    }

    override fun getItemCount(): Int  = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = mData.get(position)

        // The !! throws NullPointerException if the weak context has been cleared. Calling into()
        // on a recycled ImageView replaces any earlier load on that view.
        Glide.with(mContext.get()!!).load(item.imageUrl).into(holder.ivShop)
        holder.tvDesc.text = item.name

        holder.llItemContainer.tag = item.promotionId
        holder.llItemContainer.setOnClickListener(listener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var ivShop: ImageView = itemView.findViewById(R.id.iv_item_image)
        var tvDesc: TextView = itemView.findViewById(R.id.tv_item_text)
        var llItemContainer: LinearLayout = itemView.findViewById(R.id.ll_item_container)

    }
}
