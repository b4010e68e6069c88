/*
 * Registers one particle type, KILL_HEART, under csr:kill_heart when the class is first used;
 * CsrMod attaches KillHeartParticle.Factory to it.
 */
package csr.mod;

import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Custom particle types for the mod.
 */
public final class CsrParticles {
    /**
     * register runs from this field's initializer, so it happens once, when the class loads.
     */
    public static final class_2400 KILL_HEART = register("kill_heart", new KillHeartParticleType());

    private static class_2400 register(String name, class_2400 particleType) {
        return class_2378.method_10230(class_7923.field_41180, new class_2960("csr", name), particleType);
    }

    public static final class KillHeartParticleType extends class_2400 {
        public KillHeartParticleType() {
            super(false);
        }

        public class_2396 method_10295() {
            return super.method_29140();
        }
    }

    private CsrParticles() {
    }
}
