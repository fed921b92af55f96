// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
package packs;

/** Where an installed pack lives: its directory, how it is stored, and its assets directory. */
public final class PackLocation {
    public final String path;
    public final int storageMethod;
    public final String assetsPath;

    public PackLocation(String path, int storageMethod, String assetsPath) {
        this.path = path;
        this.storageMethod = storageMethod;
        this.assetsPath = assetsPath;
    }
}
