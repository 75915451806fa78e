// Local stand-in for the indoor-positioning SDK com.qbs.sdk: the tracker configuration (no keys are
// checked locally).
package com.qbs.sdk.qtracker.core;

public class QConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder secret(String secret) {
            return this;
        }

        public QConfig build() {
            return new QConfig();
        }
    }
}
