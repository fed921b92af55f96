// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: used by tracking/UploadManager.java, stand-ins of the same library; only the
// members its callers use, written from them.
package tracking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import measurement.BaseComponent;
import measurement.Checks;

public final class NetworkMonitor extends BaseComponent {
    private final Context context;

    public NetworkMonitor(Checks app, Context context) {
        super(app);
        this.context = context;
    }

    public final boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
