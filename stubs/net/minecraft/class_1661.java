/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** PlayerInventory: empty here. */
public class class_1661 {
    public class_1799 method_5438(int slot) {
        return class_1799.field_8037;
    }
}
