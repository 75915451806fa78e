/*
 * Shows a list of gift detail objects as rows, each with a thumbnail loaded through Glide and the
 * item's name. Every row's container carries its item as its tag and sends taps to one shared
 * listener, so the listener reads the tag to learn which item was tapped. setData only replaces
 * the list, so the caller must refresh the view itself afterwards.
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

class OCKidsEventListAdapter(c: Context, data: ArrayList<ApiResponseObject.SinoIDGiftDetailObject>?, listener: View.OnClickListener?) : RecyclerView.Adapter<OCKidsEventListAdapter.ViewHolder>() {

    var mData: ArrayList<ApiResponseObject.SinoIDGiftDetailObject> = data ?: ArrayList()
    var listener: View.OnClickListener? = listener
    /**
     * Binding needs this context to still be alive, because onBindViewHolder asserts that it is
     * non-null.
     */
    var mContext: WeakReference<Context> = WeakReference(c)

    fun setData(data: ArrayList<ApiResponseObject.SinoIDGiftDetailObject>?) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.mData = data ?: ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_ockids_event_rv, null)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mData[position]
        Glide.with(mContext.get()!!).load(item.thumbnail).into(holder.ivImage)
        holder.tvTitle.text = item.name
        // The shared listener reads this tag to find which item the tapped row shows.
        holder.llItemContainer.tag = item
        holder.llItemContainer.setOnClickListener(listener)
    }

    override fun getItemCount(): Int = mData.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImage: ImageView = itemView.findViewById(R.id.iv_ockid_event_item)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_ockid_event_item_title)
        var llItemContainer: LinearLayout = itemView.findViewById(R.id.ll_item_container)
    }
}
