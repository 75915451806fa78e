/*
 * Shows a mall floor plan as a zoomable bitmap, pins a labelled callout on a tapped or searched
 * node, and switches to a step-by-step route view between two nodes. Once
 * MallNavigationDataManager reports its data ready, the floor lists are built and QTracker
 * downloads a floor image and its black-and-white image; both are padded by xTrans and yTrans, so
 * every node coordinate is shifted by the same offset. Taps are mapped into bitmap space and
 * matched first against the callout's tap rectangle, then against the nearest reachable entity on
 * the black-and-white image. Search and floor-pick results come back through onActivityResult,
 * which either pins a node or loads a route whose per-floor segments feed a ViewPager and the step
 * images. Route mode is tracked only by the visibility of the from/to bar, which isShowingPath
 * reads.
 */
package com.oblalio.android.fragment.mallnavigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.activity.MallNaviSearchActivity
import com.oblalio.android.adapter.viewpager.MallNaviRouteDescAdapter
import com.oblalio.android.base.BaseFragment
import com.oblalio.android.dp
import com.oblalio.android.mallNavi.AnimatedFloorplanImageView
import com.oblalio.android.mallNavi.BuildingObj
import com.oblalio.android.mallNavi.MallNaviLocationObj
import com.oblalio.android.mallNavi.MallNaviPathListObj
import com.oblalio.android.mallNavi.MallNavigationDataManager
import com.oblalio.android.mallNavi.RouteDescForFloor
import com.oblalio.android.viewpager.IconIndicator
import com.oblalio.android.widget.imageviewer.BitmapUtils
import com.oblalio.android.widget.imageviewer.Cubic
import com.qbs.sdk.qtracker.core.QTracker
import com.qbs.sdk.qtracker.core.model.location.QFloorPlan
import com.qbs.sdk.qtracker.core.model.location.node.QEntityNode
import com.qbs.sdk.qtracker.core.model.location.node.QNode
import com.qbs.sdk.qtracker.core.model.location.path.QRoute
import com.qbs.sdk.qtracker.data.listener.QDataCallback

import kotlin.math.abs

/**
 * The lifecycle order matters: connectViews binds the views, and onActivityCreated builds the
 * floor lists and then either loads the first floor or waits for the data listener.
 * onActivityResult handles search and floor results. onResume shows the default floor whenever
 * boolInitialized was left false. Download and route callbacks write the shared bitmaps and fields
 * that the touch listener and the pager read later.
 */
class FloorPlanNaviFragment : BaseFragment() {
    /**
     * Key under which the data-ready listener is registered, and under which onDestroyView removes
     * it.
     */
    internal val TAG = "FloorPlanNaviFragment"


    /**
     * Set to the host in onAttach. It stays null when the host is not a View.OnClickListener, and
     * then the search bar, floor label and from/to labels all get a null listener.
     */
    var activityClickCallback: View.OnClickListener? = null
    internal var pb: ProgressBar? = null
    var ivSwap: ImageView? = null
    internal var llTopSearchBar: LinearLayout? = null
    internal var clTopDirection: ConstraintLayout? = null
    var tvFloorButton: TextView? = null
    internal var animatedFloorPlanView: AnimatedFloorplanImageView? = null
    /**
     * Node whose callout pinLocationOnImage drew last. A tap inside that callout's rectangle
     * starts navigation to this node.
     */
    internal var entityNodePinnedOnMap: QEntityNode? = null
    /**
     * Route ends from the last startPathFindingWithUUID call. They are kept even when the route
     * fails, so a swap or a 202/203 result reuses the end that was not replaced.
     */
    internal var entityNodeFrom: QEntityNode? = null
    internal var entityNodeTo: QEntityNode? = null
    internal var tvShopFrom: TextView? = null
    internal var tvShopTo: TextView? = null
    var rlRouteDisplay: RelativeLayout? = null
    var vpRoute: ViewPager? = null
    var iconIndicator: IconIndicator? = null

    /**
     * The base stays unpinned: every pin and every reset draws on a copy of it. It is padded by
     * xTrans on the left and yTrans on the top.
     */
    internal var currentDisplayBitmapWithoutPinTrans: Bitmap? = null // currently display image bitmap instance without pin
    /**
     * Padded the same way as the display bitmap, so a pixel at (x, y) matches the same map point;
     * getNearestLocationUUIDFromXY reads it to test whether a tap, and the line from it to a node,
     * lie on white.
     */
    internal var currentDisplayBitmapBlackWhite: Bitmap? = null // currently display image in black and white format

    /**
     * Index into alRouteDesc of the step now drawn. -1 means none, so the first
     * getImageForDrawingPath(0) after a new route is not skipped.
     */
    internal var currentNavigationStep = -1
    /**
     * Position in floorNames and displayFloorNames of the floor on screen;
     * getNearestLocationUUIDFromXY searches only this floor's entities.
     */
    internal var selected_floor: Int = 0

    /**
     * Set by doSwapToAndFrom to ignore more swap taps until a route callback clears it.
     */
    var doSwappingPath = false

    /**
     * Picks the markers drawWayPath puts at a segment's two ends. START has the start marker and
     * then a middle one, END a middle one and then the end marker, INTERMEDIATE middle markers at
     * both ends, and SINGLE the start and end markers.
     */
    enum class PATH_STATUS {
        START, INTERMEDIATE, END, SINGLE
    }

    /**
     * Floor plan names, building by building, each building's floors sorted by name. The index is
     * the floor position used everywhere, and the name is the key into mapFloorPlans;
     * displayFloorNames holds the localized label at the same index.
     */
    var floorNames = ArrayList<String>()
    var displayFloorNames = ArrayList<String>()
    var alBuildings = ArrayList<BuildingObj>()
    /**
     * Every node of the last drawn segment in padded bitmap coordinates, rebuilt by drawWayPath.
     */
    internal var alDrawPaths: ArrayList<Array<Float>>? = null
    /**
     * Pixel margin added at the left and top of every floor bitmap, so a callout drawn above a
     * node near the edge still fits. Every node coordinate is shifted by this amount when drawing,
     * hit testing and zooming.
     */
    val xTrans = dp(100)
    val yTrans = dp(100)
    /**
     * Smallest scale zoomTo leaves the view at; a view already zoomed further keeps its scale.
     */
    val zoom_scale = 1.5f

    /**
     * A channel within 10 of 0 counts as black and one within 10 of 255 as white. For example, 246
     * reads as white and 240 does not.
     */
    val rgb_tolerance = 10

    /**
     * False while a search activity was launched at start. onResume then shows the default floor
     * once, unless a successful search result has already set this back to true.
     */
    var boolInitialized = false

    private fun initFloorSelectionFloatingButton() {
    }

    /**
     * Largest movement in view pixels, on each axis, between ACTION_DOWN and ACTION_UP that still
     * counts as a tap.
     */
    private val CLICK_TOLERANCE = 20
    internal var downX = 0f
    internal var downY = 0f

    /**
     * Tap rectangles in padded bitmap coordinates, keyed by poi id. pinLocationOnImage clears the
     * map before adding one, so it holds at most the current pin's rectangle.
     */
    internal var mapRectDirectionButton: MutableMap<String, Rect> = HashMap()
    /**
     * Poi info of each pinned node, keyed by poi id and filled in pinLocationOnImage.
     */
    internal var mapPinLocation: HashMap<String, Map<String, String>> = HashMap()

    /**
     * Posts the frames of viewScrollBy to the looper of the thread that creates the fragment.
     */
    internal var mHandler = Handler()

