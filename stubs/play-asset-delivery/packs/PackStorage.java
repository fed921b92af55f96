// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery; not served here): the type
// that analytics/TaskRunner.java names; only the members its callers use, written from them.
package packs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import diagnostics.PackLogger;

/**
 * Installed asset packs: root/pack name/version/..., where a version directory holding "stale.tmp"
 * is marked for removal.
 */
public final class PackStorage {
    public static final PackLogger logger = new PackLogger("AssetPackStorage");
    public final File root;
    public final VersionProvider versionProvider;

    public PackStorage(File root, VersionProvider versionProvider) {
        this.root = root;
        this.versionProvider = versionProvider;
    }

    public final List<File> getPackDirectories() {
        File[] files = root.listFiles(File::isDirectory);
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    /** Deletes the sub-directories of dir that are marked stale. */
    public static void cleanUp(File dir) {
        File[] children = dir.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                if (new File(child, "stale.tmp").exists()) {
                    delete(child);
                }
            }
        }
    }

    /** The highest numbered version directory of a pack, stale ones only if includeStale; -1 if none. */
    public static long getLatestVersion(File packDir, boolean includeStale) {
        long latest = -1L;
        File[] children = packDir.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                if (includeStale || !new File(child, "stale.tmp").exists()) {
                    try {
                        latest = Math.max(latest, Long.parseLong(child.getName()));
                    } catch (NumberFormatException e) {
                        logger.warn("Not a version directory: %s", child);
                    }
                }
            }
        }
        return latest;
    }

    /** The directory of the pack's latest version, or null when it has none. */
    public final String getPackPath(String packName) {
        File packDir = new File(root, packName);
        long version = getLatestVersion(packDir, false);
        return version < 0 ? null : new File(packDir, String.valueOf(version)).getPath();
    }

    /** The installed version of the pack, as the service is told it. */
    public final Object getPackInfo(String packName) {
        return getLatestVersion(new File(root, packName), false);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            logger.warn("Could not delete %s", file);
        }
    }

    /** The app version the packs must match. */
    public interface VersionProvider {
        long getVersion();
    }
}
