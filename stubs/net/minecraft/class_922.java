/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** LivingEntityRenderer: a mixin target (LivingEntityRendererMixin). */
public class class_922 extends class_897 {
}
