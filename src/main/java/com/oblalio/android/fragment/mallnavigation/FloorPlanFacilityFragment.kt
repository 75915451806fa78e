/*
 * Lists each building's visible floors from the data held by the MallNavigationDataManager
 * singleton, with a row of icons for the facilities on each floor. setupContent runs from
 * onActivityCreated and does nothing beyond clearing the container until the manager reports its
 * data is ready. For each floor, setupOC inflates a row and reduces the floor's entity nodes to
 * one per facility id. It then converts these into sorted MallFacilityDataObj items through
 * reflection and wraps their icons into horizontal rows sized to the screen width. Floor rows are
 * tagged with the floor plan name, and their clicks go to the host activity when it implements
 * View.OnClickListener.
 */
package com.oblalio.android.fragment.mallnavigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.oblalio.android.Configure
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.dp
import com.oblalio.android.mallNavi.MallFacilityDataObj
import com.oblalio.android.mallNavi.MallNavigationDataManager
import com.qbs.sdk.qtracker.core.model.location.QFloorPlan
import com.qbs.sdk.qtracker.core.model.location.node.QEntityNode

class FloorPlanFacilityFragment : BaseFragment() {

    /**
     * This stays null when the host is not a View.OnClickListener, and then the floor rows get no
     * click handler.
     */
    var activityClickCallback: View.OnClickListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupContent()
    }

    fun setupContent() {
        val llTemp = view<LinearLayout?>(R.id.ll_building_container)
        // Clearing first keeps a repeated setupContent call from adding the buildings twice.
        llTemp?.removeAllViews()
        if (!MallNavigationDataManager.getInstance().isDataReady) {
            return
        }
        for (buildingTemp in MallNavigationDataManager.getInstance().buildingList) {
            val vTempBuilding = LayoutInflater.from(context).inflate(R.layout.layout_building_facility_level, null)
            val llListContainer = vTempBuilding.findViewById<LinearLayout>(R.id.ll_mall_faci)
            vTempBuilding.findViewById<TextView>(R.id.tv_mall_facility_list_title)?.text = Utility.getCorrectString(buildingTemp.info["nameEn"],
                    buildingTemp.info["nameTc"], buildingTemp.info["nameSc"])
            val alTemp = arrayListOf<QFloorPlan>()
            // A floor is kept only when its info has no isHidden entry. Any value, even an empty
            // one, hides it.
            alTemp.addAll(MallNavigationDataManager.getInstance().mapBuildingDetailList[buildingTemp.id]?.floorPlanList!!.filter { it.info["isHidden"] == null })
            // Floors are ordered by their numeric order value, and with sortBy, floors without one
            // come first.
            alTemp.sortBy { it.info["order"]?.toInt() }
            for (floorTemp in alTemp) {
                setupOC(MallNavigationDataManager.getInstance().mapFloorFacilityNodeList[floorTemp.id],
                        Utility.getCorrectString(floorTemp.info["nameEn"],
                                floorTemp.info["nameTc"], floorTemp.info["nameSc"]),
                        llListContainer!!,
                        floorTemp.name)
            }
            // A building with no visible floors is skipped, and its inflated view is never added.
            if (alTemp.size == 0) {
                continue
            }
            val llFacilityContainer = view<LinearLayout?>(R.id.ll_building_container)
            llFacilityContainer?.addView(vTempBuilding)

        }
    }

    /**
     * Builds one floor row and appends it to llMall. The tag lets the click listener tell floors
     * apart, and a null node list gives a row with a name but no icons.
     */
    fun setupOC(al: ArrayList<QEntityNode>?, floorName: String?, llMall: LinearLayout, tag: String) {
        val vTempFloor = LayoutInflater.from(context!!).inflate(R.layout.layout_floorplan_facility, null)
        val llOC = vTempFloor.findViewById<LinearLayout>(R.id.ll_floor_facility_vcontainer)
        vTempFloor.findViewById<TextView>(R.id.tv_floorname).text = floorName
        vTempFloor.tag = tag
        vTempFloor.setOnClickListener(activityClickCallback)

        if (al == null) {
            llMall.addView(vTempFloor)
            return
        }

        //Getting Facilities
        val hashMapFaci = HashMap<String, QEntityNode>()
        // The first node seen for each facility id is kept, and later nodes with the same id are
        // ignored.
        for (qEntityNodeTemp in al) {
            val info = qEntityNodeTemp.poi.info
            if (!hashMapFaci.containsKey(info[MallNavigationDataManager.ENTITY_INFO_FACILITY_ID])) {
                hashMapFaci[info[MallNavigationDataManager.ENTITY_INFO_FACILITY_ID]!!] = qEntityNodeTemp
            }
        }
        val alFaci = arrayListOf<MallFacilityDataObj>()
        hashMapFaci.keys.forEach { it ->
            alFaci.add(convertQentityNodeToMallFacilityDataObj(hashMapFaci[it]!!.poi.info))
        }
        // The sort uses MallFacilityDataObj's own ordering, which must be Comparable for sort() to
        // compile.
        alFaci.sort()


        // number of icons that fit in one row
        val dpNum = (Configure.SCREEN_WIDTH - 150.dp()).div(35.dp())
        var linearLayout = LinearLayout(context!!)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        for (facilityTemp in alFaci) {
            val ivTemp = ImageView(context!!)
            val llp = LinearLayout.LayoutParams(30.dp(), 30.dp())
            llp.rightMargin = 5.dp()
            val currentImageUrl = facilityTemp.icon
            Glide.with(context!!).load(currentImageUrl).into(ivTemp)
            // When the current row is full, it is added to llOC and a new row starts with this
            // icon. With 6 per row, 14 facilities give rows of 6, 6 and 2.
            if (linearLayout.childCount < dpNum) {
                linearLayout.addView(ivTemp, llp)
            } else {
                val linearLayoutLLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) // or some other height spec
                // 10.div(2) is evaluated first, so this is 5.dp().
                linearLayoutLLp.topMargin = 10.div(2).dp()

                llOC.addView(linearLayout, linearLayoutLLp)

                linearLayout = LinearLayout(context!!)
                linearLayout.orientation = LinearLayout.HORIZONTAL
                linearLayout.addView(ivTemp, llp)
            }
        }
        // The last, partly filled row is added here. It gets a top margin only when earlier rows
        // exist, and no row is added when there are no facilities.
        if (linearLayout.childCount > 0) {
            val llpLinearLayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (llOC.childCount > 0) {
                llpLinearLayout.topMargin = 10.div(2).dp()
            }
            llOC.addView(linearLayout, llpLinearLayout)
        }
        llMall.addView(vTempFloor)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a View.OnClickListener makes this cast throw, and the exception
            // is swallowed, leaving the callback null.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
        }

    }

    /**
     * Fills every declared field of MallFacilityDataObj with the info value stored under the
     * field's name, and keys that are missing set null. If that set throws, only a field named
     * order, in any case, is retried with the value parsed as an Int, so "3" becomes 3. Any other
     * failed field keeps its default.
     */
    fun convertQentityNodeToMallFacilityDataObj(info: Map<String, String?>): MallFacilityDataObj {
        val currentObj = MallFacilityDataObj()
        currentObj::class.java.declaredFields.forEach {
            try {
                it.isAccessible = true
                it.set(currentObj, info[it.name])
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    if ("order".equals(it.name, true)) {
                        it.set(currentObj, Integer.parseInt(info[it.name]))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return currentObj
    }

    override fun connectViews() {

    }

    /**
     * This layout must contain ll_building_container, which setupContent clears and fills.
     */
    override fun getLayoutID(): Int {
        return R.layout.fragment_mall_navi_facility_list
    }

    companion object {

        /**
         * The bundle is stored as the fragment's arguments.
         */
        fun newInstance(bundle: Bundle): FloorPlanFacilityFragment {
            val fragment = FloorPlanFacilityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
