/*
 * Reuses the shop search row binding for a mix of shops and mall facilities. It hides the pin,
 * info and divider views, then replaces the container tag with a mall-navigation UUID chosen by
 * the item's type.
 */
package com.oblalio.android.adapter.recyclerview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.mallNavi.MallFacilityDataObj

import java.util.ArrayList

class MallSearchListAdapter(c: Context, data: ArrayList<ApiResponseObject.BaseObj>?, listener: View.OnClickListener?)
    :ShopSearchListAdapter(c, data, listener) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.ivPin.visibility = View.GONE
        holder.ivInfo.visibility = View.GONE
        holder.ivDivideLine.visibility = View.GONE

        // A ShopListItem is tagged with its place's mallNaviUUID, which is null when place is
        // null. A MallFacilityDataObj is tagged with facility_uuid. Any other type keeps the tag
        // that the superclass bind set.
        var obj: ApiResponseObject.BaseObj = mData.get(position)
        if(obj is ApiResponseObject.ShopListItem)
            holder.container.tag = obj.place?.mallNaviUUID
        else if (obj is MallFacilityDataObj)
            holder.container.tag = obj.facility_uuid


    }

}