    override fun getLayoutID(): Int = R.layout.fragment_mall_navigation_floorplan

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a View.OnClickListener raises ClassCastException here; the
            // exception is swallowed and the callback stays null.
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {
        }

    }

    /**
     * view(id) binds each widget. Clicks on the search bar, the floor label and the from/to labels
     * all go to the host through activityClickCallback, while this fragment handles the swap icon
     * itself.
     */
    override fun connectViews() {
        pb = view(R.id.pb)
        ivSwap = view(R.id.iv_path_swap)
        clTopDirection = view(R.id.cl_floorplan_top_from_to)
        llTopSearchBar = view(R.id.ll_floorplan_search_top)
        llTopSearchBar?.setOnClickListener(activityClickCallback)

        animatedFloorPlanView = view(R.id.animated_imageview)

        tvFloorButton = view(R.id.tv_floor_level)
        // Stays hidden until handleFloorSelected or updateTopPathFindingLayoutWhenHidePath shows
        // it with a floor name.
        tvFloorButton?.visibility = View.INVISIBLE
        tvFloorButton?.setOnClickListener(activityClickCallback)

        animatedFloorPlanView?.setOnTouchListener(mOnTouchListener)

        tvShopFrom = view(R.id.tv_floorplan_from)
        tvShopTo = view(R.id.tv_floorplan_to)
        tvShopFrom?.setOnClickListener(activityClickCallback)
        tvShopTo?.setOnClickListener(activityClickCallback)

        rlRouteDisplay = view(R.id.rl_floorplan_route_desc)
        vpRoute = view(R.id.viewpager)
        iconIndicator = view(R.id.icon_indicator)

        ivSwap?.setOnClickListener { doSwapToAndFrom() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The floor lists must exist before any floor position is used. When the data is not ready
        // yet they stay empty, and the listener rebuilds them later.
        initFloorNames()

        boolInitialized = true
        // Starts in search mode. This call dereferences animatedFloorPlanView with !!, so
        // connectViews must already have bound it.
        updateTopPathFindingLayoutWhenHidePath()
        initFloorSelectionFloatingButton()
        // Without data only the spinner shows. The listener, keyed by TAG, runs initFloorNames and
        // then doAfterMapDataReady once the data arrives.
        if (!MallNavigationDataManager.getInstance().isDataReady) {
            pb?.visibility = View.VISIBLE
            MallNavigationDataManager.getInstance().addMallDataReadyListener(
                TAG,
                mDataReadyListener
            )
        } else {
            doAfterMapDataReady()
        }
    }

    /**
     * Rebuilds floorNames, displayFloorNames and alBuildings from the data manager; when the data
     * is not ready it only clears them. With building A (floors G and B1) and building B (floor
     * 1F), positions 0 to 2 are A-B1, A-G and B-1F. The !! on the detail lookup throws if a
     * building has no entry in mapBuildingDetailList.
     */
    fun initFloorNames() {
        // displayFloorNames gets a new list while the other two are cleared in place, so any
        // earlier reference to displayFloorNames keeps its old content.
        displayFloorNames = ArrayList()
        floorNames.clear()
        alBuildings.clear()

        if (MallNavigationDataManager.getInstance().isDataReady) {
            for (qBuilding in MallNavigationDataManager.getInstance().buildingList) {
                var buildingObj = BuildingObj()
                buildingObj.buildingName = Utility.getCorrectString(
                    qBuilding.info["nameEn"],
                    qBuilding.info["nameTc"],
                    qBuilding.info["nameSc"]
                )
                buildingObj.mapFloorplanIDs.clear()

                val alsortqfloorplanList = ArrayList<QFloorPlan>()

                val qBuildingDetail =
                    MallNavigationDataManager.getInstance().mapBuildingDetailList[qBuilding.id]

                alsortqfloorplanList.addAll(qBuildingDetail!!.floorPlanList)

                // Names are compared as text, so 10F sorts before 2F.
                alsortqfloorplanList.sortWith(compareBy<QFloorPlan> { it.name })

                for (qFloorPlan in alsortqfloorplanList) {
                    displayFloorNames.add(
                        Utility.getCorrectString(
                            qFloorPlan.info["nameEn"],
                            qFloorPlan.info["nameTc"],
                            qFloorPlan.info["nameSc"]
                        )
                    )
                    floorNames.add(qFloorPlan.name)

                    // Maps each floor plan id to its localized label. generatePathAndDescription
                    // uses these maps to find the building a route segment belongs to.
                    buildingObj.mapFloorplanIDs.put(
                        qFloorPlan.id,
                        Utility.getCorrectString(
                            qFloorPlan.info["nameEn"],
                            qFloorPlan.info["nameTc"],
                            qFloorPlan.info["nameSc"]
                        )
                    )
                }

                alBuildings.add(buildingObj)
            }
        }
    }

    companion object {
        /**
         * A null bundle becomes an empty one, so later reads of arguments always find a Bundle.
         */
        fun newInstance(bundle: Bundle?): FloorPlanNaviFragment {
            val fragment = FloorPlanNaviFragment()
            fragment.arguments = bundle ?: Bundle()
            return fragment
        }
    }

    /**
     * Registered only when the data was not ready in onActivityCreated. The floor lists are
     * rebuilt first because they were empty when first built.
     */
    internal var mDataReadyListener: MallNavigationDataManager.MallNavigationDataReadyListener =
        object : MallNavigationDataManager.MallNavigationDataReadyListener {
            override fun onMallNavigationDataReady() {
                initFloorNames()
                doAfterMapDataReady()
            }
        }

    /**
     * Chooses the first screen from the arguments, and the shop_inited flag keeps the pin and
     * promo branches from running twice. bundle_navi_to_uuid together with
     * bundle_navi_to_uuid_search opens the search activity for a route to that node; without the
     * search key the node is pinned after 400 ms. A promo value is tried first as a floor plan id
     * and then as a node uuid. A facility category opens the search activity with that category.
     * Anything else shows the default floor.
     */
    fun doAfterMapDataReady() {
        val bundle = arguments
        if (bundle != null &&
            bundle.containsKey("bundle_navi_to_uuid") &&
            !bundle.containsKey("shop_inited")
        ) {
            if (bundle.containsKey("bundle_navi_to_uuid_search")) {
                // Leaves the first floor to onResume, which runs after this and shows the default
                // floor unless a successful search result arrives first.
                boolInitialized = false
                var uuid = bundle.getString("bundle_navi_to_uuid")
                doProceedToSearchWhenInit(uuid!!)
            } else {
                val uuid = bundle.getString("bundle_navi_to_uuid")
                bundle.putBoolean("shop_inited", true)
                pb?.visibility = View.VISIBLE
                // The 400 ms delay on a new Handler places the pin from a later message rather
                // than inside this call.
                Handler().postDelayed({ showPinWithUUID(uuid!!) }, 400)
            }
        } else if (bundle != null &&
            bundle.containsKey("bundle_navi_from_promo") &&
            !bundle.containsKey("shop_inited")
        ) {
            val floorplanID = bundle.getString("bundle_navi_from_promo")
            bundle.putBoolean("shop_inited", true)
            pb?.visibility = View.VISIBLE
            // foundIndex stays -1 when no floor plan id matches. A null floor plan at some
            // position throws, and the empty catch ends the search there.
            var foundIndex = -1
            var foundFloor = false
            try {
                for (i in floorNames.indices) {
                    val qFloorPlan = getFloorPlanWithPos(i)
                    if (floorplanID.equals(qFloorPlan!!.id, ignoreCase = true)) {
                        foundIndex = i
                        foundFloor = true
                        break
                    }
                }
            } catch (e: Exception) {
            }

            if (foundFloor) {
                showDefaultFloorPlan(foundIndex)
            } else {
                // No floor matched, so the promo value is treated as a node uuid.
                Handler().postDelayed({ showPinWithUUID(floorplanID!!) }, 400)
            }
        } else if (bundle != null &&
            bundle.containsKey("bundle_facility_cat_id") &&
            !bundle.containsKey("shop_inited")
        ) {
            // This key is not marked with shop_inited; onResume removes it instead. Because
            // onResume follows onActivityCreated, this branch runs only once, and the result
            // arrives as request 201.
            boolInitialized = false

            val navIntent = Bundle()
            val intent = Intent(context!!, MallNaviSearchActivity::class.java)
            navIntent.putString("bundle_facility_cat_id", bundle.getString("bundle_facility_cat_id"))
            intent.putExtras(navIntent)
            startActivityForResult(intent, 201)
        } else {
            // -1 selects the floor flagged as default.
            showDefaultFloorPlan(-1)
        }
    }

    /**
     * Opens the search activity with each node whose poi uuid matches, ignoring case. The break
     * leaves only the inner loop, so the scan goes on over the remaining floors.
     */
    fun doProceedToSearchWhenInit(uuid: String) {
        for (s in MallNavigationDataManager.getInstance().mapFloorAllEntityNodeList.keys) {
            val alEntities = MallNavigationDataManager.getInstance().mapFloorAllEntityNodeList[s]!!
            for (entityNode in alEntities) {
                if (entityNode.poi.uuid.equals(uuid, ignoreCase = true)) {
                    Utility.Log("showPinWithUUID floor:$s , uuid=$uuid")

                    startNaviFromAndToActivity(entityNode)
                    break
                }
            }
        }
    }

    /**
     * Picks a floor position, downloads its display image and its black-and-white image, and
     * updates the floor label. A negative posSpecified selects the first floor whose info
     * "default" reads "1"; if none does, selected_floor keeps its current value, which is 0 at
     * start. A missing value prints as "null" through toString and does not match.
     */
    fun showDefaultFloorPlan(posSpecified: Int) {
        // show floor plan
        if (posSpecified < 0) {
            try {
                // get default floor plan from setting
                for (i in floorNames.indices) {
                    val qFloorPlan = getFloorPlanWithPos(i)
                    if (qFloorPlan!!.info["default"].toString().equals("1", ignoreCase = true)) {
                        selected_floor = i
                        break
                    }
                }
            } catch (e: Exception) {
            }

        } else {
            selected_floor = posSpecified
        }

        // Only the display image is skipped when the position has no floor plan.
        // handleFloorSelected and getCurrentDisplayImageBlackWhite still run, and the latter fails
        // inside its own catch.
        if (getFloorPlanWithPos(selected_floor) != null) {
            val qFloorPlan = getFloorPlanWithPos(selected_floor)
            val imageId = qFloorPlan!!.imageId
            getFloorPlan(imageId, null)
        }

        handleFloorSelected(selected_floor)
        getCurrentDisplayImageBlackWhite(selected_floor)
    }

    /**
     * Returns null both for an index outside floorNames, whose exception is caught, and for a name
     * missing from mapFloorPlans.
     */
    fun getFloorPlanWithPos(pos: Int): QFloorPlan? {
        var qFloorPlan: QFloorPlan? = null
        try {
            qFloorPlan = MallNavigationDataManager.getInstance().mapFloorPlans[floorNames[pos]]
        } catch (e: Exception) {
        }

        return qFloorPlan
    }

    /**
     * Looks up the node by poi uuid, ignoring case, in mapFloorAllEntityNodeList, whose keys are
     * floor plan ids. The floor plan with that id gives the floor position through its name, and
     * that floor is loaded with the node pinned once its image arrives. A route on screen is
     * hidden first, because taps are ignored in route mode. No match shows a toast and hides the
     * spinner.
     */
    fun showPinWithUUID(uuid: String) {
        if (isShowingPath) {// remove current path information before giving a pin
            hidePath()
        }

        pb?.visibility = View.VISIBLE
        for (locationUUID in MallNavigationDataManager.getInstance().mapFloorAllEntityNodeList.keys) {
            val alEntities =
                MallNavigationDataManager.getInstance().mapFloorAllEntityNodeList[locationUUID]!!
            for (entityNode in alEntities) {
                if (entityNode.poi.uuid.equals(uuid, ignoreCase = true)) {
                    Utility.Log("showPinWithUUID floor:$locationUUID , uuid=$uuid")

                    for (qFloorPlan in MallNavigationDataManager.getInstance().mapFloorPlans.values) {
                        if (qFloorPlan.id.equals(locationUUID, ignoreCase = true)) {
                            for (i in floorNames.indices) {
                                if (qFloorPlan.name.equals(floorNames[i], ignoreCase = true)) {
                                    handleFloorSelected(i)
                                    val imageId = qFloorPlan.imageId
                                    getFloorPlan(imageId, entityNode)
                                    getCurrentDisplayImageBlackWhite(i)
                                    // Returning here also skips the toast below. The spinner stays
                                    // up until a download callback hides it.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }

        // anything that not returned when code can go until here must be a failure case
        Toast.makeText(context, "No result Found! - uuid=" + uuid, Toast.LENGTH_SHORT).show()
        pb?.visibility = View.GONE
    }

    /**
     * Downloads the floor's second image and pads it by xTrans and yTrans, like the display
     * bitmap, so hit tests use the same coordinates. It takes imageIds[1] unless that equals
     * imageId, in which case it takes imageIds[0]; a single entry is used as is, and an empty list
     * falls back to imageId. With imageId A, both [A, B] and [B, A] give B. The old bitmap is
     * recycled first, so until the download ends hit tests see null and take the nearest node by
     * distance.
     */
    private fun getCurrentDisplayImageBlackWhite(floor: Int) {
        try {
            pb?.visibility = View.VISIBLE
            // Do clean up
            if (currentDisplayBitmapBlackWhite != null) {
                currentDisplayBitmapBlackWhite!!.recycle()
                currentDisplayBitmapBlackWhite = null
            }
            val qFloorPlan = MallNavigationDataManager.getInstance().mapFloorPlans[floorNames[floor]]!!
            // get correct floorplan
            var imageID = qFloorPlan.imageId

            if (qFloorPlan.imageIds.size > 1) {
                imageID = qFloorPlan.imageIds[1]
                if (imageID.equals(qFloorPlan.imageId, ignoreCase = true)) {
                    imageID = qFloorPlan.imageIds[0]
                }
            } else if (qFloorPlan.imageIds.size > 0) {
                imageID = qFloorPlan.imageIds[0]
            }

            val qDataManager = QTracker.load().obtainDataManager(context)
            val qBitmapManager = qDataManager.bitmapManager
            qBitmapManager.downloadAsBitmap(imageID, object : QDataCallback<Bitmap>() {
                override fun onSuccess(image: Bitmap) {
                    pb?.visibility = View.GONE
                    // get width and height of the image
                    val width = image.width
                    val height = image.height

                    // create a bitmap instance for drawing the image without the green pin
                    currentDisplayBitmapBlackWhite = Bitmap.createBitmap(
                        width + xTrans,
                        height + yTrans,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(currentDisplayBitmapBlackWhite!!)

                    // The image is drawn at the offset and the margin stays transparent.
                    // Transparent pixels read as black in hit tests, so taps in the margin find
                    // nothing.
                    canvas.drawBitmap(image, xTrans.toFloat(), yTrans.toFloat(), Paint())
                }

                override fun onError(i: Int) {
                    pb?.visibility = View.GONE
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Downloads a floor's display image. On success, handleGetFloorPlanSuccessAndPin shows it and
     * pins entityNode when one is given; on error only the spinner is hidden and the old image
     * stays.
     */
    private fun getFloorPlan(imageID: String, entityNode: QEntityNode?) {
        try {
            pb?.visibility = View.VISIBLE
            val qDataManager = QTracker.load().obtainDataManager(context)
            val qBitmapManager = qDataManager.bitmapManager

            qBitmapManager.downloadAsBitmap(imageID, object : QDataCallback<Bitmap>() {
                override fun onSuccess(image: Bitmap) {
                    handleGetFloorPlanSuccessAndPin(image, entityNode)
                }

                override fun onError(i: Int) {
                    pb?.visibility = View.GONE
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Replaces the padded base bitmap and shows a mutable copy of it, so later pins never draw on
     * the base. Pinning needs this new base, which is why it runs only after the download.
     */
    internal fun handleGetFloorPlanSuccessAndPin(image: Bitmap, entityNode: QEntityNode?) {
        pb?.visibility = View.GONE
        // get width and height of the image
        val width = image.width
        val height = image.height

        // create a bitmap instance for drawing the image without the green pin
        currentDisplayBitmapWithoutPinTrans = Bitmap.createBitmap(
            width + xTrans,
            height + yTrans,
            Bitmap.Config.ARGB_8888
        )

        val canvasWithXTrans = Canvas(currentDisplayBitmapWithoutPinTrans!!)

        canvasWithXTrans.drawBitmap(image, xTrans.toFloat(), yTrans.toFloat(), Paint())

        val bm = currentDisplayBitmapWithoutPinTrans!!.copy(currentDisplayBitmapWithoutPinTrans!!.config, true)

        this.animatedFloorPlanView!!.setImageBitmapReset(bm, 0, true)

        if (entityNode != null) {
            // for showing the pin of given uuid
            touchDownAtEntityPos(entityNode)
        }
    }

    /**
     * Returns the entity to pin for a tap in bitmap coordinates, or null. Only entities of the
     * floor at selected_floor are considered, sorted by squared distance. When the black-and-white
     * image exists, the tap must land on a white pixel; then up to ten of the nearest entities are
     * tried in order, and the first whose straight line to the tap crosses only white pixels wins.
     * A tap on black, or on any other colour, gives null.
     */
    private fun getNearestLocationUUIDFromXY(eventX: Int, eventY: Int): QEntityNode? {
        // 1. retrieve all entities of the floor plan currently drawn
        // 2. calculate distances to all entities
        // 3. sort with increasing order of distance
        // 4. go through from smaller to bigger distances and take the first entity
        //    whose straight line to the event point crosses only white pixels

        // assign pointx and pointy
        var eventX = eventX
        var eventY = eventY
        // Negative tap coordinates are clamped to 0.
        eventX = Math.max(eventX, 0)
        eventY = Math.max(eventY, 0)

        // nothing actually happen if no entity data given
        val alEntitiesAtCurrentDisplayFloor = MallNavigationDataManager.getInstance().mapFloorAllEntityNodeList
        val mapCurrentFloor = MallNavigationDataManager.getInstance().mapFloorPlans
        val qFloorPlan = mapCurrentFloor[floorNames[selected_floor]]

        // retrieving entity data
        val alEntityNode =
            (if (qFloorPlan == null) null else alEntitiesAtCurrentDisplayFloor[qFloorPlan.id]) ?: return null

        // filter out all event points
        val alEntityNodeNoEventPoint = alEntityNode.filter { input -> input.poi.category.name != "Event Point" }

        // With no entities there is no nearest one.
        if (alEntityNode.size == 0)
            return null

        // with entity data given, proceed with floor plan background checking and
        // calculate all distances of all entity to the event point
        val alDistance = ArrayList<MallNavigationDataManager.Distance>()

        val iMaxEntitySizeForDebug = alEntityNode.size
        if (iMaxEntitySizeForDebug > 0) {
            // add and sort
            for (i in 0 until iMaxEntitySizeForDebug) {
                // Entity coordinates are unpadded, so xTrans and yTrans are added before comparing
                // with the padded tap. With xTrans 300, an entity at x 100 and a tap at x 420
                // differ by 100 - 420 + 300 = -20. The stored value is the squared distance, which
                // sorts the same way as the distance.
                alDistance.add(
                    MallNavigationDataManager.Distance(
                        i,
                        ((alEntityNode[i].x - eventX + xTrans)
                                * (alEntityNode[i].x - eventX + xTrans)
                                + (alEntityNode[i].y - eventY + yTrans)
                                * (alEntityNode[i].y + yTrans - eventY)).toDouble()
                    )
                )
            }
        }

        // nothing actually happen even though distance calculated
        if (alDistance.size > 0)
            // The code below takes alDistance[0] as the nearest and walks upward from it, so it
            // relies on Distance ordering smaller values first.
            alDistance.sort()


        // find the bitmap for checking out of bound event
        val img = currentDisplayBitmapBlackWhite

        // handle when no image return
        if (img == null) {
            Utility.Log("Floor Plan Fragment", "On Touch -> No Black White Image so return smallest distance")

            // Without the black-and-white image no reachability test is possible, so the closest
            // entity by distance is returned.
            return alEntityNode[alDistance[0].location]
        }

        // 0xAARRGGBB
        var backgroundPixel = img.getPixel(eventX, eventY)
        val red = (backgroundPixel and 0x00ff0000) shr 16
        val green = (backgroundPixel and 0x0000ff00) shr 8
        val blue = (backgroundPixel and 0x000000ff) shr 0

        // check if the event point on Transparent BG(RGB data - Black) or White BG
        if (red <= rgb_tolerance && green <= rgb_tolerance && blue <= rgb_tolerance) {
            Utility.Log("FloorPlanFragment", "onTouch on a black pixel.")
            return null
        } else if (red > 255 - rgb_tolerance && green > 255 - rgb_tolerance && blue > 255 - rgb_tolerance) {

            // find all points must through before arrive target
            var i = 0
            var throughPoint = true

            while (throughPoint && i < 10) {
                val targetX =
                    alEntityNode[alDistance[i].location].x.toInt() + xTrans    // node x
                val targetY =
                    alEntityNode[alDistance[i].location].y.toInt() + yTrans    // node y
                val smallX: Int
                val bigX: Int
                val smallY: Int
                val bigY: Int

                // bigX and smallX order the two x values, while bigY and smallY are the y of the
                // point with bigX and the y of the other point, so they pair coordinates rather
                // than order the y values. A tap at (500, 200) and a node at (300, 400) give bigX
                // 500, bigY 200, smallX 300 and smallY 400.
                bigX = if (eventX > targetX) eventX else targetX
                smallX = if (eventX > targetX) targetX else eventX

                bigY = if (eventX > targetX) eventY else targetY
                smallY = if (eventX > targetX) targetY else eventY

                // find slope
                val slope = (bigY - smallY).toFloat() / (bigX - smallX).toFloat()

                // find intercept y
                val interceptY = (bigY - bigX * slope).toInt()

                var lineAllWhite = true

                // Takes one sample per column from smallX up to, but not including, bigX, with y
                // clamped into the bitmap. A steep line therefore skips rows between samples.
                for (j in smallX until bigX) {
                    var pointY = (slope * j + interceptY).toInt()
                    val pointX: Int
                    if (j < 0) {
                        pointX = 0
                    } else {
                        if (eventX > currentDisplayBitmapBlackWhite!!.width - 1) {
                            eventX = currentDisplayBitmapBlackWhite!!.width - 1
                        }
                        pointX = j
                    }
                    if (pointY < 0) {
                        pointY = 0
                    } else if (pointY > currentDisplayBitmapBlackWhite!!.height - 1) {
                        pointY = currentDisplayBitmapBlackWhite!!.height - 1
                    }
                    backgroundPixel = currentDisplayBitmapBlackWhite!!.getPixel(pointX, pointY)

                    // check if non-white pixel exists by checking the background
                    val back_green = (backgroundPixel and 0x0000ff00) shr 8
                    val back_blue = (backgroundPixel and 0x000000ff) shr 0

                    // check if out of bound
                    val checkBackgroundNotTransparent = (Math.abs(((backgroundPixel and 0x00ff0000) shr 16) - 255)
                            <= rgb_tolerance && Math.abs(back_green - 255) <= rgb_tolerance && Math.abs(back_blue - 255) <= rgb_tolerance)

                    if (!checkBackgroundNotTransparent) {
                        // non-white pixel found, take it as out of bound
                        lineAllWhite = false
                        break
                    }
                }

                // A blocked line moves on to the next nearest entity. If every line tried is
                // blocked, throughPoint stays true and null is returned.
                if (!lineAllWhite) {
                    // get second entity node, because not through
                    i++
                } else {
                    throughPoint = false
                }
            }

            // i, is the location for entity nearest without any pass
            return if (!throughPoint) {
                alEntityNode[alDistance[i].location]
            } else {
                null
            }
        } else {
            // A colour that is neither black nor white, such as grey (128, 128, 128), is only
            // logged and falls through to null.
            Utility.Log("FloorPlanFragment", "onTouch on a non - white pixel")
            Utility.Log(
                "FloorPlanFragment",
                "non-white (r,g,b)=(r=$red,g=$green,b=$blue)"
            )
        }

        // cannot be touched if check failed
        return null
    }

    /**
     * Event points are only zoomed to and get no callout. Other nodes get a callout drawn on a
     * copy of the base bitmap and are then centred. Any failure while drawing puts the unpinned
     * base back on the view.
     */
    private fun touchDownAtEntityPos(entityNode: QEntityNode) {
        pb?.visibility = View.GONE

        if (entityNode.poi.category.name == "Event Point") {
            zoomTo(entityNode.x.toDouble(), entityNode.y.toDouble(), true)
            return
        }

        try {
            val bmp = currentDisplayBitmapWithoutPinTrans!!.copy(currentDisplayBitmapWithoutPinTrans!!.config, true)
            val newBitmap = pinLocationOnImage(bmp, entityNode)

            this.animatedFloorPlanView!!.setImageBitmap(newBitmap)

            Utility.Log("Touch rect zoom: x=" + entityNode.x + xTrans + " y=" + entityNode.y + yTrans)

            zoomTo(entityNode.x.toDouble(), entityNode.y.toDouble(), true)

        } catch (ex: Exception) {
            ex.printStackTrace()

            // Passes the base bitmap object itself, not a copy, to the view.
            this.animatedFloorPlanView!!.setImageBitmapReset(currentDisplayBitmapWithoutPinTrans!!, 0, true)
        }

    }

    /**
     * Returns a copy of bmp with a callout for entityNode drawn on it and records the callout's
     * tap rectangle. The callout layout is inflated, measured exactly at 130 by 110 dp, rendered
     * through the drawing cache, and placed with its bottom-edge centre on the node: left at x -
     * width / 2 + xTrans, top at y - height + yTrans. The rectangle map is cleared first, so only
     * one pin's rectangle exists at a time.
     */
    private fun pinLocationOnImage(bmp: Bitmap, entityNode: QEntityNode): Bitmap {
        mapRectDirectionButton.clear()

        entityNodePinnedOnMap = entityNode
        val mPaint = Paint()

        // safe bitmap copy
        val mBitmap = bmp.copy(bmp.config, true)
        val mCanvas = Canvas(mBitmap)

        val layout =
            LayoutInflater.from(context!!).inflate(R.layout.layout_navigation_pin, null)

        val metrics = resources
        val rect_canvas_width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            130f,
            metrics.displayMetrics
        ).toInt() // convert dp into px
        val rect_canvas_height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            110f,
            metrics.displayMetrics
        ).toInt() // convert dp into px

        val rect_canvas_additional_paddingLeftRight = dp(10)
        val rect_canvas_additional_paddingBottom = dp(24)

        val info = entityNode.poi.info
        var displayShopName: String?
        var displayShopNO: String?
        try {
            // The label depends on the kind of node. A poi uuid starting with FA takes the
            // facility name keys for the first line and the same keys with a 1 suffix for the
            // second. The Shop category takes the shop name and the shop number, and anything else
            // takes the generic name and the shop number. An exception in the name lookups leaves
            // both lines empty.
            if (entityNode.poi.uuid.startsWith("FA")) {
                displayShopName = Utility.getCorrectString(
                    info[MallNavigationDataManager.ENTITY_INFO_FACINAMEEN],
                    info[MallNavigationDataManager.ENTITY_INFO_FACINAMETC],
                    info[MallNavigationDataManager.ENTITY_INFO_FACINAMESC]
                )

                try {
                    displayShopNO = Utility.getCorrectString(
                        info[MallNavigationDataManager.ENTITY_INFO_FACINAMEEN + "1"],
                        info[MallNavigationDataManager.ENTITY_INFO_FACINAMETC + "1"],
                        info[MallNavigationDataManager.ENTITY_INFO_FACINAMESC + "1"]
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    displayShopNO = ""
                }

            } else if (entityNode.poi.category.name == "Shop") {
                displayShopName = Utility.getCorrectString(
                    info[MallNavigationDataManager.ENTITY_INFO_SHOPNAMEEN],
                    info[MallNavigationDataManager.ENTITY_INFO_SHOPNAMETC],
                    info[MallNavigationDataManager.ENTITY_INFO_SHOPNAMESC]
                )

                try {
                    displayShopNO = info[MallNavigationDataManager.ENTITY_INFO_SHOPNO]
                } catch (e: Exception) {
                    e.printStackTrace()
                    displayShopNO = ""
                }

            } else {
                displayShopName = Utility.getCorrectString(
                    info[MallNavigationDataManager.ENTITY_INFO_NAMEEN],
                    info[MallNavigationDataManager.ENTITY_INFO_NAMETC],
                    info[MallNavigationDataManager.ENTITY_INFO_NAMESC]
                )

                try {
                    displayShopNO = info[MallNavigationDataManager.ENTITY_INFO_SHOPNO]
                } catch (e: Exception) {
                    e.printStackTrace()
                    displayShopNO = ""
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            displayShopName = ""
            displayShopNO = ""
        }

        val id = entityNode.poi.id
        mapPinLocation[id] = info

        val tvShopName = layout.findViewById<TextView>(R.id.tv_pin_shopname)
        tvShopName.text = displayShopName
        val tvShopNO = layout.findViewById<TextView>(R.id.tv_pin_location)
        tvShopNO.text = displayShopNO

        layout.layoutParams = LinearLayout.LayoutParams(
            rect_canvas_width,
            rect_canvas_height
        )

        layout.measure(
            View.MeasureSpec.makeMeasureSpec(
                rect_canvas_width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                rect_canvas_height,
                View.MeasureSpec.EXACTLY
            )
        )

        layout.layout(0, 0, rect_canvas_width, rect_canvas_height)
        // The drawing cache yields a bitmap of the laid-out view without attaching the view to a
        // window; Bitmap.createBitmap takes that image before caching is switched off.
        layout.isDrawingCacheEnabled = true
        layout.buildDrawingCache()
        val bitmapCanvasWithText = Bitmap.createBitmap(
            rect_canvas_width,
            rect_canvas_height,
            Bitmap.Config.ARGB_8888
        )

        val bitmapStatic = Bitmap.createBitmap(layout.drawingCache)

        layout.isDrawingCacheEnabled = false

        mCanvas.drawBitmap(
            bitmapStatic,
            (entityNode.x - rect_canvas_width / 2 + xTrans).toFloat(),
            (entityNode.y - rect_canvas_height + yTrans).toFloat(),
            mPaint
        )

        // Tap rectangle in padded bitmap coordinates. It is inset 10 dp from the callout's left
        // edge and by the layout's right padding from its right edge, and runs from the layout's
        // top padding down to 24 dp above the node, leaving out the bottom 24 dp of the callout.
        val rectAreaDirectionClickable = Rect(
            entityNode.x.toInt() + xTrans - rect_canvas_width / 2 + rect_canvas_additional_paddingLeftRight,
            entityNode.y.toInt() - rect_canvas_height + yTrans + layout.paddingTop,
            entityNode.x.toInt() + xTrans + rect_canvas_width / 2 - layout.paddingRight,
            entityNode.y.toInt() - rect_canvas_additional_paddingBottom + yTrans
        )

        mapRectDirectionButton[entityNode.poi.id] = rectAreaDirectionClickable

        bitmapStatic.recycle()

        return mBitmap
    }

    /**
     * Opens the search activity with this node as the destination, passing its poi uuid and a name
     * chosen the same way as in pinLocationOnImage. The result comes back as request 201.
     */
    private fun startNaviFromAndToActivity(entityNode: QEntityNode) {
        val navIntent = Intent(context, MallNaviSearchActivity::class.java)

        val info = entityNode.poi.info
        var shopName: String?
        try {
            if (entityNode.poi.uuid.startsWith("FA")) {
                shopName = Utility.getCorrectString(
                    info[MallNavigationDataManager.ENTITY_INFO_FACINAMEEN],
                    info[MallNavigationDataManager.ENTITY_INFO_FACINAMETC],
                    info[MallNavigationDataManager.ENTITY_INFO_FACINAMESC]
                )
            } else if (entityNode.poi.category.name == "Shop") {
                shopName = Utility.getCorrectString(
                    info[MallNavigationDataManager.ENTITY_INFO_SHOPNAMEEN],
                    info[MallNavigationDataManager.ENTITY_INFO_SHOPNAMETC],
                    info[MallNavigationDataManager.ENTITY_INFO_SHOPNAMESC]
                )
            } else {
                shopName = Utility.getCorrectString(
                    info[MallNavigationDataManager.ENTITY_INFO_NAMEEN],
                    info[MallNavigationDataManager.ENTITY_INFO_NAMETC],
                    info[MallNavigationDataManager.ENTITY_INFO_NAMESC]
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            shopName = ""
        }

        val navIntentBundle = Bundle()
        navIntentBundle.putString("bundle_navi_to_uuid", entityNode.poi.uuid)
        navIntentBundle.putString("bundle_navi_to_shop_name", shopName)
        navIntent.putExtras(navIntentBundle)
        startActivityForResult(navIntent, 201)
    }

    /**
     * Zooms to zoom_scale when the current scale is smaller, then passes viewScrollBy the gap
     * between the view centre and the padded target. The centre is mapped into bitmap units
     * through the inverted image matrix. For example, a centre at bitmap (600, 500) and a target
     * at (700, 450) give a scroll of (-100, 50). The gap is measured at the current scale, before
     * the 200 ms zoom runs.
     */
    internal fun zoomTo(xPos: Double, yPos: Double, needModify: Boolean) {
        val targetX = (xTrans + xPos).toFloat()
        val targetY = (yTrans + yPos).toFloat()

        Utility.Log("positions", "original xPos=$xPos" + "original yPos=" + yPos)

        val currentView = animatedFloorPlanView
        val currentScale = currentView!!.scale

        val imageMatrix = currentView.imageMatrix
        val invertMatrix = Matrix()
        imageMatrix.invert(invertMatrix)
        val pixelPoint = FloatArray(2)
        pixelPoint[0] = currentView.width.toFloat() / 2
        pixelPoint[1] = currentView.height.toFloat() / 2
        invertMatrix.mapPoints(pixelPoint)

        val diffX = pixelPoint[0] - targetX
        val diffY = pixelPoint[1] - targetY

        if (currentView.scale < zoom_scale)
            currentView.zoomTo(zoom_scale, 200f)

        viewScrollBy(diffX, diffY, 200f)
    }

    /**
     * Animates scrollBy over durationMs along Cubic.easeOut, one step per posted message. Each run
     * computes the eased total so far and scrolls only the change since the last run, so the steps
     * add up to the eased value at durationMs. Once currentMs reaches durationMs, the runnable is
     * not posted again.
     */
    fun viewScrollBy(distanceX: Float, distanceY: Float, durationMs: Float) {
        val startTime = System.currentTimeMillis()
        mHandler.post(object : Runnable {
            var old_x: Float = 0f
            var old_y: Float = 0f

            override fun run() {
                // Stops quietly when the view is gone.
                if (animatedFloorPlanView == null)
                    return
                val now = System.currentTimeMillis()

                // currentMs stops at end_ms since the animation is done
                val currentMs = Math.min(durationMs, (now - startTime).toFloat())
                val x = Cubic.easeOut(currentMs, 0f, distanceX, durationMs)
                val y = Cubic.easeOut(currentMs, 0f, distanceY, durationMs)
                animatedFloorPlanView!!.scrollBy(x - old_x, y - old_y)
                old_x = x
                old_y = y

                if (currentMs < durationMs) {
                    mHandler.post(this)
                }
            }
        })
    }

    /**
     * Only switches the bars back to search mode; the drawn path stays in the view until another
     * image is set.
     */
    private fun hidePath() {
        updateTopPathFindingLayoutWhenHidePath()
    }

    /**
     * Returns the floor name, the key in mapFloorPlans, for a floor plan id compared exactly, or
     * null when none matches.
     */
    fun getFloorPlanNameFromID(floorplanID: String): String? {
        var name: String? = null
        for (key in MallNavigationDataManager.getInstance().mapFloorPlans.keys) {
            val qFloorPlan = MallNavigationDataManager.getInstance().mapFloorPlans[key]
            if (floorplanID == qFloorPlan!!.id) {
                name = key
                break
            }
        }
        return name
    }

    /**
     * Returns the floor position for a floor plan id. Both the first floor and an id with no match
     * give 0.
     */
    fun convertFloorplanIDToPos(floorplanID: String): Int {
        var posResult = 0

        for (key in MallNavigationDataManager.getInstance().mapFloorPlans.keys) {
            val qFloorPlan = MallNavigationDataManager.getInstance().mapFloorPlans[key]
            if (floorplanID == qFloorPlan!!.id) {
                posResult = convertFloorplanNameToPos(key)
                break
            }
        }

        return posResult
    }

    /**
     * Returns the index of floorname in floorNames, ignoring case, or 0 when it is absent.
     */
    fun convertFloorplanNameToPos(floorname: String): Int {
        var posResult = 0

        for (i in floorNames.indices) {
            if (floorname.equals(floorNames[i], ignoreCase = true)) {
                posResult = i
                break
            }
        }

        return posResult
    }

    /**
     * Returns the first node whose poi uuid matches, ignoring case, in the map's iteration order
     * over all floors, or null.
     */
    internal fun getNodeFromUUID(uuid: String): QEntityNode? {
        for (locationUUID in MallNavigationDataManager.getInstance().mapFloorAllEntityNodeList.keys) {
            val alEntities =
                MallNavigationDataManager.getInstance().mapFloorAllEntityNodeList[locationUUID]!!
            for (entityNode in alEntities) {
                if (entityNode.poi.uuid.equals(uuid, ignoreCase = true)) {
                    Utility.Log("showPinWithUUID floor:$locationUUID , uuid=$uuid")

                    return entityNode
                }
            }
        }
        return null
    }

    /**
     * Needs both uuids non-empty and different (ignoring case), and both found on some floor.
     * Otherwise it returns without loading a route. It is called from the main thread, in
     * onActivityResult and in doSwapToAndFrom, as it sets views and the tap rectangles.
     */
    internal fun startPathFindingWithUUID(mUUIDFrom: String?, mUUIDTo: String?) {
        if(activity==null) return

        if (mUUIDFrom == null || mUUIDTo == null || mUUIDFrom.length == 0 || mUUIDTo.length == 0 || mUUIDFrom.equals(mUUIDTo, ignoreCase = true)) {
            return
        }

        // A route has no pin, so the pin's tap rectangle is dropped.
        mapRectDirectionButton.clear()

        entityNodeFrom = getNodeFromUUID(mUUIDFrom)
        entityNodeTo = getNodeFromUUID(mUUIDTo)

        if (entityNodeFrom == null || entityNodeTo == null) {
            // Hides the spinner that the callers showed.
            pb?.visibility = View.GONE
            return
        }

        QTracker.load().obtainDataManager(context).loadRoute(
            entityNodeFrom!!.nodeNumber,
            entityNodeTo!!.nodeNumber,
            object : QDataCallback<QRoute>() {
                override fun onSuccess(body: QRoute?) {
                    pb?.visibility = View.GONE

                    // The next line shows the route bar regardless. It is switched back only if
                    // the segment list reaching generatePathAndDescription ends up empty.
                    if(body!=null && body.paths.size==0){// hide path finding top bar as no paths
                        updateTopPathFindingLayoutWhenHidePath()
                    }
                    updateTopPathFindingLayoutOutForPath()
                    var alMallPath = MallNavigationDataManager.getInstance().separateRouteByFloorPlan(body!!.paths)

                    // Walking backwards keeps the indices valid while removing. Segments with null
                    // nodes or a single node are dropped.
                    for (i in alMallPath.indices.reversed()) {
                        if (alMallPath[i].alNodes != null && alMallPath[i].alNodes!!.size == 1) {
                            alMallPath.removeAt(i)
                        }else if(alMallPath[i].alNodes==null){
                            alMallPath.removeAt(i)
                        }
                    }
                    // Reset so the first getImageForDrawingPath(0) is not skipped when the
                    // previous route was also showing step 0.
                    currentNavigationStep = -1

                    generatePathAndDescription(alMallPath)
                    // Frees doSwapToAndFrom for the next swap.
                    doSwappingPath = false
                }

                override fun onError(i: Int) {
                    pb?.visibility = View.GONE
                    // Returns to search mode. setStartAnimation receives false and nulls, and any
                    // failure there is only logged.
                    updateTopPathFindingLayoutWhenHidePath()
                    try{
                        if(animatedFloorPlanView!=null)
                            animatedFloorPlanView!!.setStartAnimation(false, null, null, null, null)
                    }catch(e: Exception){
                        e.printStackTrace()
                    }
                    doSwappingPath = false
                }
            })
    }

    /**
     * One entry per kept route segment, in route order. The pager's page index and
     * currentNavigationStep both index into this list.
     */
    internal var alRouteDesc: ArrayList<RouteDescForFloor> = ArrayList()
    /**
     * Segments of the current route, with null and single-node segments removed.
     */
    internal var alMallNavigationPaths = ArrayList<MallNaviPathListObj>()

    /**
     * Labels and positions of the route's first and last nodes. drawWayPath sets them for the
     * segment that contains those nodes and clears them when it draws any other segment; ending
     * route mode clears them too.
     */
    internal var startObj: MallNaviLocationObj? = null
    internal var endObj: MallNaviLocationObj? = null

    /**
     * Search mode: the from/to bar and the route pager hide, the search bar and floor label show,
     * and the image's bottom margin goes back to 0. isShowingPath reads clTopDirection, so this
     * call is what ends route mode.
     */
    internal fun updateTopPathFindingLayoutWhenHidePath() {
        clTopDirection?.visibility = View.GONE
        llTopSearchBar?.visibility = View.VISIBLE
        tvFloorButton?.visibility = View.VISIBLE
        rlRouteDisplay?.visibility = View.GONE
        val params = animatedFloorPlanView!!.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = 0
        startObj = null
        endObj = null
    }

    /**
     * Route mode, the reverse of updateTopPathFindingLayoutWhenHidePath. The from and to labels
     * are filled from entityNodeFrom and entityNodeTo.
     */
    internal fun updateTopPathFindingLayoutOutForPath() {
        llTopSearchBar?.visibility = View.GONE
        clTopDirection?.visibility = View.VISIBLE
        tvFloorButton?.visibility = View.GONE
        rlRouteDisplay?.visibility = View.VISIBLE

        val params = animatedFloorPlanView!!.layoutParams as RelativeLayout.LayoutParams

        // bottom margin for not blocking direction text
        params.bottomMargin = dp(90)

        tvShopFrom?.text = MallNavigationDataManager.getDisplayNameForEntityNode(entityNodeFrom)
        tvShopTo?.text = MallNavigationDataManager.getDisplayNameForEntityNode(entityNodeTo)
    }

    /**
     * Turns route segments into per-step descriptions, draws step 0 and fills the pager. An empty
     * list returns to search mode. The list is filtered again for null and single-node segments;
     * if none remain, the method only logs and leaves route mode as it was.
     */
    private fun generatePathAndDescription(alMallPath: ArrayList<MallNaviPathListObj>) {
        pb?.visibility = View.GONE

        alMallNavigationPaths = alMallPath

        if (alMallNavigationPaths.size == 0) {
            Utility.Log("generatePath", "Path not found!")
            updateTopPathFindingLayoutWhenHidePath()
            return
        }

        for (i in alMallNavigationPaths.indices.reversed()) {
            if (alMallNavigationPaths[i].alNodes != null && alMallNavigationPaths[i].alNodes!!.size == 1) {
                alMallNavigationPaths.removeAt(i)
            }else if(alMallNavigationPaths[i].alNodes==null){
                alMallNavigationPaths.removeAt(i)
            }
        }

        if (alMallNavigationPaths.size == 0) {
            Utility.Error("Path ERROR! size=0")
            return
        } else {
            alRouteDesc = ArrayList()
            for (i in alMallNavigationPaths.indices) {
                val routeDescForFloor = RouteDescForFloor()
                routeDescForFloor.isLift = alMallNavigationPaths[i].byLift
                routeDescForFloor.floorplanID = alMallNavigationPaths[i].floorplan_id

                // check all buildings
                for (buildingObj in alBuildings) {
                    val currentFloorPlanID = routeDescForFloor.floorplanID
                    if (currentFloorPlanID != null && buildingObj.mapFloorplanIDs.containsKey(currentFloorPlanID)) {
                        routeDescForFloor.currentBuilding = buildingObj.buildingName
                        routeDescForFloor.currentFloorName =
                                displayFloorNames[convertFloorplanIDToPos(currentFloorPlanID)]

                        for (key in MallNavigationDataManager.getInstance().mapFloorPlans.keys) {
                            if (routeDescForFloor.floorplanID == MallNavigationDataManager.getInstance().mapFloorPlans[key]!!.id) {
                                routeDescForFloor.isCarpark = MallNavigationDataManager.getInstance().mapFloorPlans[key]?.info?.get("isCarpark") == "1"

                                if (routeDescForFloor.isCarpark) {
                                    val floorPlan = MallNavigationDataManager.getInstance().mapFloorPlans[key]!!
                                    routeDescForFloor.currentFloorName = Utility.getCorrectString(
                                        floorPlan.info["nameEn"],
                                        floorPlan.info["nameTc"],
                                        floorPlan.info["nameSc"]
                                    )
                                }
                                break
                            }
                        }
                    }
                }

                // floorBlackWhiteImage takes imageIds[1], else imageIds[0], else imageId; unlike
                // getCurrentDisplayImageBlackWhite, it does not compare imageIds[1] with imageId.
                // An exception here skips adding this step to alRouteDesc.
                try {
                    for (key in MallNavigationDataManager.getInstance().mapFloorPlans.keys) {
                        if (MallNavigationDataManager.getInstance().mapFloorPlans[key]!!.id == alMallNavigationPaths[i].floorplan_id) {
                            routeDescForFloor.floorImage =
                                    MallNavigationDataManager.getInstance().mapFloorPlans[key]!!.imageId

                            try {
                                val floorPlan = MallNavigationDataManager.getInstance().mapFloorPlans[key]!!
                                if (floorPlan.imageIds != null && floorPlan.imageIds.size > 1)
                                    routeDescForFloor.floorBlackWhiteImage = floorPlan.imageIds[1]
                                else if (floorPlan.imageIds != null && floorPlan.imageIds.size > 0)
                                    routeDescForFloor.floorBlackWhiteImage = floorPlan.imageIds[0]
                                else
                                    routeDescForFloor.floorBlackWhiteImage = floorPlan.imageId
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            break
                        }
                    }

                    // Every step carries the destination's display name.
                    if (entityNodeTo != null) {
                        routeDescForFloor.shopName = MallNavigationDataManager.getDisplayNameForEntityNode(entityNodeTo)
                    }
                    alRouteDesc.add(routeDescForFloor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Use the first path for drawing on current floor

            getImageForDrawingPath(0)

            // Setup ViewPager
            setupViewPagerForRoutes(alRouteDesc)

            updateTopPathFindingLayoutOutForPath()
        }
    }

    /**
     * Shows route step step, returning at once when that step is already drawn. Otherwise it moves
     * selected_floor to the step's floor, recycles both padded bitmaps, starts the black-and-white
     * download, and downloads the floor image into a DrawingPathImageCallback built with the step
     * and this fragment. The view is made invisible here, and nothing in this method shows it
     * again. An unknown floor plan id falls back to position 0.
     */
    private fun getImageForDrawingPath(step: Int) {
        if (currentNavigationStep == step) {
            return
        }

        currentNavigationStep = step

        val newFloorplanId = alRouteDesc[step].floorplanID // id string for change floor

        selected_floor = convertFloorplanIDToPos(newFloorplanId!!)

        pb?.visibility = View.VISIBLE
        animatedFloorPlanView?.visibility = View.INVISIBLE
        try {
            if (currentDisplayBitmapWithoutPinTrans != null) {
                currentDisplayBitmapWithoutPinTrans!!.recycle()
                currentDisplayBitmapWithoutPinTrans = null
            }

            if (currentDisplayBitmapBlackWhite != null) {
                currentDisplayBitmapBlackWhite!!.recycle()
                currentDisplayBitmapBlackWhite = null
            }

            getCurrentDisplayImageBlackWhite(selected_floor)

            val currentFloorPlan = MallNavigationDataManager.getInstance().mapFloorPlans[floorNames[selected_floor]]

            val qDataManager = QTracker.load().obtainDataManager(context)
            val qBitmapManager = qDataManager.bitmapManager

            qBitmapManager.downloadAsBitmap(currentFloorPlan!!.imageId, DrawingPathImageCallback(step, this))
        } catch (e: Exception) {
        }

    }

    /**
     * Draws the segment's end markers on a mutable copy of image and returns that copy. The path
     * line itself is not drawn here; its points are only stored in alDrawPaths, shifted by xTrans
     * and yTrans. The markers are resource images passed through resizeBitmap at 15 by 15 and
     * centred on the first and last nodes. alPaths must be non-null and non-empty.
     */
    internal fun drawWayPath(image: Bitmap, alPaths: ArrayList<QNode>?, status: PATH_STATUS): Bitmap {
        // create a mutable bitmap from the input image
        val newBitmap = image.copy(image.config, true)
        val canvas = Canvas(newBitmap)
        val paint = Paint()
        startObj = null
        endObj = null

        val resizeWidth = 15
        val resizeHeight = 15

        var pointStart: Bitmap? = null
        var pointEnd: Bitmap? = null

        if (status == PATH_STATUS.START) {
            var bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.pt_start)
            pointStart = BitmapUtils.resizeBitmap(bitmap, resizeWidth, resizeHeight)
            bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.pt_mid)
            pointEnd = BitmapUtils.resizeBitmap(bitmap, resizeWidth, resizeHeight)

            startObj = MallNaviLocationObj(
                MallNavigationDataManager.getDisplayNameForEntityNode(entityNodeFrom),
                MallNavigationDataManager.getMallNavigationPinAddress(entityNodeFrom),
                alPaths!![0].x,
                alPaths[0].y
            )

        } else if (status == PATH_STATUS.INTERMEDIATE) {
            var bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.pt_mid)
            pointStart = BitmapUtils.resizeBitmap(bitmap, resizeWidth, resizeHeight)
            bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.pt_mid)
            pointEnd = BitmapUtils.resizeBitmap(bitmap, resizeWidth, resizeHeight)
        } else if (status == PATH_STATUS.END) {
            var bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.pt_mid)
            pointStart = BitmapUtils.resizeBitmap(bitmap, resizeWidth, resizeHeight)
            bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.pt_end)
            pointEnd = BitmapUtils.resizeBitmap(bitmap, resizeWidth, resizeHeight)

            endObj = MallNaviLocationObj(
                MallNavigationDataManager.getDisplayNameForEntityNode(entityNodeTo),
                MallNavigationDataManager.getMallNavigationPinAddress(entityNodeTo),
                alPaths!![alPaths.size - 1].x,
                alPaths[alPaths.size - 1].y
            )
        } else {
            var bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.pt_start)
            pointStart = BitmapUtils.resizeBitmap(bitmap, resizeWidth, resizeHeight)
            bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.pt_end)
            pointEnd = BitmapUtils.resizeBitmap(bitmap, resizeWidth, resizeHeight)

            startObj = MallNaviLocationObj(
                MallNavigationDataManager.getDisplayNameForEntityNode(entityNodeFrom),
                MallNavigationDataManager.getMallNavigationPinAddress(entityNodeFrom),
                alPaths!![0].x,
                alPaths[0].y
            )
            endObj = MallNaviLocationObj(
                MallNavigationDataManager.getDisplayNameForEntityNode(entityNodeTo),
                MallNavigationDataManager.getMallNavigationPinAddress(entityNodeTo),
                alPaths[alPaths.size - 1].x,
                alPaths[alPaths.size - 1].y
            )
        }

        alDrawPaths = ArrayList()

        val pointArray1 = arrayOf(alPaths!![0].x.toFloat() + xTrans, alPaths[0].y.toFloat() + yTrans)
        alDrawPaths!!.add(pointArray1)
        canvas.drawBitmap(
            pointStart!!,
            alPaths[0].x.toFloat() + xTrans - (pointStart.width / 2).toFloat(),
            alPaths[0].y.toFloat() + yTrans - (pointStart.height / 2).toFloat(),
            paint
        )

        // go through all paths
        for (j in 1 until alPaths.size) {
            val pointArray2 = arrayOf(alPaths[j].x.toFloat() + xTrans, alPaths[j].y.toFloat() + yTrans)

            alDrawPaths!!.add(pointArray2)
        }

        // draw end point at the end of the path
        canvas.drawBitmap(
            pointEnd!!,
            alPaths[alPaths.size - 1].x.toFloat() + xTrans - (pointEnd.width / 2).toFloat(),
            alPaths[alPaths.size - 1].y.toFloat() + yTrans - (pointEnd.height / 2).toFloat(),
            paint
        )

        return newBitmap
    }

    /**
     * Fills the pager with one page per step and links it to iconIndicator. Selecting a page draws
     * that step, updates the floor label, and shows the back and next arrows except on the first
     * and last pages. The first step's floor is selected right away, so alRouteDesc must not be
     * empty.
     */
    fun setupViewPagerForRoutes(alRouteDesc: ArrayList<RouteDescForFloor>) {
        val alPageTitles = ArrayList<String>()

        val iMaxRouteDesc = alRouteDesc.size
        for (i in 0 until iMaxRouteDesc) {
            alPageTitles.add(resources.getString(R.string.mall_navi_step) + " " + (i + 1))
        }

        val adapter = MallNaviRouteDescAdapter(context!!)
        adapter.setValueList(alRouteDesc)
        vpRoute?.adapter = adapter
        iconIndicator?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                getImageForDrawingPath(position)

                handleFloorSelected(selected_floor)

                // handle left right arrow set on viewpager
                view<ImageView?>(R.id.iv_vp_route_back)?.visibility = View.VISIBLE
                view<ImageView?>(R.id.iv_vp_route_next)?.visibility = View.VISIBLE

                if (position == 0) {
                    view<ImageView?>(R.id.iv_vp_route_back)?.visibility = View.INVISIBLE
                }

                if (position + 1 == vpRoute?.adapter?.count) {
                    view<ImageView?>(R.id.iv_vp_route_next)?.visibility = View.INVISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        iconIndicator?.setViewPager(vpRoute)
        iconIndicator?.setCurrentItem(0)
        val newFloorplanId = alRouteDesc[0].floorplanID // id string for change floor
        selected_floor = convertFloorplanIDToPos(newFloorplanId!!)
        handleFloorSelected(selected_floor)

        iconIndicator?.notifyDataSetChanged()


        // apply back and next button
        val ivBack = view<ImageView?>(R.id.iv_vp_route_back)
        val ivNext = view<ImageView?>(R.id.iv_vp_route_next)

        ivBack?.visibility = View.INVISIBLE
        ivNext?.visibility = View.VISIBLE

        if (alRouteDesc.size == 1)
            ivNext?.visibility = View.INVISIBLE
        // Back moves one page down and hides itself on page 0; next makes back visible again.
        ivBack?.setOnClickListener { view ->
            val iCurrentIcon = vpRoute!!.currentItem
            val iNewIcon = iCurrentIcon - 1
            if (iNewIcon >= 0) {
                vpRoute?.currentItem = iNewIcon
                vpRoute?.adapter?.notifyDataSetChanged()
                ivNext?.visibility = View.VISIBLE
                if (iNewIcon == 0) {
                    view.visibility = View.INVISIBLE
                }
            }
        }
        ivNext?.setOnClickListener(View.OnClickListener { view ->
            val iCurrentIcon = vpRoute!!.currentItem
            val iNewIcon = iCurrentIcon + 1
            if (iNewIcon < vpRoute?.adapter?.count!!) {
                vpRoute?.currentItem = iNewIcon
                vpRoute?.adapter?.notifyDataSetChanged()
                ivBack?.visibility = View.VISIBLE
                if (iNewIcon == vpRoute?.adapter?.count!!)
                    view.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Route mode is read from the from/to bar's visibility, so only the two layout methods switch
     * it.
     */
    private val isShowingPath: Boolean
        get() = clTopDirection?.visibility == View.VISIBLE

    /**
     * Returning false passes each event on to the view's own onTouchEvent, so its pan and zoom
     * keep working, and this listener still sees ACTION_UP as long as the view consumes
     * ACTION_DOWN. Taps are ignored in route mode and before the data is ready.
     */
    internal var mOnTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (isShowingPath) return false

            if (!MallNavigationDataManager.getInstance().isDataReady) return false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    val pointerIndex = event.findPointerIndex(event.getPointerId(0))
                    val upX = event.getX(pointerIndex)
                    val upY = event.getY(pointerIndex)

                    // A move over 20 pixels on either axis is a drag. For example, down at (100,
                    // 100) and up at (115, 130) differ by 30 in y, so nothing happens.
                    if (abs(downX - upX) > CLICK_TOLERANCE || abs(downY - upY) > CLICK_TOLERANCE) {
                        // do nothing
                    } else {
                        var eventXConvert: Int
                        var eventYConvert: Int

                        val eventXYConversionBuffer = FloatArray(2)
                        eventXYConversionBuffer[0] = upX
                        eventXYConversionBuffer[1] = upY

                        Utility.Log("ImageViewTouch", "onTouch eventX=$upX, eventY=$upY")

                        try {
                            // convert the touch point into image coordinates
                            val matrix = Matrix()
                            if (animatedFloorPlanView != null)
                                animatedFloorPlanView!!.imageMatrix.invert(matrix)

                            matrix.mapPoints(eventXYConversionBuffer)

                            eventXConvert = eventXYConversionBuffer[0].toInt()
                            eventYConvert = eventXYConversionBuffer[1].toInt()

                            // The callout's rectangle is checked before the nearest-entity search,
                            // so a tap on the callout opens navigation to the pinned node instead
                            // of pinning another one.
                            for (s in mapRectDirectionButton.keys) {
                                val rect = mapRectDirectionButton[s]
                                if (rect!!.contains(eventXConvert, eventYConvert)) {
                                    pb?.visibility = View.VISIBLE
                                    Handler().postDelayed({ pb?.visibility = View.GONE }, 300)

                                    startNaviFromAndToActivity(entityNodePinnedOnMap!!)
                                    return false
                                }
                            }

                            pb?.visibility = View.VISIBLE

                            val entityNode = getNearestLocationUUIDFromXY(eventXConvert, eventYConvert)
                            if (entityNode != null) {
                                touchDownAtEntityPos(entityNode)
                            } else {
                                pb?.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            pb?.visibility = View.GONE
                            Utility.Error("FloorplanFragment", "OnTouch Error")
                            e.printStackTrace()
                        }

                        // After a tap both are set to -1; the next ACTION_DOWN overwrites them.
                        downX = -1f
                        downY = -1f
                    }
                }
            }
            return false
        }
    }

    /**
     * Sets selected_floor and the floor label. An out-of-range pos is only logged, but
     * selected_floor has already taken its value. The label is shown only outside route mode.
     */
    private fun handleFloorSelected(pos: Int) {
        try {
            selected_floor = pos
            tvFloorButton?.text = displayFloorNames[pos]
            if (!isShowingPath)
                tvFloorButton?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Request 201 is a search result: from and to uuids start a route, and a to uuid alone places
     * a pin. Request 211 picks a floor by name, ignoring case; no match does nothing. Request 202
     * sets a new origin and keeps the current destination. Request 203 sets a new destination and
     * keeps the current origin. Route requests run startPathFindingWithUUID on the main thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 201 && resultCode == Activity.RESULT_OK)
        // search for shop data transfer
        {
            // Marks initialization done, so the onResume that follows does not replace this result
            // with the default floor.
            boolInitialized = true

            val uuid = data?.getStringExtra("bundle_navi_to_uuid")
            Utility.Error("Navigation", "onActivityResult UUID=$uuid")

            val from_uuid = data?.getStringExtra("bundle_navi_from_uuid")
            // Both uuids present starts a route; a destination alone is only pinned.
            if (!TextUtils.isEmpty(from_uuid) && !TextUtils.isEmpty(uuid)) {
                pb?.visibility = View.VISIBLE
                startPathFindingWithUUID(from_uuid, uuid)
            } else if (uuid != null) {
                pb?.visibility = View.VISIBLE
                showPinWithUUID(uuid)
            }
        } else if (requestCode == 211 && resultCode == Activity.RESULT_OK)
        // select floor data transfer
        {
            boolInitialized = true
            // A new floor has no pin, so the old pin's tap rectangle is dropped.
            mapRectDirectionButton.clear()
            val floor_name = data?.extras?.getString("bundle_navi_floor_name", "")

            for (i in floorNames.indices) {
                if (floor_name.equals(floorNames[i], ignoreCase = true)) {
                    handleFloorSelected(i)
                    val qFloorPlan = getFloorPlanWithPos(i)
                    val imageId = qFloorPlan!!.imageId
                    getFloorPlan(imageId, null)
                    getCurrentDisplayImageBlackWhite(i)
                    return
                }
            }
        } else if (requestCode == 202 && resultCode == Activity.RESULT_OK)
        // search for shop data transfer
        {
            val uuid = data?.getStringExtra("bundle_navi_to_uuid")
            if (!TextUtils.isEmpty(uuid)) {
                pb?.visibility = View.VISIBLE
                // The labels are cleared at once; updateTopPathFindingLayoutOutForPath writes them
                // again when the new route arrives.
                tvShopFrom?.text = ""
                tvShopTo?.text = ""
                // Keeps the current destination. If there is none, startPathFindingWithUUID
                // returns without loading a route.
                startPathFindingWithUUID(uuid, entityNodeTo?.poi?.uuid)
            }
        } else if (requestCode == 203 && resultCode == Activity.RESULT_OK)
        // search for shop data transfer
        {
            val uuid = data?.getStringExtra("bundle_navi_to_uuid")
            if (!TextUtils.isEmpty(uuid)) {
                tvShopFrom?.text = ""
                tvShopTo?.text = ""
                pb?.visibility = View.VISIBLE
                startPathFindingWithUUID(entityNodeFrom?.poi?.uuid, uuid)
            }
        }
    }

    /**
     * Reloads the route with its ends exchanged. doSwappingPath blocks repeat taps until a route
     * callback clears it. The request runs from a message posted on a new Handler 10 ms after the
     * spinner is made visible.
     */
    fun doSwapToAndFrom() {
        if (doSwappingPath)
            return
        doSwappingPath = true

        pb?.visibility = View.VISIBLE

        Handler().postDelayed(
            {
                startPathFindingWithUUID(
                    entityNodeTo?.poi?.uuid,
                    entityNodeFrom?.poi?.uuid
                )
            },
            10
        )
    }

    /**
     * Back is consumed only while a route is shown. The view is reset to
     * currentDisplayBitmapWithoutPinTrans, unless a step's floor is still downloading, and the top
     * bar returns to search mode.
     */
    fun handleOnBackPressed() : Boolean{
        if(isShowingPath){
            currentDisplayBitmapWithoutPinTrans?.let { animatedFloorPlanView!!.setImageBitmapReset(it, 0 , false) }
            hidePath()
            return true
        }else {
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        // Removes the facility category key so doAfterMapDataReady cannot open the category search
        // again. The default floor is shown once when a launch path left boolInitialized false.
        // onActivityResult runs before onResume, so a successful search result sets the flag to
        // true first and the default floor is skipped, while a cancelled search shows it.
        val bundle = arguments
        if (bundle != null && bundle.containsKey("bundle_facility_cat_id")) {
            bundle.remove("bundle_facility_cat_id")
        }

        if (!boolInitialized) {
            boolInitialized = true

            showDefaultFloorPlan(-1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the data-ready listener by TAG, so a late callback does not reach a fragment
        // whose views are gone.
        MallNavigationDataManager.getInstance().removeMallDataListener(TAG)
    }
}
