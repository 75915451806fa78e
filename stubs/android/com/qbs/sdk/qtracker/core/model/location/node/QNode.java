// Local stand-in for the indoor-positioning SDK com.qbs.sdk: a point of the route graph on a floor,
// x/y in floor image pixels.
package com.qbs.sdk.qtracker.core.model.location.node;

import java.io.Serializable;

public class QNode implements Serializable {
    private final int nodeNumber;
    private final String floorPlanId;
    private final int nodeType;
    private final double x;
    private final double y;

    public QNode(int nodeNumber, String floorPlanId, int nodeType, double x, double y) {
        this.nodeNumber = nodeNumber;
        this.floorPlanId = floorPlanId;
        this.nodeType = nodeType;
        this.x = x;
        this.y = y;
    }

    public String getId() {
        return String.valueOf(nodeNumber);
    }

    public int getNodeNumber() {
        return nodeNumber;
    }

    public String getFloorPlanId() {
        return floorPlanId;
    }

    /** 1 = way point, 2 = entity (a QEntityNode). */
    public int getNodeType() {
        return nodeType;
    }

    public boolean isEnabled() {
        return true;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
