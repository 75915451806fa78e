/*
 * Shows movies as image-only rows and passes taps to a caller-supplied listener. The context is
 * kept weakly, and the list comes in through setData, both at construction and when it is replaced
 * later. Each bound row's container is tagged with the whole MovieListItem, so the listener gets
 * the full item and not just an id.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.widget.FitHeightImageView

import java.lang.ref.WeakReference
import java.util.ArrayList

class LandingMovieListAdapter(c: Context, data: ArrayList<ApiResponseObject.MovieListItem>?, listener: View.OnClickListener?)
    :RecyclerView.Adapter<LandingMovieListAdapter.ViewHolder>() {

    var mData = ArrayList<ApiResponseObject.MovieListItem>()
    var listener: View.OnClickListener? = null
    var mContext: WeakReference<Context> = WeakReference(c)
    init {
        this.setData(data)
        this.listener = listener
    }

    fun setData(data: ArrayList<ApiResponseObject.MovieListItem>?) {
        // A null list becomes an empty list, so there are zero rows. The caller must notify the
        // adapter after replacing the list.
        mData = data ?: ArrayList<ApiResponseObject.MovieListItem>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false resolves the layout params against the
        // RecyclerView but leaves attaching to it.
        var viewItem = LayoutInflater.from(mContext.get()).inflate(R.layout.item_landing_movie_list_rv, parent, false)
        return ViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = mData.get(position)
        // Only the mini image of film_detail is shown. The !! fails if the weak context has been
        // cleared.
        Glide.with(mContext.get()!!).load(item.film_detail.image_mini).into(holder.ivImage)

        holder.llContainer.tag = item
        holder.llContainer.setOnClickListener(this.listener)
    }

    override fun getItemCount() = mData.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgRatio: Float = 1.4056f

        var ivImage: FitHeightImageView = itemView.findViewById(R.id.iv_movie_item)
        var llContainer: LinearLayout

        init {
            llContainer = itemView.findViewById(R.id.ll_landing_movie_item_container)
        }
    }
}
