/*
 * Loads mall map data from the QTracker SDK into one shared instance and indexes it for display,
 * facility search and route drawing. initQBSTracking authenticates, then getAllBuildingsInProject
 * loads the buildings and getAllNodesInBuilding requests each building's detail. initFloorPlanInfo
 * collects the details, and once their count reaches the building count,
 * separateNodesByFloorPlanId rebuilds the per-floor node maps, sets isDataReady and notifies the
 * registered listeners. Facility search data is built lazily from those maps, and
 * separateRouteByFloorPlan reads mapFloorAllNodeList, so both give empty results until loading has
 * finished.
 */
package com.oblalio.android.mallNavi

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.oblalio.android.Utility
import com.qbs.sdk.qtracker.core.QConfig
import com.qbs.sdk.qtracker.core.QTracker
import com.qbs.sdk.qtracker.core.listener.AuthenticationListener
import com.qbs.sdk.qtracker.core.model.location.QBuilding
import com.qbs.sdk.qtracker.core.model.location.QBuildingDetail
import com.qbs.sdk.qtracker.core.model.location.QFloorPlan
import com.qbs.sdk.qtracker.core.model.location.node.QEntityNode
import com.qbs.sdk.qtracker.core.model.location.node.QNode
import com.qbs.sdk.qtracker.core.model.location.path.QPath
import com.qbs.sdk.qtracker.core.model.location.path.QPathType
import com.qbs.sdk.qtracker.data.listener.QDataCallback

/**
 * All state is held in fields of the Holder instance, so callers must go through instance or
 * getInstance; a separately constructed manager would start empty and never share data with the
 * rest of the app.
 */
class MallNavigationDataManager {
    companion object {

        /**
         * The getter is renamed to instanceValue because a plain property getter would be named
         * getInstance on the JVM and clash with the function below.
         */
        @get:JvmName("instanceValue") val instance: MallNavigationDataManager by lazy { Holder.INSTANCE }
        fun getInstance() = instance
        /**
         * Keys looked up in a node's poi.info map. The facilityid key also decides whether an
         * entity node counts as a facility.
         */
        val ENTITY_INFO_FACILITY_ID = "facilityid"
        val ENTITY_INFO_FACILITY_ICON = "icon"
        val ENTITY_INFO_FACINAMEEN = "faciNameEn"
        val ENTITY_INFO_FACINAMETC = "faciNameTc"
        val ENTITY_INFO_FACINAMESC = "faciNameSc"
        val ENTITY_INFO_SHOPNAMEEN = "shopNameEn"
        val ENTITY_INFO_SHOPNAMETC = "shopNameTc"
        val ENTITY_INFO_SHOPNAMESC = "shopNameSc"
        val ENTITY_INFO_NAMEEN = "nameEn"
        val ENTITY_INFO_NAMETC = "nameTc"
        val ENTITY_INFO_NAMESC = "nameSc"
        val ENTITY_INFO_SHOPNO = "shopNo"
        val ENTITY_INFO_SHOPFLOOR = "shop_floor"
        val ENTITY_INFO_FACINAMEENMAP = "faciNameEnMap"
        val ENTITY_INFO_FACINAMETCMAP = "faciNameTcMap"
        val ENTITY_INFO_FACINAMESCMAP = "faciNameScMap"

        /**
         * Picks the name from a different set of info keys by node kind. A uuid starting with "FA"
         * is checked before the category, so such a node uses the faciName keys even if its
         * category is "Shop". A null node gives "".
         */
        fun getDisplayNameForEntityNode(entityNode: QEntityNode?): String {
            if (entityNode == null) {
                return ""
            }

            val local_info: Map<String, String> = entityNode.poi.info
            val uuid = entityNode.poi.uuid
            var displayname: String

            if (uuid.startsWith("FA")) {
                displayname = Utility.getCorrectString(
                    local_info[ENTITY_INFO_FACINAMEEN],
                    local_info[ENTITY_INFO_FACINAMETC],
                    local_info[ENTITY_INFO_FACINAMESC]
                )
                return displayname
            }


            // Only the exact category name "Shop" selects the shopName keys. Any other category
            // falls back to the generic name keys.
            if (entityNode.poi.category.name == "Shop") {
                displayname = Utility.getCorrectString(
                    local_info[ENTITY_INFO_SHOPNAMEEN],
                    local_info[ENTITY_INFO_SHOPNAMETC],
                    local_info[ENTITY_INFO_SHOPNAMESC]
                )
            } else {
                displayname = Utility.getCorrectString(
                    local_info[ENTITY_INFO_NAMEEN],
                    local_info[ENTITY_INFO_NAMETC],
                    local_info[ENTITY_INFO_NAMESC]
                )
            }
            return displayname
        }

        /**
         * Builds the short label for a map pin. It uses the same "FA" prefix and "Shop" category
         * tests as getDisplayNameForEntityNode, but reads the Map variants for facilities and
         * floor plus number for shops.
         */
        fun getMallNavigationPinAddress(entityNode: QEntityNode?): String {
            if (entityNode == null)
                return ""

            val local_info: Map<String, String> = entityNode.poi.info
            val uuid = entityNode.poi.uuid
            var displayname = if (uuid.startsWith("FA"))
                Utility.getCorrectString(
                    local_info[ENTITY_INFO_FACINAMEENMAP],
                    local_info[ENTITY_INFO_FACINAMETCMAP],
                    local_info[ENTITY_INFO_FACINAMESCMAP]
                )
            else
                if (entityNode.poi.category.name == "Shop")
                    // Shops show floor then shop number, e.g. floor "3F" and number "012" give "3F
                    // 012". A missing key is left empty.
                    (local_info[ENTITY_INFO_SHOPFLOOR] ?: "") + " " + (local_info[ENTITY_INFO_SHOPNO] ?: "")
                else Utility.getCorrectString(
                    local_info[ENTITY_INFO_NAMEEN],
                    local_info[ENTITY_INFO_NAMETC],
                    local_info[ENTITY_INFO_NAMESC]
                )

            return displayname
        }
    }

