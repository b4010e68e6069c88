/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** EntityRenderer: a mixin target (EntityRendererMixin). */
public class class_897 {
}
