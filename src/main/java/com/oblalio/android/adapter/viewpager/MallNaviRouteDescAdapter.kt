/*
 * Shows a route as one ViewPager page per floor step, with one indicator dot per page. Each page's
 * instruction text depends on the step after it. A change of building gives a footbridge line. A
 * car park next gives a lift or escalator line to the car park. Otherwise it gives a lift or
 * escalator line to the next floor, and the last step points to the shop. The list, count and
 * items come from the inherited dataList, setValue and getItem. setValueList must run before
 * getIconResId, because it builds the icon array.
 */
package com.oblalio.android.adapter.viewpager

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.oblalio.android.R
import com.oblalio.android.mallNavi.RouteDescForFloor
import com.oblalio.android.viewpager.BasicPagerAdapter
import com.oblalio.android.viewpager.IconPagerAdapter

class MallNaviRouteDescAdapter(private val mContext: Context) : BasicPagerAdapter<RouteDescForFloor>(), IconPagerAdapter {
  /**
   * Maps each page index to its indicator drawable, and stays null until setValueList fills it.
   */
  private var iconArray: SparseIntArray? = null
  private var res: IntArray? = null
  var listener: View.OnClickListener? = null

  /**
   * Caches a page's three TextViews in the view's tag, so a reused view skips the findViewById
   * lookups.
   */
  private class ViewHolder {
    var tvText: TextView? = null
    var tvLevel: TextView? = null
    var tvBuilding: TextView? = null
  }

  /**
   * Returns 0 for both a null list and an empty list, and the list size otherwise.
   */
  override fun getCount(): Int {
    return if (dataList != null && dataList!!.size > 0) dataList!!.size else 0
  }

  override fun getIconCount(): Int {
    return if (dataList == null) 0 else dataList!!.size
  }

  /**
   * Replaces a null list with an empty one, so the icon array below is just empty. Otherwise every
   * index gets the same dot: three steps fill keys 0, 1 and 2.
   */
  fun setValueList(valueList: ArrayList<RouteDescForFloor>?) {
    super.setValue(valueList)

    if (valueList == null) {
      dataList = ArrayList()
    }

    val size = dataList!!.size
    iconArray = SparseIntArray(size)
    for (i in 0 until size) {
      iconArray!!.put(i, R.drawable.icon_indicator_dot)
    }
  }

  fun setOnClickListener(listener: View.OnClickListener?) {
    this.listener = listener
  }

  override fun getView(convertView: View?, position: Int, container: ViewPager): View {
    var convertView = convertView
    val holder: ViewHolder
    if (convertView == null) {
      // Inflates with no parent, then adds the view to the pager itself, which happens only for
      // newly inflated views.
      convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_navi_route_vp, null)
      holder = ViewHolder()
      holder.tvText = convertView!!.findViewById<TextView>(R.id.tv_route_desc)
      holder.tvLevel = convertView.findViewById<TextView>(R.id.tv_route_level)
      holder.tvBuilding = convertView.findViewById<TextView>(R.id.tv_route_building)
      convertView.tag = holder
      container.addView(convertView)
    } else {
      holder = convertView.tag as ViewHolder
    }
    val item = getItem(position)
    // The text tells how to reach the following step, so each page looks one item ahead, and the
    // last page falls to the else branch.
    val nextPos = position + 1
    if (nextPos < count) {
      // A change of building is checked first, so it wins even when the next step is a car park or
      // the current one is a lift.
      if (item.currentBuilding != getItem(nextPos).currentBuilding) {
        if (holder.tvText != null) holder.tvText!!.text = mContext.getString(R.string.mall_navi_to_building_by_footbridge, getItem(position).currentFloorName, getItem(nextPos).currentBuilding)
      } else if (getItem(nextPos).isCarpark) {
        if (getItem(position).isLift) {
          if (holder.tvText != null) holder.tvText!!.text = mContext.getString(R.string.mall_navi_lift_to_carpark, getItem(nextPos).currentFloorName)
        } else {
          if (holder.tvText != null) holder.tvText!!.text = mContext.getString(R.string.mall_navi_esc_to_carpark, getItem(nextPos).currentFloorName)
        }
      } else if (getItem(position).isLift) {
        if (holder.tvText != null) holder.tvText!!.text = mContext.getString(R.string.mall_navi_lift_to_floor, getItem(nextPos).currentFloorName)
      } else {
        if (holder.tvText != null) holder.tvText!!.text = mContext.getString(R.string.mall_navi_to_escalator, getItem(nextPos).currentFloorName)
      }
    } else {
      if (holder.tvText != null) holder.tvText!!.text = mContext.getString(R.string.mall_navi_to_shop, item.shopName)
    }
    if (holder.tvLevel != null) holder.tvLevel!!.text = item.currentFloorName
    if (holder.tvBuilding != null) holder.tvBuilding!!.text = item.currentBuilding
    // A car park step shows the building with the car park label on a second line, in place of the
    // plain building name set above.
    if (item.isCarpark) {
      if (holder.tvBuilding != null) holder.tvBuilding!!.text = "${item.currentBuilding}\n${mContext.getString(R.string.car_park)}"
    }

    return convertView!!
  }

  /**
   * Wraps the index with a modulo: with three icons, index 4 reads key 1.
   */
  override fun getIconResId(index: Int): Int {
    return iconArray!![index % iconArray!!.size()]
  }
}
