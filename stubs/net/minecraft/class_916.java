/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ItemEntityRenderer: a mixin target (ItemEntityRendererMixin). */
public class class_916 extends class_897 {
}
