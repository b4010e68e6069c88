/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** StatusEffectSpriteManager. */
public class class_4074 {
    public class_1058 method_18663(class_1291 effect) {
        return new class_1058(new class_2960("minecraft", "mob_effect/" + effect.method_5560().getString().toLowerCase().replaceAll("[^a-z0-9_]", "_")));
    }
}
