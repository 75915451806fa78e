/*
 * Binds a list of StemLabActivity items into RecyclerView rows. Each row shows an age range, a
 * title, a time, a Glide-loaded image and up to two month/day labels parsed from the item's date
 * strings. onCreateViewHolder inflates a row, and onBindViewHolder passes the item to the holder's
 * bindView for the text and dates. It then loads the image and tags the row container for the
 * shared click listener.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.oblalio.android.AppConstants
import com.oblalio.android.LocaleHelper
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

class StemActivitiesAdapter(c: Context, data: ArrayList<ApiResponseObject.StemLabActivity>?, var listener: View.OnClickListener?): RecyclerView.Adapter<StemActivitiesAdapter.ViewHolder>() {

    /**
     * Never null: init and setData both replace a null list with an empty one, so getItemCount
     * gives 0 rather than failing.
     */
    var mData: ArrayList<ApiResponseObject.StemLabActivity>
    /**
     * Held weakly so the adapter does not keep the context alive; onBindViewHolder dereferences it
     * with !!, which throws if the context has been collected.
     */
    var mContext: WeakReference<Context> = WeakReference(c)

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvAge: TextView = itemView.findViewById(R.id.tv_age)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_stem_activity_title)
        var ivMain: ImageView = itemView.findViewById(R.id.iv_stem_activity)
        var container: RelativeLayout = itemView.findViewById(R.id.rl_item_container)

        var tvMonth1: TextView = itemView.findViewById(R.id.tv_stem_activity_month1)
        var tvDay1: TextView = itemView.findViewById(R.id.tv_stem_activity_day1)
        var tvMonth2: TextView = itemView.findViewById(R.id.tv_stem_activity_month2)
        var tvDay2: TextView = itemView.findViewById(R.id.tv_stem_activity_day2)
        var tvTime: TextView = itemView.findViewById(R.id.tv_stem_activity_time)

        fun bindView(item: ApiResponseObject.StemLabActivity) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvTitle, 14, 21, 1, 1)
            // ageMax of 0 or less means open-ended: ageMin 3 with ageMax 6 shows "3 - 6", while
            // ageMax 0 shows "3+".
            if (item.ageMax.toInt() > 0) {
                tvAge.text = item.ageMin + " - " + item.ageMax
            } else {
                tvAge.text = item.ageMin + "+"
            }
            tvTitle.text = item.name
            tvTime.text = item.activityTime

            var c = Calendar.getInstance()
            // Day 1 so that setting a shorter month does not roll over into the next one
            c.set(Calendar.DAY_OF_MONTH, 1)
            // Both date pairs start hidden because holders are recycled; each pair is shown again
            // only after its own date parses, so a failure leaves it hidden rather than showing
            // the previous item's date.
            tvMonth1.visibility = View.GONE
            tvDay1.visibility = View.GONE
            tvMonth2.visibility = View.GONE
            tvDay2.visibility = View.GONE

            try {
                // Dates are read as dash-separated numbers, year then month then day: parts year,
                // 5, 17 set month index 4, shown as the short name (May in English), with day 17;
                // any parse or index failure lands in the catch.
                var latestActivityDate = item.lastestActivityDate.get(0).split("-").map { i -> i.toInt() }
                c.set(Calendar.MONTH, latestActivityDate[1]-1)
                // Month names follow the current API language, English when it equals LANG_EN
                // ignoring case and Chinese otherwise.
                if (LocaleHelper.LANG_EN.equals(AppConstants.currAPILanguage, true)) {
                    tvMonth1.text = c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)
                } else {
                    tvMonth1.text = c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.CHINESE)
                }
                tvDay1.text = latestActivityDate[2].toString()

                tvMonth1.visibility = View.VISIBLE
                tvDay1.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The second pair appears only when a second date exists; it reuses the same
                // Calendar, still on day 1, changing only the month.
                if (item.lastestActivityDate.size > 1) {
                    var latestActivityDate = item.lastestActivityDate.get(1).split("-").map { i -> i.toInt() }
                    c.set(Calendar.MONTH, latestActivityDate[1]-1)
                    if (LocaleHelper.LANG_EN.equals(AppConstants.currAPILanguage, true)) {
                        tvMonth2.text = c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)
                    } else {
                        tvMonth2.text = c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.CHINESE)
                    }
                    tvDay2.text = latestActivityDate[2].toString()

                    tvMonth2.visibility = View.VISIBLE
                    tvDay2.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        mData = data ?: ArrayList()
    }

    /**
     * Swaps the list without notifying RecyclerView, so rows change only after a notify call on
     * this adapter.
     */
    fun setData(data: ArrayList<ApiResponseObject.StemLabActivity>?) {
        mData = data ?: ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view =
            LayoutInflater.from(mContext.get()).inflate(R.layout.item_stem_activity_rv, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData.get(position)
        holder.bindView(item)
        Glide.with(mContext.get()!!)
            .load(item.imageUrl)
            .into(holder.ivMain)
        // The activity id as default tag and the tracking name under tag_tracking_name let the one
        // shared listener tell which row was clicked.
        holder.container.tag = item.stemLabActivityId
        holder.container.setTag(R.id.tag_tracking_name, item.trackingName)
        holder.container.setOnClickListener(listener)
    }
}
