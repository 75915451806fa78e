/*
 * Shows movies as rows with a poster image and a title, and sends taps to a caller-supplied
 * listener. The secondary constructor keeps the context weakly and loads the list through setData,
 * which also replaces it later. Each ViewHolder fixes its image's ratio once when it is created.
 * onBindViewHolder fills in the image and title for each position and tags the container with the
 * whole MovieListItem, which the listener can read.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.widget.FixRatioImageView

import java.lang.ref.WeakReference
import java.util.ArrayList

class MovieListAdapter:RecyclerView.Adapter<MovieListAdapter.ViewHolder> {

    var mData: ArrayList<ApiResponseObject.MovieListItem> = ArrayList<ApiResponseObject.MovieListItem>()
    var mContext: WeakReference<Context>
    var listener: View.OnClickListener? = null

    constructor(c: Context, data: ArrayList<ApiResponseObject.MovieListItem>?, listener: View.OnClickListener?) : super() {

        // Assigned first because mContext has no initializer, and both view creation and binding
        // read it.
        mContext = WeakReference(c)
        setData(data)
        this.listener = listener

    }

    fun setData(data: ArrayList<ApiResponseObject.MovieListItem>?) {
        // Null becomes an empty list, and the list is kept by reference, not copied. No refresh is
        // triggered, so the caller must notify the adapter after a swap.
        mData = data ?: ArrayList<ApiResponseObject.MovieListItem>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var viewItem = LayoutInflater.from(mContext.get()).inflate(R.layout.item_movie_list_rv, parent, false)
        return ViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = mData.get(position)
        // The !! throws NullPointerException if the weakly held context has been collected.
        Glide.with(mContext.get()!!).load(item.film_detail.image_mini).into(holder.ivImage)
        holder.tvTitle.text = item.film_detail.title
        // Tagging with the whole item lets the shared listener recover every field of the clicked
        // movie.
        holder.llContainer.tag = item
        holder.llContainer.setOnClickListener(this.listener)
    }

    override fun getItemCount(): Int = mData.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgRatio: Float = 1.4056f

        var tvTitle: TextView
        var ivImage: FixRatioImageView
        var llContainer: LinearLayout

        init {

            tvTitle = itemView.findViewById(R.id.tv_movie_item_title)
            ivImage = itemView.findViewById(R.id.iv_movie_item)
            // The ratio is set once per holder at creation, so recycled holders keep it and
            // binding never resets it.
            ivImage.setRatio(imgRatio)
            llContainer = itemView.findViewById(R.id.ll_item_container)
        }

    }
}
