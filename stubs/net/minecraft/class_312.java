/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Mouse: no cursor moves here, so it stays at the window's corner. */
public class class_312 {
    public double method_1603() {
        // Always 0 here; the host gives the cursor position.
        return 0.0;
    }

    public double method_1604() {
        return 0.0;
    }
}
