/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** SoundCategory. */
public enum class_3419 {
    field_15250,
    field_15248
}
