/*
 * Serializable building record: a name that defaults to empty and a string map of floorplan IDs.
 */
package com.oblalio.android.mallNavi

import java.io.Serializable

class BuildingObj : Serializable {
    var buildingName: String?
    var mapFloorplanIDs: HashMap<String, String> = HashMap<String, String>()

    init {
        buildingName = ""
    }
}
