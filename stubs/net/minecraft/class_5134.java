/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** EntityAttributes. */
public final class class_5134 {
    public static final class_1320 field_23723 = new class_1320();

    private class_5134() {
    }
}
