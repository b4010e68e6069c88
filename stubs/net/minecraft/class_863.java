/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** DebugRenderer: a mixin target (DebugRendererMixin). */
public class class_863 {
}
