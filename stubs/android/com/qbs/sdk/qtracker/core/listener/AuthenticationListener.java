// Local stand-in for the indoor-positioning SDK com.qbs.sdk: the result of QTracker.init().
package com.qbs.sdk.qtracker.core.listener;

public interface AuthenticationListener {
    void onSuccess(String token);

    void onFail();
}
