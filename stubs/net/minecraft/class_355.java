/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** PlayerListHud: a mixin target (PlayerListHudMixin). */
public class class_355 {
}
