/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Registry: ids mapped to entries, in registration order. */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // This registry is never frozen, so late registration works; the game rejects it after
        // freezing.
        if (registry.entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration: " + id);
        }
        registry.entries.put(id, entry);
        return entry;
    }

    /** The entry for id, or the default entry (if the registry has one) for an unknown id. */
    public T method_10223(class_2960 id) {
        T entry = entries.get(id);
        return entry != null || defaultId == null ? entry : entries.get(defaultId);
    }

    public Set<class_2960> method_10235() {
        return entries.keySet();
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    /** The id an entry was registered under, or null. */
    public class_2960 method_10221(T entry) {
        for (Map.Entry<class_2960, T> e : entries.entrySet()) {
            if (e.getValue() == entry) return e.getKey();
        }
        return null;
    }
}
