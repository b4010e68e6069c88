/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import org.joml.Vector3f;

/** DustParticleEffect. */
public class class_2390 implements class_2394 {
    /**
     * Colour and scale are dropped here; the game keeps them.
     */
    public class_2390(Vector3f color, float scale) {
    }

    @Override
    public class_2396 method_10295() {
        return class_2398.field_11212;
    }
}
