// Stand-in for Play services base, an internal type it keeps out of its public API: the type that
// analytics/upload/UploadCallback.kt names; only the members its callers use, written from them.
package modules;

import java.util.Map;

/** The available modules, by id. */
public final class ModuleIndex {
    public final Map<String, ModuleEntry> entries;

    public ModuleIndex(Map<String, ModuleEntry> entries) {
        this.entries = entries;
    }
}
