/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import org.joml.Matrix4f;

/** VertexConsumer: takes vertices a position, a colour and a "next" at a time. */
public interface class_4588 {
    /** Position, transformed by the matrix. */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /** Colour (0..1 channels). */
    class_4588 method_22915(float red, float green, float blue, float alpha);

    /** Ends the vertex. */
    void method_1344();
}
