// Local stand-in for the indoor-positioning SDK com.qbs.sdk: a building.
package com.qbs.sdk.qtracker.core.model.location;

import java.util.Map;

public class QBuilding {
    private final String id;
    private final String name;
    private final Map<String, String> info;

    public QBuilding(String id, String name, Map<String, String> info) {
        this.id = id;
        this.name = name;
        this.info = info;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getInfo() {
        return info;
    }
}
