// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/HitStoreTask.java names; only the members its callers use, written from them.
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the store when connectivity changes, and dispatches when the radio has been powered up. */
public final class NetworkReceiver extends BroadcastReceiver {
    public final AnalyticsStore store;

    public NetworkReceiver(AnalyticsStore store) {
        this.store = store;
    }

    @Override public final void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            store.updateState(store.empty, network != null && network.isConnected());
        } else if ("com.google.analytics.RADIO_POWERED".equals(intent.getAction())) {
            store.dispatch();
        }
    }
}
