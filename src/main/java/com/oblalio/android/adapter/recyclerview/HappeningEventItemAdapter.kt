/*
 * Lists promotion events, each row showing name, date, time, venue and an optional organizer. On
 * every bind, onBindViewHolder reads the current API language from AppConstants and passes it with
 * the live context to ViewHolder.bindView. bindView then resolves the venue text through
 * item.place.getPlace. Data comes from the constructor or setData, with null becoming an empty
 * list, and the context is kept through a WeakReference.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblalio.android.AppConstants
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import java.lang.ref.WeakReference
import java.util.ArrayList

class HappeningEventItemAdapter(c: Context, data: ArrayList<ApiResponseObject.PromotionEventItem>?, var listener: View.OnClickListener?): RecyclerView.Adapter<HappeningEventItemAdapter.ViewHolder>() {


    var mData = ArrayList<ApiResponseObject.PromotionEventItem>()
    var mContext: WeakReference<Context>

    init {
        mData = data ?: ArrayList()
        mContext = WeakReference(c)
    }


    /**
     * Only the list reference changes. The RecyclerView is not notified, so the caller must
     * trigger a refresh.
     */
    fun setData(data: ArrayList<ApiResponseObject.PromotionEventItem>?) {
        mData = data ?: ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_happening_roadshow, null)
        return ViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = mData[position]
        // The language is looked up on each bind, so rows bound after a language change use the
        // new value without a new adapter.
        val currAPILang = AppConstants.getCurrAPILanguage()
        holder.bindView(itemData, currAPILang, mContext.get()!!)
    }

    override fun getItemCount(): Int {
        return mData.size
    }


    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var llItemContainer: LinearLayout = itemView.findViewById(R.id.ll_item_container)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_roadshow_item_title)
        var tvDate: TextView = itemView.findViewById(R.id.tv_roadshow_item_date)
        var tvTime: TextView = itemView.findViewById(R.id.tv_roadshow_item_time)
        var tvVenue: TextView = itemView.findViewById(R.id.tv_roadshow_item_venue)
        var tvOrganizer: TextView = itemView.findViewById(R.id.tv_roadshow_item_organizer)
        var tvOrganizerLabel: TextView = itemView.findViewById(R.id.tv_roadshow_item_organizer_label)

        fun bindView(item: ApiResponseObject.PromotionEventItem, lang: String?, c: Context) {
            tvTitle.text = item.name
            tvDate.text = item.eventDate
            tvTime.text = item.eventTime
            tvVenue.text = item.place.getPlace(lang, c)
            // Both organizer views are reset to GONE first because holders are recycled.
            // TextUtils.isEmpty is true for null or zero-length text, so only a non-empty
            // organizer makes the label and value visible. An event without one never shows the
            // previous row's organizer.
            tvOrganizer.visibility = View.GONE
            tvOrganizerLabel.visibility = View.GONE
            if(!TextUtils.isEmpty(item.organizer)) {
                tvOrganizerLabel.visibility = View.VISIBLE
                tvOrganizer.visibility = View.VISIBLE
                tvOrganizer.text = item.organizer
            }
        }
    }
}
