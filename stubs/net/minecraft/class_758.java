/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** BackgroundRenderer: a mixin target (BackgroundRendererFogMixin). */
public class class_758 {
    /** FogType: only a handler parameter here. */
    public enum class_4596 {
    }
}
