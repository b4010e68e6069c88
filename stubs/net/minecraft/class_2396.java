/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ParticleType. */
public class class_2396<T extends class_2394> {
    protected class_2396(boolean alwaysShow) {
    }
}
