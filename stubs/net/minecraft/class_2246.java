/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Blocks the mod names. */
public final class class_2246 {
    public static final class_2248 field_10535 = new class_2248();

    private class_2246() {
    }
}
