/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ParticleEffect. */
public interface class_2394 {
    class_2396 method_10295();
}
