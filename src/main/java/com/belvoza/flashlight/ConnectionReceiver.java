/*
 * Turns connectivity broadcasts into a yes-or-no callback. onReceive asks isConnected, which reads
 * the active network, and passes the answer to the callback in the static receiver field. The
 * field is process-wide and holds one callback, so a later assignment replaces the earlier one.
 */
package com.belvoza.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the receiver that OwenApplication.setConnectReceiver gave whether the device is connected. */
public class ConnectionReceiver extends BroadcastReceiver {
    public static callconnectReceiver receiver;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network this gives false instead of throwing, so being offline is
        // reported as not connected.
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before any callback is set is dropped.
        if (receiver != null) {
            receiver.onNetworkConnectionChanged(isConnected(context));
        }
    }

    public interface callconnectReceiver {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
