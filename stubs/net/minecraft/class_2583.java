/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Style: an optional colour and bold flag. */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, false);
    private final Integer color;
    private final boolean bold;

    private class_2583(Integer color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, Boolean.TRUE.equals(bold));
    }

    /** The colour, or null when none is set. */
    public Integer getColor() {
        // The game's Style returns a TextColor, not an Integer.
        return color;
    }
}
