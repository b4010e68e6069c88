package csr.mod.client.particle;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * The csr:kill_heart particle: a heart sprite that lives for a short while.
 */
public class KillHeartParticle extends class_4003 {

    /** Lifetime in ticks; a second, so the heart is gone before the next kill can add more. */
    private static final int LIFETIME_TICKS = 20;

    protected KillHeartParticle(class_638 world, double x, double y, double z, FabricSpriteProvider sprites) {
        super(world, x, y, z);
        // LIFETIME_TICKS goes into field_3847, so every heart gets the same 20 ticks whatever the
        // factory is given.
        this.field_3847 = LIFETIME_TICKS;
        // This is done in the constructor, so the sprite is set before the particle is first
        // drawn.
        method_18140(sprites);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17828;
    }

    /**
     * Registered for CsrParticles.KILL_HEART; the host hands it the sprites of kill_heart.json.
     */
    public static class Factory implements class_707<class_2400> {
        private final FabricSpriteProvider sprites;

        public Factory(FabricSpriteProvider sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 world, double x, double y, double z,
                                     double velocityX, double velocityY, double velocityZ) {
            // The velocity arguments are not passed on; only the position reaches the heart.
            return new KillHeartParticle(world, x, y, z, sprites);
        }
    }
}
