// Local stand-in for the indoor-positioning SDK com.qbs.sdk: the tracker holds the one data manager.
// Authentication is local and always succeeds.
package com.qbs.sdk.qtracker.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qbs.sdk.qtracker.core.listener.AuthenticationListener;
import com.qbs.sdk.qtracker.data.QDataManager;

public class QTracker {
    private static QTracker instance;
    private final QDataManager dataManager;
    private AuthenticationListener listener;

    private QTracker(Context context) {
        dataManager = new QDataManager(context.getApplicationContext());
    }

    public static QTracker create(Context context, QConfig config) {
        instance = new QTracker(context);
        return instance;
    }

    public static QTracker load() {
        return instance;
    }

    public QTracker authenticationListener(AuthenticationListener listener) {
        this.listener = listener;
        return this;
    }

    public void init() {
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess("local"));
    }

    public QDataManager obtainDataManager(Context context) {
        return dataManager;
    }
}
