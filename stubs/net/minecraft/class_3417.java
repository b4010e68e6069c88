/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** SoundEvents the mod plays. */
public final class class_3417 {
    /**
     * Made without registering, unlike Minecraft's SoundEvents, which registers each one.
     */
    public static final class_3414 field_14627 = class_3414.method_47908(new class_2960("minecraft", "entity.experience_orb.pickup"));
    public static final class_3414 field_14931 = class_3414.method_47908(new class_2960("minecraft", "item.totem.use"));
    public static final class_3414 field_15152 = class_3414.method_47908(new class_2960("minecraft", "entity.generic.explode"));
    public static final class_3414 field_14833 = class_3414.method_47908(new class_2960("minecraft", "block.anvil.land"));
    public static final class_3414 field_14865 = class_3414.method_47908(new class_2960("minecraft", "entity.lightning_bolt.thunder"));

    private class_3417() {
    }
}
