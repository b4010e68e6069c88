/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Hand. */
public enum class_1268 {
    /**
     * The game also has an off hand; this stub has only the main hand.
     */
    field_5808
}
