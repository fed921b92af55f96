// Stand-in for Play services base, an internal type it keeps out of its public API: the type that
// analytics/upload/UploadCallback.kt names; only the members its callers use, written from them.
package modules;

/** One available module: what it is and its version. */
public final class ModuleEntry {
    public final Descriptor descriptor;
    public final int version;

    public ModuleEntry(Descriptor descriptor, int version) {
        this.descriptor = descriptor;
        this.version = version;
    }

    public static final class Descriptor {
        public final String name;

        public Descriptor(String name) {
            this.name = name;
        }
    }
}
