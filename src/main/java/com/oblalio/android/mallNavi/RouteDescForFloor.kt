/*
 * Serializable per-floor step of a route: building and floor names, colour and black-and-white
 * floor images, floorplan ID, shop, target building, and carpark and lift flags.
 */
package com.oblalio.android.mallNavi

import java.io.Serializable

class RouteDescForFloor : Serializable {
    var currentBuilding: String? = null
    var currentFloorName: String? = null
    var floorBlackWhiteImage: String? = null
    var floorImage: String? = null
    var floorplanID: String? = null
    var isCarpark: Boolean = false
    var isLift: Boolean = false
    var shopName: String? = null
    var toWhichBuilding: String? = null
}
