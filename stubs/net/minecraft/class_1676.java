/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ProjectileEntity: an entity with an owner. */
public class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1937 world) {
        super(world);
    }

    public class_1297 method_24921() {
        // Always null, since nothing here sets the owner.
        return owner;
    }
}
