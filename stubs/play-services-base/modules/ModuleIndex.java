package modules;

import java.util.Map;

/** The available modules, by id. */
public final class ModuleIndex {
    public final Map<String, ModuleEntry> entries;

    public ModuleIndex(Map<String, ModuleEntry> entries) {
        this.entries = entries;
    }
}
