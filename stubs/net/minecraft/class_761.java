/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** WorldRenderer: nothing is rendered here. */
public class class_761 {
    /** Draws a box outline. */
    public static void method_22982(class_4587 matrices, class_4588 vertices, class_238 box,
                                    float red, float green, float blue, float alpha) {
    }
}
