// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
package analytics;

import com.google.android.gms.tasks.OnSuccessListener;

import packs.PackStorage;

/** Once the installed packs are synced, cleans up the stale ones (TaskRunner case 4). */
public final class AssetCallback implements OnSuccessListener<Object> {
    public final PackStorage storage;

    public AssetCallback(PackStorage storage) {
        this.storage = storage;
    }

    @Override public final void onSuccess(Object result) {
        new TaskRunner(4, storage).run();
    }
}
