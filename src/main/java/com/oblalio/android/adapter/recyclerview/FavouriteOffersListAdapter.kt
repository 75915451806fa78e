/*
 * Keeps OffersListAdapter's data handling and binding but inflates the favourite-offers row layout
 * instead, so that layout has to suit the parent's ViewHolder.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import java.util.ArrayList

class FavouriteOffersListAdapter(c: Context, data: ArrayList<ApiResponseObject.OfferItem>?, listener: View.OnClickListener?):OffersListAdapter(c, data, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_favourite_offers_rv, null)
        return ViewHolder(rowView)
    }
}