    /**
     * Holds the single instance that the companion's lazy instance property returns.
     */
    private object Holder { val INSTANCE = MallNavigationDataManager() }
    /**
     * Gates only the verbose building, entity info and route size logs. The success and error logs
     * are written regardless.
     */
    private val SHOW_MALL_NAVI_LOG = true

    /**
     * Listeners are keyed by caller id, so registering the same id again replaces the earlier
     * listener.
     */
    private val mMallNavigationListeners = HashMap<String, MallNavigationDataReadyListener>()
    fun addMallDataReadyListener(id:String, mListener: MallNavigationDataReadyListener?) {
        if(mListener != null)
            mMallNavigationListeners.put(id, mListener)
    }
    fun removeMallDataListener(key: String) {
        mMallNavigationListeners.remove(key)
    }
    /**
     * Each listener is removed before it is called, so a notification is delivered at most once
     * per registration. A caller that registers after loading has finished is not called until the
     * next rebuild, so it should also check isDataReady.
     */
    fun notifyMallNavigationDataReady() {
        // iterate over a copy, listeners are removed while notifying
        val keySet = ArrayList(mMallNavigationListeners.keys)
        for (key in keySet) {
            Utility.Log("notifyGlobalStateChange:$key")
            val mListener = mMallNavigationListeners.remove(key)
            if(mListener != null)
                mListener.onMallNavigationDataReady()
        }
    }

    interface MallNavigationDataReadyListener {
        fun onMallNavigationDataReady()
    }

    /**
     * Set true by separateNodesByFloorPlanId once the per-floor maps exist. Search and route
     * splitting depend on it.
     */
    var isDataReady = false

    var mContext: Context? = null
    /**
     * Details in arrival order. initFloorPlanInfo compares its size with buildingList to decide
     * when every building has answered.
     */
    var buildingDetailList = ArrayList<QBuildingDetail>()
    var buildingList = ArrayList<QBuilding>()
    var mapBuildingDetailList = HashMap<String, QBuildingDetail>()
    /**
     * Floor plan id to every node on that floor. Route splitting searches these lists by
     * nodeNumber.
     */
    var mapFloorAllNodeList = HashMap<String, ArrayList<QNode>>()
    var mapFloorFacilityNodeList = HashMap<String, ArrayList<QEntityNode>>()
    /**
     * Floor plan id to enabled node type 2 entity nodes. mapFloorFacilityNodeList keeps only the
     * ones whose info has a facilityid key.
     */
    var mapFloorAllEntityNodeList = HashMap<String, ArrayList<QEntityNode>>()
    var alAllFacilityNodeList = ArrayList<QEntityNode>()
    /**
     * Built by prepareMallFacilityListData: one object per facility node, grouped by facility id.
     * mapFacilityCategory keeps the first object seen for each id.
     */
    var mapFacilityNodeByFacilityID = HashMap<String, ArrayList<MallFacilityDataObj>>()
    var mapFacilityCategory = HashMap<String, MallFacilityDataObj>()

