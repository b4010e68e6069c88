/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ResourcePackSource. */
public interface class_5352 {
    class_5352 field_25348 = () -> "builtin";

    String name();
}
