/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** InGameOverlayRenderer: a mixin target (InGameOverlayRendererMixin). */
public class class_4603 {
}
