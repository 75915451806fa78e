// Local stand-in for the indoor-positioning SDK com.qbs.sdk: one edge of a route.
package com.qbs.sdk.qtracker.core.model.location.path;

import com.qbs.sdk.qtracker.core.model.location.node.QNode;

public class QPath {
    private QNode sourceNode;
    private QNode destinationNode;
    private QPathType type;

    public QPath(String id) {
    }

    public QPath(QNode sourceNode, QNode destinationNode, QPathType type) {
        this.sourceNode = sourceNode;
        this.destinationNode = destinationNode;
        this.type = type;
    }

    public QNode getSourceNode() {
        return sourceNode;
    }

    public void setSourceNode(QNode sourceNode) {
        this.sourceNode = sourceNode;
    }

    public QNode getDestinationNode() {
        return destinationNode;
    }

    /** Null for a path made with QPath(String). */
    public QPathType getType() {
        return type;
    }
}
