/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ParticleTextureSheet. */
public enum class_3999 {
    field_17827,
    field_17828,
    field_17829
}
