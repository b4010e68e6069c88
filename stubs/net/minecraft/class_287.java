/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import org.joml.Matrix4f;

/** BufferBuilder: takes the vertices of a shape; nothing is rendered here. */
public class class_287 implements class_4588 {
    public void method_1328(class_293.class_5596 mode, class_293 format) {
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    @Override
    public void method_1344() {
    }
}
