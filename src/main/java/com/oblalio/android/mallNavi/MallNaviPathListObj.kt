/*
 * Serializable route segment: the QNode list for one floorplan, plus whether the segment goes by
 * lift.
 */
package com.oblalio.android.mallNavi

import com.qbs.sdk.qtracker.core.model.location.node.QNode

import java.io.Serializable

class MallNaviPathListObj : Serializable {
    var alNodes: ArrayList<QNode>? = null
    var byLift: Boolean = false
    var floorplan_id: String? = null
}
