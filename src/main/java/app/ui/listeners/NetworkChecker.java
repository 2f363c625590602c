package app.ui.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Reports whether the active network is available and connected, using ConnectivityManager. The
 * shared instance keeps the last result in connected, and that value is also returned when the
 * lookup throws, so a failure repeats the previous answer (false before any successful check).
 */
public class NetworkChecker {
    public boolean connected = false;
    public ConnectivityManager connectivityManager;
    public static NetworkChecker instance = new NetworkChecker();

    public boolean isOnline(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo() gives null when there is no active network, which counts as
            // offline.
            connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            return connected;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
}
