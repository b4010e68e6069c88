/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ClientPlayerInteractionManager: a mixin target (PlayerAttackMixin). */
public class class_636 {
}
