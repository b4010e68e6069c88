/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** GameRenderer: the camera, and the floating item (totem) shown over the view. */
public class class_757 {
    private static final class_5944 POSITION_COLOR_PROGRAM = new class_5944();
    private final class_4184 camera = new class_4184();
    /** Floating item, its remaining ticks, and its two animation offsets. */
    private class_1799 field_4006;
    private int field_4007;
    private float field_4003;
    private float field_4029;

    /** The position-colour shader program. */
    public static class_5944 method_34540() {
        return POSITION_COLOR_PROGRAM;
    }

    public class_4184 method_19418() {
        return camera;
    }
}
