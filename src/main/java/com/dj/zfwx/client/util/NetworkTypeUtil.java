/*
 * Reads the active network from ConnectivityManager and reduces it to the small code listed on the
 * class: connection state first, then Wi-Fi, then the mobile subtype.
 */
package com.dj.zfwx.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Kind of the current network: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G or other mobile. */
public class NetworkTypeUtil {

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network and an unconnected one all give 0.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            // LTE, newer and unknown subtypes land here, and so does any connected non-Wi-Fi
            // network whose subtype matches no case above, e.g. one reporting subtype 0.
            default:
                return 4;
        }
    }
}
