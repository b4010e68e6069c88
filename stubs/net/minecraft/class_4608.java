/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** OverlayTexture: the 16x16 texture that tints entities red when hurt and white when flashing. */
public class class_4608 {
    /**
     * Unlike the real texture, its pixels are never filled or uploaded here.
     */
    private final class_1043 field_21445 = new class_1043(new class_1011(16, 16, false));
}
