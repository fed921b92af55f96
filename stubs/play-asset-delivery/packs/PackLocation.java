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
