/*
 * Shows shop categories as an expandable list, with each category's shops underneath, found in a
 * Hashtable keyed by the category object. Shops are loaded lazily: when a group expands with an
 * empty child list, the adapter passes that group's position to updateListener. The adapter never
 * adds children itself, so new shops can only appear through the shared Hashtable it was given.
 * Child rows are tagged with their place's mall navigation UUID and share one click listener,
 * while group rows show the category name, an icon and an arrow that follows the expanded state.
 */
package com.oblalio.android.adapter.expAdapter

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject.ShopCategoryListItem
import com.oblalio.android.api.ApiResponseObject.ShopListItem
import java.util.Hashtable

class ShopCatExpListAdapter(
        private val _context: Context,
        private val _listDataHeader: List<ShopCategoryListItem>,
        private val _listDataChild: Hashtable<ShopCategoryListItem, List<ShopListItem>>,
        val updateListener: ExpListRequestDataUpdate,
        val clickListener: View.OnClickListener? )
    : BaseExpandableListAdapter() {

    /**
     * Callback through which the adapter asks for one group's children, identified only by the
     * group's position in the header list.
     */
    interface ExpListRequestDataUpdate{
        fun requestUpdateForGroupPos(pos: Int)
    }

    override fun getChild(groupPosition: Int, childPosititon: Int): ShopListItem? {
        return this._listDataChild[this._listDataHeader[groupPosition]]?.get(childPosititon)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        // The non-null assertion requires the header to have a table entry that contains this
        // index.
        val child = getChild(groupPosition, childPosition)!!
        var view : View = convertView ?:
        LayoutInflater.from(_context).inflate(R.layout.item_shop_mallnavi_exp, parent, false)

        val shopName: TextView = view.findViewById(R.id.tv_shop_name)
        shopName.text = child.name

        // The tag is null when the shop has no place, so the click listener can receive a row
        // whose tag is null.
        view.tag = child.place?.getMallNaviUUID()
        view.setOnClickListener(clickListener)

        return view

    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Throws if the category has no entry in the table. A lazily loaded group therefore needs
        // an empty list present, or expanding it fails before onGroupExpanded can check the count.
        return this._listDataChild[this._listDataHeader[groupPosition]]!!.size
    }

    /**
     * Ignores groupId, so shops at the same index in different categories share a combined id.
     */
    override fun getCombinedChildId(groupId: Long, childId: Long): Long {
        return childId
    }

    override fun getCombinedGroupId(groupId: Long): Long {
        return groupId
    }

    override fun getGroup(groupPosition: Int): ShopCategoryListItem {
        return this._listDataHeader[groupPosition]
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        super.registerDataSetObserver(observer)
    }

    override fun getGroupCount(): Int {
        return this._listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {

        val group = getGroup(groupPosition)

        var view: View = convertView ?:
        LayoutInflater.from(_context).inflate(R.layout.item_shop_cats_rv, parent, false)

        val shopCatName: TextView = view.findViewById(R.id.tv_shop_cat_name)
        shopCatName.text = group.name

        val shopCatIcon: ImageView = view.findViewById(R.id.iv_shop_cat_icon)
        Glide.with(_context)
                .load(group.iconUrl)
                .into(shopCatIcon)

        // Both branches set the rotation so that recycled views cannot keep a stale arrow
        // direction: 90 when collapsed, 270 when expanded.
        if (!isExpanded){ //If collapsed
            val shopCatArrow: ImageView = view.findViewById(R.id.iv_shop_cat_arrow)
            shopCatArrow.rotation = 90F
        }else{ //If expanded
            val shopCatArrow: ImageView = view.findViewById(R.id.iv_shop_cat_arrow)
            shopCatArrow.rotation = 270F
        }

        view.tag = group
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun onGroupCollapsed(groupPosition: Int) {

    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     * Always reports non-empty, even when there are no categories.
     */
    override fun isEmpty(): Boolean {
        return false
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        super.unregisterDataSetObserver(observer)
    }

    override fun onGroupExpanded(groupPosition: Int) {

        // A count of zero is treated as "not loaded yet", so a category that really has no shops
        // triggers a new request every time it is expanded.
        if (getChildrenCount(groupPosition) == 0){ //No children loaded yet, so request them for this group

            updateListener.requestUpdateForGroupPos(groupPosition)

        }

    }

}
