// Local stand-in for the indoor-positioning SDK com.qbs.sdk: a result delivered on the main thread.
package com.qbs.sdk.qtracker.data.listener;

public abstract class QDataCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(int code);
}
