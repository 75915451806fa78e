/*
 * Shows mall facility categories as groups of an expandable list, each holding that category's
 * facility nodes. Once the activity is created, it has MallNavigationDataManager convert facility
 * nodes, then fills a sorted category list and a table of sorted children by facility id, then
 * builds the adapter. The parent fragment, cast to a click listener, is given to the adapter. A
 * "bundle_facility_cat_id" argument expands and scrolls to the matching group after one second,
 * and is then removed.
 */
package com.oblalio.android.fragment.mallnavigation

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ExpandableListView
import android.widget.ProgressBar

import com.oblalio.android.R
import com.oblalio.android.adapter.expAdapter.FacilityExpListAdapter
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.mallNavi.MallFacilityDataObj
import com.oblalio.android.mallNavi.MallNavigationDataManager

import java.util.ArrayList
import java.util.Hashtable

class MallNaviFacilityCategoryFragment : BaseFragment() {
    var listView: ExpandableListView? = null
    var pb: ProgressBar? = null
    var activityClickCallback: View.OnClickListener? = null
    var expAdapter: FacilityExpListAdapter? = null
    var dataSetCat: ArrayList<MallFacilityDataObj> = ArrayList()
    /**
     * Maps each category object in dataSetCat to its sorted facility list, and is refilled on
     * every initContent call.
     */
    var dataSetChild: Hashtable<MallFacilityDataObj, List<MallFacilityDataObj>> = Hashtable()

    override fun connectViews() {
        listView = view?.findViewById<ExpandableListView>(R.id.expandable_listview)
        pb = view?.findViewById<ProgressBar>(R.id.pb)
    }

    fun setupContent() {
        // With no categories, the list is hidden and no adapter is built.
        if (dataSetCat.size == 0) {
            listView?.visibility = View.GONE
            return
        }
        listView?.visibility = View.VISIBLE
        expAdapter = FacilityExpListAdapter(context!!, dataSetCat, dataSetChild, activityClickCallback)
        listView?.setAdapter(expAdapter)
        expAdapter?.notifyDataSetChanged()
        // The id match ignores case, and each matching category schedules its own expand. The key
        // is removed afterwards so a later call does not expand again.
        if (arguments != null && arguments!!.containsKey("bundle_facility_cat_id")) {
            val facilityCatId: String? = arguments!!.getString("bundle_facility_cat_id")
            var i = 0
            val n = dataSetCat.size
            while (i < n) {
                if (facilityCatId.equals(dataSetCat[i].facilityid, true)) {
                    val finalIndex = i
                    // Expand and scroll to the requested category once the list has been laid out
                    Handler().postDelayed({
                        listView?.expandGroup(finalIndex)
                        listView?.smoothScrollToPositionFromTop(finalIndex, 0, 100)
                    }, 1000)
                }
                i++
            }
            arguments?.remove("bundle_facility_cat_id")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_expandable_listview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // If the parent is not a View.OnClickListener, or there is none, the cast throws, the
            // trace is printed and the callback stays null.
            activityClickCallback = parentFragment as View.OnClickListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs before initContent, which reads mapFacilityCategory and
        // mapFacilityNodeByFacilityID.
        MallNavigationDataManager.getInstance().convertFacilityNodeToMallFacilityData()
        initContent()
    }

    fun initContent() {
        // Categories are loaded only when the list is empty, while children are rebuilt on every
        // call.
        if (dataSetCat.size == 0) {
            for (facilityData in MallNavigationDataManager.getInstance().mapFacilityCategory.keys) {
                dataSetCat.add(MallNavigationDataManager.getInstance().mapFacilityCategory.get(facilityData)!!)
            }
            dataSetCat.sort()
        }
        for (facilityCat in dataSetCat) {
            val list = MallNavigationDataManager.getInstance().mapFacilityNodeByFacilityID.get(facilityCat.facilityid)
            val arrayList = ArrayList<MallFacilityDataObj>()
            // A category with no entry in mapFacilityNodeByFacilityID leaves list null, so this
            // throws.
            arrayList.addAll(list!!)
            arrayList.sort()
            dataSetChild[facilityCat] = arrayList
        }
        setupContent()
    }


    companion object {
        /**
         * The bundle may carry "bundle_facility_cat_id" to open one category.
         */
        fun newInstance(b: Bundle): MallNaviFacilityCategoryFragment {
            val f = MallNaviFacilityCategoryFragment()
            f.arguments = b
            return f
        }
    }
}
