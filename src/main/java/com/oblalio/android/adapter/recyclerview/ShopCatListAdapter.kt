/*
 * Shows shop categories in a RecyclerView, each row with a Glide-loaded icon and a name. The row
 * container carries the category id and name as tags, so one shared click listener can tell which
 * category was tapped. setData swaps the list after construction.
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

import java.lang.ref.WeakReference

class ShopCatListAdapter(c: Context, data: ArrayList<ApiResponseObject.ShopCategoryListItem>?, listener: View.OnClickListener?): RecyclerView.Adapter<ShopCatListAdapter.ViewHolder>(){
    var mData = ArrayList<ApiResponseObject.ShopCategoryListItem>()
    /**
     * Held weakly so the adapter does not keep the context alive; inflating and binding need it
     * still reachable.
     */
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
    fun setData(data: ArrayList<ApiResponseObject.ShopCategoryListItem>?){
        if (data == null) this.mData = ArrayList()
        else this.mData = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext.get()).inflate(R.layout.item_shop_cats_rv,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mData[position].let {
            Glide.with(mContext.get()!!).load(it.iconUrl).into(holder.ivIcon)
            holder.tvTitle.text = it.name
            // The default tag holds the id and the keyed tag holds the name, so the listener reads
            // both from the clicked view.
            holder.clContainer.tag = it.shopCategoryId
            holder.clContainer.setTag(R.id.shop_cat_title,it.name)
            holder.clContainer.setOnClickListener(listener)
        }
    }


    override fun getItemCount() = mData.size


    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var tvTitle: TextView
        var ivIcon: ImageView
        var clContainer: ConstraintLayout
        init {
            tvTitle = itemView.findViewById(R.id.tv_shop_cat_name)
            ivIcon = itemView.findViewById(R.id.iv_shop_cat_icon)
            clContainer = itemView.findViewById(R.id.cl_shop_cat_container)
        }
    }
}