    /**
     * Keyed by floor plan name, so a name reused in two buildings keeps whichever detail was
     * processed last.
     */
    var mapFloorPlans = HashMap<String, QFloorPlan>()
    /**
     * Clears the floor plans and collected details so the count comparison in initFloorPlanInfo
     * starts again. On authentication failure only an error is logged, so no data is loaded and
     * isDataReady keeps its value.
     */
    fun initQBSTracking(context: Context) {
        mContext = context
        mapFloorPlans.clear()
        buildingDetailList.clear()
        QTracker.create(
            context,
            QConfig.Builder()
                .appId("YOUR_QBS_APP_ID").secret("YOUR_QBS_SECRET")
                .build()
        ).authenticationListener( object :  AuthenticationListener {
            override fun onSuccess(s: String) {
                Utility.Error("Mallnavigation", "QTracker init Success!!!")
                getAllBuildingsInProject()
            }

            override fun onFail() {
                Utility.Error("Mallnavigation", "QTracker init Error!!!")
            }
        }
        ).init()
    }

    /**
     * Runs after authentication succeeds. An empty building list or an error leaves everything
     * unchanged, so the ready notification never fires.
     */
    internal fun getAllBuildingsInProject() {
        QTracker.load().obtainDataManager(mContext).loadAllBuildings(
            object : QDataCallback<List<QBuilding>>() {
                override fun onSuccess(qBuildings: List<QBuilding>) {
                    Utility.Error("Mallnavigation", "Load All building Success!!!")
                    if (qBuildings.size > 0) {
                        buildingList.clear()
                        mapBuildingDetailList.clear()
                        buildingList.addAll(qBuildings)
                        // order is compared as a number, and a building without a numeric order
                        // sorts first.
                        buildingList.sortBy { it.info["order"]?.toIntOrNull() }
                        // Detail requests are sent in the order the server gave the buildings, not
                        // the sorted order, and their callbacks may finish in any order.
                        for (b in qBuildings) {
                            if (SHOW_MALL_NAVI_LOG)
                                Utility.Error("Mallnavigation", "building name = " + b.name)
                            getAllNodesInBuilding(b.id)
                        }
                    }
                }

                override fun onError(i: Int) {

                }
            })
    }

    /**
     * Stores the detail under its building id and adds it to the collected list. The error branch
     * shrinks the expected count instead.
     */
    internal fun getAllNodesInBuilding(buildingID: String) {
        QTracker.load().obtainDataManager(mContext).loadBuildingDetail(buildingID,
            object : QDataCallback<QBuildingDetail>() {
                override fun onSuccess(qBuildingDetail: QBuildingDetail) {
                    Utility.Error(
                        "Mallnavigation",
                        "Load All node from building success with building id =$buildingID"
                    )
                    mapBuildingDetailList[qBuildingDetail.buildingId] = qBuildingDetail
                    initFloorPlanInfo(qBuildingDetail)
                }

                override fun onError(i: Int) {
                    // A building whose detail fails is left out, so the others still count as all
                    // and the data becomes ready.
                    buildingList.removeAll { it.id == buildingID }
                    // For example, with three buildings where two details have arrived and the
                    // third fails, buildingList drops to 2, so 2 >= 2 triggers the rebuild.
                    if (buildingDetailList.size >= buildingList.size) separateNodesByFloorPlanId()
                }
            })
    }

    /**
     * Appends the detail and registers its floor plans by name. The detail whose arrival makes the
     * collected count reach buildingList's size starts the node separation.
     */
    internal fun initFloorPlanInfo(buildingDetail: QBuildingDetail) {
        synchronized(buildingDetail) {
            Utility.Error("Mallnavigation", "init floor plan=" + buildingDetail.buildingId)
            buildingDetailList.add(buildingDetail)

            var size: Int =  buildingDetail.floorPlanList.size
            for (i in 0 until size) {
                mapFloorPlans[buildingDetail.floorPlanList[i].name] =  buildingDetail.floorPlanList[i]
            }
            //floor all node
            if (buildingDetailList.size >= buildingList.size) {
                separateNodesByFloorPlanId()
            }
        }
    }

