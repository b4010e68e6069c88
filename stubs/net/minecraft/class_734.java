/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** TotemParticle: its colour and size, as set. */
public class class_734 {
    private int color = 0xFFFFFF;
    private float scale = 1.0f;

    /** Sets the colour (RGB). */
    public void method_3093(int rgb) {
        this.color = rgb;
    }

    /** Scales the particle size. */
    public void method_3087(float scale) {
        this.scale *= scale;
    }
}
