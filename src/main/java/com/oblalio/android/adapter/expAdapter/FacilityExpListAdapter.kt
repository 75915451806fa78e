/*
 * Shows mall facilities as an expandable list, with one header row per category object and that
 * header's child facilities underneath. The children are looked up in the Hashtable by the header
 * object itself, so the header list and the table's keys must refer to the same objects. Child
 * rows carry the facility UUID as their view tag and share one click listener. Group rows show a
 * localized category name, an icon loaded with Glide and an arrow whose rotation follows the
 * expanded state.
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
import com.oblalio.android.AppConstants
import com.oblalio.android.R
import com.oblalio.android.mallNavi.MallFacilityDataObj
import java.util.Hashtable

/**
 * _listDataChild maps each header to its children; clickListener may be null, in which case child
 * rows are given no click handler.
 */
class FacilityExpListAdapter(
        private val _context: Context,
        private val _listDataHeader: List<MallFacilityDataObj>,
        private val _listDataChild: Hashtable<MallFacilityDataObj, List<MallFacilityDataObj>>,
        val clickListener: View.OnClickListener? )
    : BaseExpandableListAdapter() {

    /**
     * Returns null when the header has no entry in the table, and throws if childPosititon is
     * outside that header's list.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): MallFacilityDataObj? {
        return this._listDataChild[this._listDataHeader[groupPosition]]?.get(childPosititon)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        // The non-null assertion means every shown child must resolve, which getChildrenCount
        // already requires for the group.
        val child = getChild(groupPosition, childPosition)!!
        var view : View = convertView ?:
        LayoutInflater.from(_context).inflate(R.layout.item_shop_mallnavi_exp, parent, false)

        val shopName: TextView = view.findViewById(R.id.tv_shop_name)
        shopName.text = child.getFacilityName(AppConstants.getCurrAPILanguage())

        // The tag is how the shared click listener can tell which facility was tapped, since the
        // same listener is set on every row.
        view.tag = child.facility_uuid
        view.setOnClickListener(clickListener)

        return view

    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Throws if the header has no entry in the table, so each header needs a list, even an
        // empty one.
        return this._listDataChild[this._listDataHeader[groupPosition]]!!.size
    }

    /**
     * Ignores groupId, so children at the same index in different groups report the same combined
     * id.
     */
    override fun getCombinedChildId(groupId: Long, childId: Long): Long {
        return childId
    }

    override fun getCombinedGroupId(groupId: Long): Long {
        return groupId
    }

    override fun getGroup(groupPosition: Int): MallFacilityDataObj {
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
        shopCatName.text = group.getFacilityCatName(AppConstants.getCurrAPILanguage())

        val shopCatIcon: ImageView = view.findViewById(R.id.iv_shop_cat_icon)

        Glide.with(_context)
                .load(group.icon)
                .into(shopCatIcon)

        // Both branches set the rotation because recycled views keep their old rotation: 90 when
        // collapsed, 270 when expanded.
        if (!isExpanded){ //If collapsed
            val shopCatArrow: ImageView = view.findViewById(R.id.iv_shop_cat_arrow)
            shopCatArrow.rotation = 90F
        }else{ //If expanded
            val shopCatArrow: ImageView = view.findViewById(R.id.iv_shop_cat_arrow)
            shopCatArrow.rotation = 270F
        }

        // Group rows are tagged with the whole header object rather than an id.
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
     * Always reports non-empty, even when there are no headers.
     */
    override fun isEmpty(): Boolean {
        return false
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        super.unregisterDataSetObserver(observer)
    }

    override fun onGroupExpanded(groupPosition: Int) {

    }

}
