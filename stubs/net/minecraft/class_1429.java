/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** AnimalEntity. */
public class class_1429 extends class_1309 {
    public class_1429(class_1937 world) {
        super(world);
    }
}
