/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ParticleTypes the mod spawns. */
public final class class_2398 {
    public static final class_2400 field_11220 = simple("totem_of_undying");
    public static final class_2400 field_11221 = simple("explosion");
    public static final class_2400 field_29644 = simple("electric_spark");
    public static final class_2396<class_2388> field_11217 = class_2378.method_10230(class_7923.field_41180,
            new class_2960("minecraft", "block"), new class_2396<class_2388>(false) { });
    public static final class_2396<class_2390> field_11212 = class_2378.method_10230(class_7923.field_41180,
            new class_2960("minecraft", "dust"), new class_2396<class_2390>(false) { });

    private static class_2400 simple(String id) {
        return class_2378.method_10230(class_7923.field_41180, new class_2960("minecraft", id), new class_2400(false) { });
    }

    private class_2398() {
    }
}
