/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ChatHud: a mixin target (ChatHudMixin). */
public class class_338 {
}
