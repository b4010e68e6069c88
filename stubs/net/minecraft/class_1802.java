/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Items: the ones the mod names, and a few a run can pick. */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8288 = register("totem_of_undying");
    public static final class_1792 field_20391 = register("stone");
    public static final class_1792 field_8802 = register("diamond_sword");
    public static final class_1792 field_8371 = register("iron_sword");
    public static final class_1792 field_8091 = register("wooden_sword");
    public static final class_1792 field_8600 = register("stick");
    public static final class_1792 field_8279 = register("apple");
    public static final class_1792 field_8102 = register("bow");
    public static final class_1792 field_8634 = register("ender_pearl");

    private static class_1792 register(String id) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), new class_1792());
    }

    private class_1802() {
    }
}
