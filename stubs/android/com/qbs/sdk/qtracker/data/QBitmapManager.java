// Local stand-in for the indoor-positioning SDK com.qbs.sdk: floor images and their tap masks, drawn
// from the floor's size and shop blocks in the data file. The mask is white where taps count, with
// black block outlines splitting the regions.
package com.qbs.sdk.qtracker.data;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.qbs.sdk.qtracker.data.listener.QDataCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class QBitmapManager {
    private static final int FLOOR = 0xFFEDE8DF, BLOCK = 0xFFB5D3E7, WALL = 0xFF7A6F60;
    private final QDataManager dataManager;

    QBitmapManager(QDataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void downloadAsBitmap(String imageId, QDataCallback<Bitmap> callback) {
        dataManager.deliver(callback, () -> draw(imageId, dataManager.floorByImage.get(imageId)));
    }

    private static Bitmap draw(String imageId, JSONObject floor) throws JSONException {
        boolean mask = imageId.equals(floor.getString("mask"));
        int w = floor.getInt("w"), h = floor.getInt("h");
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, mask ? Color.WHITE : FLOOR);
        JSONArray blocks = floor.getJSONArray("blocks");
        for (int i = 0; i < blocks.length(); i++) {
            JSONArray r = blocks.getJSONArray(i);
            int left = r.getInt(0), top = r.getInt(1), right = r.getInt(2), bottom = r.getInt(3);
            for (int y = top; y < bottom; y++)
                for (int x = left; x < right; x++) {
                    boolean wall = x < left + 2 || x >= right - 2 || y < top + 2 || y >= bottom - 2;
                    pixels[y * w + x] = wall ? (mask ? Color.BLACK : WALL) : (mask ? Color.WHITE : BLOCK);
                }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
