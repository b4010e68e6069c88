/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** AbstractClientPlayerEntity. */
public class class_742 extends class_1657 {
    public class_742(class_1937 world) {
        super(world);
    }
}
