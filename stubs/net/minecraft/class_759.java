/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** HeldItemRenderer: a mixin target (HeldItemRendererMixin). */
public class class_759 {
}
