/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ItemEntity: a mixin target (ItemEntityCsrAccessor, ItemEntityRendererMixin). */
public class class_1542 extends class_1297 {
    public class_1542(class_1937 world) {
        super(world);
    }
}
