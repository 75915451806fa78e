// Local stand-in for the indoor-positioning SDK com.qbs.sdk: a building's floors and nodes.
package com.qbs.sdk.qtracker.core.model.location;

import com.qbs.sdk.qtracker.core.model.location.node.QNode;

import java.util.List;

public class QBuildingDetail {
    private final String buildingId;
    private final List<QFloorPlan> floorPlanList;
    private final List<QNode> nodeList;

    public QBuildingDetail(String buildingId, List<QFloorPlan> floorPlanList, List<QNode> nodeList) {
        this.buildingId = buildingId;
        this.floorPlanList = floorPlanList;
        this.nodeList = nodeList;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public List<QFloorPlan> getFloorPlanList() {
        return floorPlanList;
    }

    public List<QNode> getNodeList() {
        return nodeList;
    }
}
