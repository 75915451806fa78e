// Local stand-in for the indoor-positioning SDK com.qbs.sdk: buildings, floors and nodes come from
// the app asset qbs/qbs-data.json; routes are shortest paths over its edges. Results are delivered
// on the main thread.
package com.qbs.sdk.qtracker.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qbs.sdk.qtracker.core.model.location.QBuilding;
import com.qbs.sdk.qtracker.core.model.location.QBuildingDetail;
import com.qbs.sdk.qtracker.core.model.location.QFloorPlan;
import com.qbs.sdk.qtracker.core.model.location.node.QEntityNode;
import com.qbs.sdk.qtracker.core.model.location.node.QNode;
import com.qbs.sdk.qtracker.core.model.location.path.QPath;
import com.qbs.sdk.qtracker.core.model.location.path.QPathType;
import com.qbs.sdk.qtracker.core.model.location.path.QRoute;
import com.qbs.sdk.qtracker.data.listener.QDataCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;

public class QDataManager {
    /** Cost of an edge between two floors; edges on one floor cost their length in pixels. */
    private static final double FLOOR_CHANGE_COST = 50;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QBitmapManager bitmapManager = new QBitmapManager(this);
    private List<QBuilding> buildings;
    private final Map<String, QBuildingDetail> details = new HashMap<>();
    private final Map<Integer, QNode> nodes = new HashMap<>();
    private final Map<Integer, Map<Integer, QPathType>> edges = new HashMap<>();
    final Map<String, JSONObject> floorByImage = new HashMap<>();

    public QDataManager(Context context) {
        this.context = context;
    }

    public QBitmapManager getBitmapManager() {
        return bitmapManager;
    }

    public void loadAllBuildings(QDataCallback<List<QBuilding>> callback) {
        deliver(callback, () -> new ArrayList<>(buildings));
    }

    public void loadBuildingDetail(String buildingId, QDataCallback<QBuildingDetail> callback) {
        deliver(callback, () -> Objects.requireNonNull(details.get(buildingId), buildingId));
    }

    public void loadRoute(int fromNodeNumber, int toNodeNumber, QDataCallback<QRoute> callback) {
        deliver(callback, () -> route(fromNodeNumber, toNodeNumber));
    }

    <T> void deliver(QDataCallback<T> callback, Callable<T> job) {
        try {
            load();
            T result = job.call();
            mainHandler.post(() -> callback.onSuccess(result));
        } catch (Exception e) {
            Log.e("QDataManager", "request failed", e);
            mainHandler.post(() -> callback.onError(-1));
        }
    }

    private QRoute route(int from, int to) {
        Map<Integer, Double> dist = new HashMap<>();
        Map<Integer, Integer> prev = new HashMap<>();
        PriorityQueue<double[]> queue = new PriorityQueue<>((a, b) -> Double.compare(a[0], b[0]));
        dist.put(from, 0.0);
        queue.add(new double[]{0, from});
        while (!queue.isEmpty()) {
            double[] head = queue.poll();
            int n = (int) head[1];
            if (head[0] > dist.get(n)) continue;
            for (int next : edges.getOrDefault(n, Collections.emptyMap()).keySet()) {
                double d = head[0] + cost(nodes.get(n), nodes.get(next));
                if (d < dist.getOrDefault(next, Double.MAX_VALUE)) {
                    dist.put(next, d);
                    prev.put(next, n);
                    queue.add(new double[]{d, next});
                }
            }
        }
        if (!dist.containsKey(to)) throw new IllegalArgumentException("no route " + from + " -> " + to);
        LinkedList<QPath> paths = new LinkedList<>();
        for (int n = to; n != from; n = prev.get(n))
            paths.addFirst(new QPath(nodes.get(prev.get(n)), nodes.get(n), edges.get(prev.get(n)).get(n)));
        return new QRoute(paths);
    }

    private static double cost(QNode a, QNode b) {
        if (!a.getFloorPlanId().equals(b.getFloorPlanId())) return FLOOR_CHANGE_COST;
        return Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }

    private synchronized void load() throws Exception {
        if (buildings != null) return;
        JSONObject root;
        try (InputStream in = context.getAssets().open("qbs/qbs-data.json")) {
            root = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONObject facilities = root.getJSONObject("facilities");
        List<QBuilding> list = new ArrayList<>();
        JSONArray bs = root.getJSONArray("buildings");
        for (int i = 0; i < bs.length(); i++) {
            JSONObject b = bs.getJSONObject(i);
            List<QFloorPlan> floors = new ArrayList<>();
            List<QNode> buildingNodes = new ArrayList<>();
            JSONArray fs = b.getJSONArray("floors");
            for (int j = 0; j < fs.length(); j++) {
                JSONObject f = fs.getJSONObject(j);
                String floorId = f.getString("id");
                List<String> images = Arrays.asList(f.getString("image"), f.getString("mask"));
                floors.add(new QFloorPlan(floorId, f.getString("name"), images, info(null, f.getJSONObject("info"))));
                for (String image : images) floorByImage.put(image, f);
                JSONArray ns = f.getJSONArray("nodes");
                for (int k = 0; k < ns.length(); k++) {
                    JSONObject n = ns.getJSONObject(k);
                    int number = n.getInt("n");
                    String uuid = n.optString("uuid", null);
                    QNode node = uuid == null
                            ? new QNode(number, floorId, 1, n.getDouble("x"), n.getDouble("y"))
                            : new QEntityNode(number, floorId, n.getDouble("x"), n.getDouble("y"),
                            new QEntityNode.Poi(n.optString("id", uuid), uuid, n.getString("cat"),
                                    info(facilities.optJSONObject(n.optString("fac")), n.optJSONObject("info"))));
                    nodes.put(number, node);
                    buildingNodes.add(node);
                }
            }
            details.put(b.getString("id"), new QBuildingDetail(b.getString("id"), floors, buildingNodes));
            list.add(new QBuilding(b.getString("id"), b.getString("name"), info(null, b.getJSONObject("info"))));
        }
        JSONArray es = root.getJSONArray("edges");
        for (int i = 0; i < es.length(); i++) {
            JSONArray e = es.getJSONArray(i);
            QPathType type = QPathType.valueOf(e.optString(2, "WALK"));
            edges.computeIfAbsent(e.getInt(0), k -> new HashMap<>()).put(e.getInt(1), type);
            edges.computeIfAbsent(e.getInt(1), k -> new HashMap<>()).put(e.getInt(0), type);
        }
        buildings = list;
    }

    /** The keys of base (a facility type's shared info), then those of own. */
    private static HashMap<String, String> info(JSONObject base, JSONObject own) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        for (JSONObject o : new JSONObject[]{base, own}) {
            if (o == null) continue;
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, o.getString(key));
            }
        }
        return map;
    }
}
