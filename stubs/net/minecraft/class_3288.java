/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ResourcePackProfile: a pack offered to the pack list. */
public class class_3288 {
    private class_3288() {
    }

    public static class_3288 method_45275(String id, class_2561 title, boolean alwaysEnabled, class_7680 factory,
                                          class_3264 type, class_3289 position, class_5352 source) {
        // Always a profile here, never null; the host gives null when the pack's metadata cannot
        // be read.
        return new class_3288();
    }

    /** InsertionPosition. */
    public enum class_3289 {
        field_14280,
        field_14281
    }

    /** PackFactory: opens the pack. */
    @FunctionalInterface
    public interface class_7680 {
        class_3262 open(String name);
    }
}
