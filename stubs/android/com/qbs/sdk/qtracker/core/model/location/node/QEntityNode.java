// Local stand-in for the indoor-positioning SDK com.qbs.sdk: a node that is a place (shop, facility,
// other point of interest).
package com.qbs.sdk.qtracker.core.model.location.node;

import java.io.Serializable;
import java.util.Map;

public class QEntityNode extends QNode {
    private final Poi poi;

    public QEntityNode(int nodeNumber, String floorPlanId, double x, double y, Poi poi) {
        super(nodeNumber, floorPlanId, 2, x, y);
        this.poi = poi;
    }

    public Poi getPoi() {
        return poi;
    }

    public static class Poi implements Serializable {
        private final String id;
        private final String uuid;
        private final Category category;
        private final Map<String, String> info;

        public Poi(String id, String uuid, String categoryName, Map<String, String> info) {
            this.id = id;
            this.uuid = uuid;
            this.category = new Category(categoryName);
            this.info = info;
        }

        public String getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public Category getCategory() {
            return category;
        }

        public Map<String, String> getInfo() {
            return info;
        }
    }

    public static class Category implements Serializable {
        private final String name;

        Category(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
