/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** VertexFormats. */
public final class class_290 {
    public static final class_293 field_1576 = new class_293();

    private class_290() {
    }
}
