// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
package packs;

import inject.LazyProvider;

/** What a pack sync needs: the pack service, the local storage and the executor for its callbacks. */
public final class PackSync {
    public final LazyProvider serviceProvider;
    public final PackStorage storage;
    public final LazyProvider executorProvider;

    public PackSync(LazyProvider serviceProvider, PackStorage storage, LazyProvider executorProvider) {
        this.serviceProvider = serviceProvider;
        this.storage = storage;
        this.executorProvider = executorProvider;
    }
}
