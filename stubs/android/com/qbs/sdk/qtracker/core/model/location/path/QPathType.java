// Local stand-in for the indoor-positioning SDK com.qbs.sdk: how a route edge is travelled.
package com.qbs.sdk.qtracker.core.model.location.path;

public enum QPathType {
    WALK, LIFT, ESCALATOR
}
