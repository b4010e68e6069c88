/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Mouse: the cursor position, which the host sets. */
public class class_312 {
    private double x;
    private double y;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    /** Host side: moves the cursor (window pixels). */
    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
