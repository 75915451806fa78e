/*
 * Shows taxi camera snapshots in RecyclerView rows. onBindViewHolder decodes each item's Base64
 * image data, and the holder's bindView loads the bytes through Glide and crops the image for the
 * configured mall before showing it beside the item's name and description. The holder keeps its
 * current Glide target so a later bind can cancel the earlier load. The call-taxi text in every
 * row gets the listener passed to the adapter.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.oblalio.android.Configure
import com.oblalio.android.MallConfigure
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject

import java.lang.ref.WeakReference

class TaxiCameraImageAdapter(c: Context, data: ArrayList<ApiResponseObject.TransportTaxiObj>?, var listener: View.OnClickListener?): RecyclerView.Adapter<TaxiCameraImageAdapter.ViewHolder>() {

    /**
     * Never null; init and setData fall back to an empty list.
     */
    var mData: ArrayList<ApiResponseObject.TransportTaxiObj>
    var mContext: WeakReference<Context> = WeakReference(c)

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tvMall: TextView = itemView.findViewById(R.id.tv_taxi_loc)
        var tvDesc: TextView = itemView.findViewById(R.id.tv_taxi_desc)
        var ivImage: ImageView = itemView.findViewById(R.id.iv_taxi_cam)
        var tvCallTaxi: TextView = itemView.findViewById(R.id.tv_call_taxi)
        var container: ConstraintLayout = itemView.findViewById(R.id.cl_item_container)
        var imageTarget: SimpleTarget<Drawable>? = null

        fun bindView(context: Context, imageByteArray: ByteArray) {
            // A recycled row cancels the load of its earlier item, whose image is released and
            // must not show here.
            Glide.with(context).clear(imageTarget)
            ivImage.setImageDrawable(null)
            imageTarget = Glide.with(context)
                .load(imageByteArray)
                .into(object: SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val cWidth = 1200
                        val cHeight = 400
                        val bWidth = 3120
                        // The cast assumes Glide decoded the bytes to a BitmapDrawable; cropping
                        // works on its bitmap, and the default branch shows it unchanged.
                        val bitmap = (resource as BitmapDrawable).bitmap
                        // OC crops only when the bitmap exceeds 1200x400 on both sides, starting
                        // at (1200, 400); width is 1920 when the bitmap is over 3120 wide, else
                        // the remaining width, and height keeps the full image's aspect ratio. For
                        // 2560x1440: width 1360, height 1440*1360/2560 = 765.
                        if (MallConfigure.mallName == Configure.Mall.OC && bitmap != null && (cWidth < bitmap.width && cHeight < bitmap.height)) {
                            val croppedWidth = if (bitmap.width > bWidth) 1920 else (bitmap.width - cWidth)
                            val croppedHeight = bitmap.height * croppedWidth / bitmap.width
                            val resultBitmap = Bitmap.createBitmap(bitmap, cWidth, cHeight, croppedWidth, croppedHeight)
                            ivImage.setImageBitmap(resultBitmap)
                        } else if (MallConfigure.mallName == Configure.Mall.CW && bitmap != null) {
                            // CW keeps the right three quarters from the top, starting a quarter
                            // of the way across, with height scaled to the full aspect ratio:
                            // 1600x900 gives x 400, width 1200, height 675.
                            var croppedWidth = (bitmap.width * 3) / 4
                            var croppedHeight = croppedWidth
                            croppedHeight = (croppedHeight * bitmap.height) / bitmap.width

                            var resultBitmap = Bitmap.createBitmap(bitmap, bitmap.width / 4, 0, croppedWidth, croppedHeight)
                            ivImage.setImageBitmap(resultBitmap)
                        } else if (MallConfigure.mallName == Configure.Mall.TMTP && bitmap != null) {
                            // TMTP takes a fixed 1440x720 region from x 480, y 0, so the bitmap
                            // must be at least 1920 wide and 720 tall or createBitmap throws
                            // IllegalArgumentException.
                            val cWidth = 1440
                            val cHeight = 720
                            val marginXLeft = 480

                            val resultBitmap =
                                Bitmap.createBitmap(bitmap, marginXLeft, 0, cWidth, cHeight)
                            ivImage.setImageBitmap(resultBitmap)
                        } else {
                            ivImage.setImageBitmap(bitmap)
                        }
                    }
                })
        }
    }

    init {
        mData = data ?: ArrayList()
    }

    fun setData(data: ArrayList<ApiResponseObject.TransportTaxiObj>?) {
        mData = data ?: ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view =
            LayoutInflater.from(mContext.get()).inflate(R.layout.item_taxi_rv, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData.get(position)

        // Base64.decode throws IllegalArgumentException on malformed data, which propagates out of
        // onBindViewHolder.
        val imageByteArray: ByteArray = Base64.decode(item.imageData, Base64.DEFAULT)
        // The !! throws if the weakly held context has been collected.
        holder.bindView(mContext.get()!!, imageByteArray)
        holder.tvMall.text = item.name
        holder.tvDesc.text = item.description

        // Only the call-taxi text is clickable, and the listener receives that view itself.
        holder.tvCallTaxi.setOnClickListener(listener)
    }
}
