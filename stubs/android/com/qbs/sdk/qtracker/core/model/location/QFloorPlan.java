// Local stand-in for the indoor-positioning SDK com.qbs.sdk: a floor with its image and tap mask ids.
package com.qbs.sdk.qtracker.core.model.location;

import java.util.List;
import java.util.Map;

public class QFloorPlan {
    private final String id;
    private final String name;
    private final List<String> imageIds;
    private final Map<String, String> info;

    public QFloorPlan(String id, String name, List<String> imageIds, Map<String, String> info) {
        this.id = id;
        this.name = name;
        this.imageIds = imageIds;
        this.info = info;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The floor image; the tap mask is imageIds[1]. */
    public String getImageId() {
        return imageIds.get(0);
    }

    public List<String> getImageIds() {
        return imageIds;
    }

    public Map<String, String> getInfo() {
        return info;
    }
}
