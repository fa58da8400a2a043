/*
 * Tells the game whether the device's current network is a VPN.
 */
package com.cyteRex.magic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class MagicNetworkBXUtil {
    // True when the active network runs through a VPN.
    public static boolean HasVPNTransport(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the manager gives no capabilities, the answer is false instead of an exception.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
