/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import org.joml.Vector3f;

/** DustParticleEffect: a colour and a scale. */
public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public class_2396 method_10295() {
        return class_2398.field_11212;
    }

    public Vector3f method_33112() {
        return color;
    }

    public float method_10255() {
        return scale;
    }
}
