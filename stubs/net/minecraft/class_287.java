/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** BufferBuilder: records the vertices of the shape being built. */
public class class_287 implements class_4588 {
    /** One finished vertex: transformed position and colour. */
    public record Vertex(float x, float y, float z, float red, float green, float blue, float alpha) {
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private class_293.class_5596 mode;
    private final Vector3f pos = new Vector3f();
    private final float[] color = {1f, 1f, 1f, 1f};

    /** Starts a shape; the vertices of the last one are dropped. */
    public void method_1328(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        vertices.clear();
    }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        matrix.transformPosition(x, y, z, pos);
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
        return this;
    }

    @Override
    public void method_1344() {
        vertices.add(new Vertex(pos.x, pos.y, pos.z, color[0], color[1], color[2], color[3]));
    }

    public List<Vertex> getVertices() {
        return vertices;
    }

    public class_293.class_5596 getMode() {
        return mode;
    }
}
