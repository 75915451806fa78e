/*
 * Gives fragments a call that marks a shop or offer as a favourite or not on the server, and a
 * plain-text share sheet.
 */
package com.oblalio.android.base

import android.content.Intent
import android.widget.ProgressBar
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.api.ApiRequestObject
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr

abstract class BaseFavouriteFragment : BaseFragment() {

    private var setFavouriteTask : ConnectionMgr.GeneralAsyncTask<ApiResponseObject.BaseResponseObj>? = null
    fun doUpdateFavourite(pb: ProgressBar?, id: String, isFavourite: Boolean, isShop:Boolean) {

        // context!! throws if the fragment is not attached when this is called.
        val param : ApiRequestObject.FavouriteShopOrOfferParams =
            ApiRequestObject.FavouriteShopOrOfferParams(context!!, id, isFavourite, isShop)
        // Cancelling any earlier request keeps only the latest toggle in flight.
        setFavouriteTask?.cancel(true);

        // The callback is null, so the reply is discarded and only the progress bar reflects the
        // call.
        setFavouriteTask = ConnectionMgr.GeneralAsyncTask<ApiResponseObject.BaseResponseObj>(
            Configure.setFavourite( AppConstants.getCurrAPILanguage(), isShop), param, ApiResponseObject.BaseResponseObj::class.java, null)
            .apply {
                setProgressBar(pb)
            }

        setFavouriteTask?.execute()
    }

    override fun onDestroyView() {
        // Cancels the pending request when the view goes away.
        setFavouriteTask?.cancel(true)
        super.onDestroyView()
    }

    fun shareText(text:String?){
        try{
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
            // Any failure to open the chooser is swallowed, so sharing silently does nothing.
            startActivity(Intent.createChooser(sharingIntent, "Share to ..."))
        }catch ( e: Exception ) { }
    }
}
