/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** DamageSource: who dealt the damage. */
public class class_1282 {
    private final class_1297 attacker;

    public class_1282(class_1297 attacker) {
        this.attacker = attacker;
    }

    /** The entity that caused the damage, or null. */
    public class_1297 method_5529() {
        return attacker;
    }
}
