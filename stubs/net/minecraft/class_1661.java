/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** PlayerInventory: 41 slots. */
public class class_1661 {
    private final class_1799[] slots = new class_1799[41];

    public class_1799 method_5438(int slot) {
        class_1799 stack = slots[slot];
        return stack == null ? class_1799.field_8037 : stack;
    }

    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }
}