    /**
     * Rebuilds every per-floor map as new objects rather than clearing them, so references a
     * caller already holds keep the old contents. Nodes from all buildings are flattened and then
     * sorted into the maps by their floorPlanId.
     */
    internal fun separateNodesByFloorPlanId() {
        mapFloorAllNodeList = HashMap<String, ArrayList<QNode>>()
        mapFloorFacilityNodeList = HashMap<String, ArrayList<QEntityNode>>()
        mapFloorAllEntityNodeList = HashMap<String, ArrayList<QEntityNode>>()
        alAllFacilityNodeList = ArrayList<QEntityNode>()
        var list = ArrayList<QNode>()
        Utility.Error("Mallnavigation", "separate Node by floorplan ID")
        for (i in 0 until buildingDetailList.size) {
            list.addAll(buildingDetailList[i].nodeList)
        }
        var i = 0
        var floorID: String
        while (i < list.size) {
            floorID =list[i].floorPlanId
            // Each map below uses the same pattern: create the floor's list on its first node,
            // then append.
            if (mapFloorAllNodeList[floorID] == null) {
                var tmpList = ArrayList<QNode>()
                tmpList.add(list[i])
                mapFloorAllNodeList[floorID] = tmpList
            } else {
                mapFloorAllNodeList[floorID]?.add(list[i])
            }

            // node type 2 nodes are handled as entity nodes
            if (list[i].nodeType == 2) {
                // Disabled entity nodes stay only in mapFloorAllNodeList, so they can still be
                // matched on routes but are never shown or searched as entities.
                if (list[i].isEnabled) {
                    try {
                        if (mapFloorAllEntityNodeList[floorID] == null) {
                            var tmpList = ArrayList<QEntityNode>()
                            tmpList.add(list[i] as QEntityNode)
                            mapFloorAllEntityNodeList[floorID] = tmpList
                        } else {
                            mapFloorAllEntityNodeList[floorID]?.add(list[i] as QEntityNode)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Utility.Error("MallNavigation", "NodeType:=" + list[i].nodeType)
                        Utility.Error("MallNavigation", "PID=" + list[i].id)
                        Utility.Error("MallNavigation", "FloorPlanID = " + list[i].floorPlanId)
                    }

                    try {
                        var node = list[i] as QEntityNode
                        var entityinfo = node.poi.info
                        if (SHOW_MALL_NAVI_LOG)
                            Utility.Info("MallNavigation", "EntityInfo = $entityinfo")
                        // Only the key's presence is checked here, so an empty facilityid still
                        // counts. prepareMallFacilityListData skips empty ids later.
                        if (entityinfo.containsKey(ENTITY_INFO_FACILITY_ID)) {
                            if (mapFloorFacilityNodeList[floorID] == null) {
                                var tmpList = ArrayList<QEntityNode>()
                                tmpList.add(list[i] as QEntityNode)
                                mapFloorFacilityNodeList[floorID] = tmpList
                            } else {
                                mapFloorFacilityNodeList[floorID]?.add(list[i] as QEntityNode)
                            }
                            alAllFacilityNodeList.add(list[i] as QEntityNode)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            i++
        }
        // Readiness is set and listeners are notified only after every node has been sorted.
        isDataReady = true
        notifyMallNavigationDataReady()
    }

    fun convertFacilityNodeToMallFacilityData () {
        // Safe to call repeatedly: the work is done only while mapFacilityCategory is still empty.
        prepareMallFacilityListData(alAllFacilityNodeList)
    }

    /**
     * If this runs before loading finishes, alNode is empty and nothing is built, so the next call
     * tries again.
     */
    private fun prepareMallFacilityListData(alNode: ArrayList<QEntityNode>) {
        if (mapFacilityCategory.size > 0)
            return
        mapFacilityCategory = HashMap<String, MallFacilityDataObj>()
        mapFacilityNodeByFacilityID = HashMap<String, ArrayList<MallFacilityDataObj>>()
        var size: Int =  alNode.size
        for (i in 0 until size) {
            var entityinfo = alNode[i].poi.info
            if (entityinfo != null) {
                if (!TextUtils.isEmpty(entityinfo[ENTITY_INFO_FACILITY_ID])) {
                    // The first node seen for a facility id becomes its category entry; later
                    // nodes with the same id only join the per-id list.
                    if (!mapFacilityCategory.containsKey(entityinfo[ENTITY_INFO_FACILITY_ID])) {
                        //first facility, add to home category
                        var facilityinfo = MallFacilityDataObj()
                        // Copies each info value into the field of the same name by reflection. A
                        // field whose type does not accept a String throws, and only a field named
                        // "order" is retried with an integer, so info "order" = "5" stores 5.
                        facilityinfo.javaClass.declaredFields.forEach {
                            try {
                                it.isAccessible = true
                                it.set(facilityinfo, entityinfo[it.name])
                            } catch (e: Exception) {
                                e.printStackTrace()

                                try {
                                    if ("order".equals(it.name, ignoreCase = true))
                                        it.set(facilityinfo, Integer.parseInt(entityinfo[it.name]))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                        // Set after the copy, so the node's uuid replaces any value an info key of
                        // the same name put there.
                        facilityinfo.facility_uuid = alNode[i].poi.uuid
                        // facilityid is not null here because it was copied from the non-empty
                        // info value checked above.
                        mapFacilityCategory.put(facilityinfo.facilityid!!,facilityinfo)

                    }

                    // Every node, including the first of its id, gets its own object. Three nodes
                    // with facilityid "A" give one category entry and a list of three.
                    var facilityinfo = MallFacilityDataObj()
                    facilityinfo.javaClass.declaredFields.forEach {
                        try {
                            it.isAccessible = true
                            it.set(facilityinfo, entityinfo[it.name])
                        } catch (e: Exception) {
                            try {
                                if ("order".equals(it.name, ignoreCase = true))
                                    it.set(facilityinfo, Integer.parseInt(entityinfo[it.name]))
                            } catch (e: Exception) {
                            }
                        }
                    }
                    facilityinfo.facility_uuid = alNode[i].poi.uuid
                    if (mapFacilityNodeByFacilityID.containsKey(facilityinfo.facilityid)) {
                        mapFacilityNodeByFacilityID[facilityinfo.facilityid]?.add(
                            facilityinfo)
                    } else {
                        var tmpList = ArrayList<MallFacilityDataObj>()
                        tmpList.add(facilityinfo)
                        mapFacilityNodeByFacilityID.put(facilityinfo.facilityid!!, tmpList)
                    }
                }
            }
        }

    }

    /**
     * Splits a route into consecutive per-floor segments of nodes. Each path's source node is
     * looked up by nodeNumber, first on the current floor and then on every floor. A match on a
     * different floor starts a new segment; sources on floors X, X, Y, Y give two segments. Paths
     * whose source node is on no floor are skipped.
     */
    fun separateRouteByFloorPlan(pathinfolist: List<QPath>?): ArrayList<MallNaviPathListObj> {
        if(pathinfolist == null || pathinfolist.size == 0) {
            Utility.Error("separateRouteByFloorPlan", "list size = 0")
            return ArrayList<MallNaviPathListObj>()
        }
        if (SHOW_MALL_NAVI_LOG)
            Utility.Info("separateRouteByFloorPlan", "list size ${pathinfolist.size}")
        val list = ArrayList<QPath>()
        list.addAll(pathinfolist)

        var path = QPath("")
        // Wrapping the route in a head and a tail path puts the first source and the final
        // destination through the same lookup as every other node.
        path.setSourceNode(pathinfolist[pathinfolist.size - 1].getDestinationNode()) //latest node , should be "destination"
        list.add(path) // add dummy at last

        var headPath = QPath("")
        headPath.setSourceNode(pathinfolist[0].getSourceNode())
        list.add(0,headPath) //add dummy at head

        val finalList = ArrayList<MallNaviPathListObj>()

        var currentfloor_id:String? = null
        var i = 0
        while (i < list.size) {
            var needContinue = false
            // A lift path marks the segment that receives its source node, so a segment reached by
            // lift shows byLift true.
            var byLift =  QPathType.LIFT == list[i].type
            if (currentfloor_id != null) {
                // Not null because currentfloor_id is only ever taken from this map's keys.
                var wlist = mapFloorAllNodeList[currentfloor_id]!!
                for (j in 0 until wlist.size) {
                    if (wlist[j].nodeNumber == list[i].getSourceNode().nodeNumber) {
                        finalList[finalList.size - 1].alNodes?.add(wlist[j])
                        if (byLift) {
                            finalList[finalList.size - 1].byLift = byLift
                        }
                        needContinue = true
                        break
                    }
                }
            }
            if (needContinue) {
                i++
                continue
            }
            // Floors are searched in HashMap order, so a nodeNumber present on two floors matches
            // whichever floor comes first.
            var wkey = mapFloorAllNodeList.keys
            var needBreak: Boolean = false
            for (key in wkey) {
                var wlist = mapFloorAllNodeList[key]!!
                for (j in 0 until wlist.size) {
                    if (wlist[j].nodeNumber == list[i].getSourceNode().nodeNumber) {
                        if (finalList.size > 0) {
                            if (key == finalList[finalList.size-1].floorplan_id) { //have same floor, add same list . bcz could go to another floor same list
                                finalList[finalList.size - 1].alNodes?.add(wlist[j])
                            } else {
                                var wNodeList = ArrayList<QNode>()
                                wNodeList.add(wlist[j])

                                val obj = MallNaviPathListObj()
                                obj.floorplan_id = key
                                obj.alNodes = wNodeList
                                if (byLift) {
                                    obj.byLift = byLift
                                }
                                finalList.add(obj)
                            }
                        } else {
                            var wNodeList = ArrayList<QNode>()
                            wNodeList.add(wlist[j])

                            val obj = MallNaviPathListObj()
                            obj.floorplan_id = key
                            obj.alNodes = wNodeList

                            if (byLift) {
                                obj.byLift = byLift
                            }
                            finalList.add(obj)
                        }
                        currentfloor_id = key
                        needBreak = true
                        break
                    }
                }

                if (needBreak)
                    break
            }
            i++
        }
        return finalList
    }


    /**
     * Orders by distance ascending, so sorting a list of these puts the nearest location first.
     * Equal distances compare as 0.
     */
    class Distance(var location: Int, internal var distance: Double) : Comparable<Distance> {
        override fun compareTo(other: Distance): Int {
            return if (this.distance < other.distance)
                -1
            else if (this.distance > other.distance)
                1
            else
                0
        }
    }

    /**
     * Set searchStr, listener and the optional progress bar before execute. The facility search
     * runs off the main thread, and the result is delivered on the main thread.
     */
    class SearchFacilityTask : AsyncTask<Void, Void, java.util.ArrayList<MallFacilityDataObj>>() {

        var pb: ProgressBar? = null
        var listener: OnSearchFacilityComplete? = null
        var searchStr:String? = null

        interface OnSearchFacilityComplete {
            fun onFinish(list: java.util.ArrayList<MallFacilityDataObj>?)
        }

        fun setProgressBar(progress: ProgressBar?) {
            this.pb = progress
        }

        /**
         * The first run may build the facility maps here. A run before loading finishes, or with
         * an empty search string, returns an empty list.
         */
        protected override fun doInBackground(vararg params: Void): java.util.ArrayList<MallFacilityDataObj> {
            instance.convertFacilityNodeToMallFacilityData()

            var resultList = java.util.ArrayList<MallFacilityDataObj>()
            if (instance.isDataReady) {
                if (instance.mapFacilityNodeByFacilityID.size != 0 && !TextUtils.isEmpty(searchStr)) {
                    instance.mapFacilityNodeByFacilityID.keys.forEach {
                        instance.mapFacilityNodeByFacilityID[it]!!.forEach { facility ->
                            facility.containsSearchString(searchStr)?.let {
                                resultList.add(it)
                            }
                        }
                    }
                }
            }
            return resultList
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // Shown before the background work starts and hidden again in onPostExecute.
            pb?.visibility = View.VISIBLE
        }

        /**
         * Hides the progress bar even when the list is empty, then hands the list to the listener,
         * if one is set.
         */
        override fun onPostExecute(result: java.util.ArrayList<MallFacilityDataObj>?) {
            pb?.visibility = View.GONE
            listener?.onFinish(result)
        }
    }
}
