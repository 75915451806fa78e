/*
 * Shows mixed search results, shops and mall facilities, in one row layout. onBindViewHolder picks
 * a branch by each element's runtime type. Shops put their shop id on the row and a mall
 * navigation UUID on the pin. Facilities put the whole object on the row and clear the pin. One
 * shared listener gets row clicks and shop pin clicks. The class is open, so it can be subclassed.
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
import com.oblalio.android.AppConstants
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.mallNavi.MallFacilityDataObj

import java.lang.ref.WeakReference

open class ShopSearchListAdapter(c: Context, data: ArrayList<ApiResponseObject.BaseObj>?, listener: View.OnClickListener?): RecyclerView.Adapter<ShopSearchListAdapter.ViewHolder>(){
    var mData = ArrayList<ApiResponseObject.BaseObj>()
    /**
     * Held weakly so the adapter does not keep the context alive; inflating and the concierge icon
     * load need it still reachable.
     */
    var mContext: WeakReference<Context>
    var listener: View.OnClickListener? = null
    init {
        this.listener = listener
        // A null list becomes empty, so getItemCount returns 0; a non-null list is kept by
        // reference.
        if (data == null) this.mData = ArrayList()
        else this.mData = data
        mContext = WeakReference(c)
    }

    /**
     * Only replaces the backing list; RecyclerView shows it after one of the adapter's notify
     * methods runs.
     */
    fun setData(data: ArrayList<ApiResponseObject.BaseObj>?){
        if (data == null) this.mData = ArrayList()
        else this.mData = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext.get()).inflate(R.layout.item_search_result,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val obj = mData[position]
        // Any other BaseObj type matches no branch, so a recycled row keeps the text and tags it
        // showed before.
        when(obj){
            is ApiResponseObject.ShopListItem -> {
                holder.tvTitle.text = obj.name
                // Hidden first because the holder may be recycled from a concierge facility row
                // that showed the icon.
                holder.ivInfo.visibility = View.GONE
                // A null place leaves the pin tag null, but the listener is still attached.
                holder.ivPin.tag = obj.place?.getMallNaviUUID()
                holder.ivPin.setOnClickListener(listener)
                holder.container.tag = obj.shopId
                holder.container.setOnClickListener(listener)
            }
            is MallFacilityDataObj -> {
                holder.tvTitle.text = obj.getFacilitySearchName(AppConstants.getCurrAPILanguage())
                holder.ivInfo.visibility = View.GONE
                // A facility's pin leads nowhere, so a row recycled from a shop drops that shop's
                // pin target.
                holder.ivPin.tag = null
                holder.ivPin.setOnClickListener(null)
                // Only an isConcierge of "1", in any letter case, shows the icon. For example, "0"
                // or null leaves it hidden from the earlier step.
                if("1".equals(obj.isConcierge, ignoreCase = true)) {
                    holder.ivInfo.visibility = View.VISIBLE
                    Glide.with(mContext.get()!!).load(obj.icon).into(holder.ivInfo)
                }
                // Unlike the shop branch, which stores only shopId, the row tag here is the
                // facility object itself.
                holder.container.tag = obj
                holder.container.setOnClickListener(listener)
            }
        }
    }


    override fun getItemCount() = mData.size

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var tvTitle: TextView
        var ivInfo: ImageView
        var ivPin: ImageView
        var ivDivideLine: ImageView
        var container: LinearLayout
        init {
            tvTitle = itemView.findViewById(R.id.tv_shop_name)
            ivInfo = itemView.findViewById(R.id.iv_search_result_info_icon)
            ivPin = itemView.findViewById(R.id.iv_search_result_item_pin)
            ivDivideLine = itemView.findViewById(R.id.iv_divide_line)
            container = itemView.findViewById(R.id.ll_item_container)
        }
    }
}
