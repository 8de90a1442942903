// Stand-in for Huawei HMS push (not served by any registry): the client never connects, so no callback fires.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient();
        }
    }

    /**
     * Does nothing, unlike HMS, which connects and then calls onConnected or onConnectionFailed;
     * isConnected here always returns false.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }
}
