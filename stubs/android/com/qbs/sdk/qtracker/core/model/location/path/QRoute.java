// Local stand-in for the indoor-positioning SDK com.qbs.sdk: a route as a chain of edges, each
// destination being the next source.
package com.qbs.sdk.qtracker.core.model.location.path;

import java.util.List;

public class QRoute {
    private final List<QPath> paths;

    public QRoute(List<QPath> paths) {
        this.paths = paths;
    }

    public List<QPath> getPaths() {
        return paths;
    }
}
