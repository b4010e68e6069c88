/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Formatting: the colours the mod uses. */
public enum class_124 {
    field_1076(0xAAAAAA),
    field_1060(0x55FF55),
    field_1054(0xFFFF55),
    field_1065(0xFFAA00),
    field_1061(0xFF5555);

    final int color;

    class_124(int color) {
        this.color = color;
    }
}
