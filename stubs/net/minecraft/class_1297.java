/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.UUID;

/** Entity: id, world, position and name. */
public class class_1297 {
    /**
     * Position fields have no setter, so they stay at 0 in this stub, unlike Minecraft, where
     * entities move.
     */
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private boolean onGround;
    private class_2561 name = class_2561.method_43470("Entity");

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * The box is always 0.6 wide and 1.8 tall in this stub, unlike Minecraft, which sizes it by
     * entity type.
     */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public boolean method_24828() {
        return onGround;
    }

    public class_2561 method_5477() {
        return name;
    }

    /** RemovalReason. */
    public enum class_5529 {
        field_26998,
        field_26999,
        field_27001
    }
}
