/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ClientPlayerEntity: the local player. */
public class class_746 extends class_742 {
    public class_746(class_1937 world) {
        super(world);
    }
}
