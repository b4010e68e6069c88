/*
 * Recolours and optionally resizes each particle of the targeted class right after it is
 * constructed, but only while the TotemParticles feature is enabled. The colour is picked
 * separately for each particle, so a burst mixes the two configured colours roughly evenly.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.TotemParticlesFeature;

import java.awt.Color;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_734;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_734.class)
public abstract class TotemParticleCsrMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void csr$applyCustomTotemSettings(CallbackInfo ci) {
        TotemParticlesFeature feature = (TotemParticlesFeature) FeatureManager.getInstance().getFeature("TotemParticles");
        if (feature == null || !feature.isEnabled()) {
            return;
        }

        // Variedade de cores - escolhe aleatoriamente entre a cor primária e a secundária
        boolean useSecondary = ThreadLocalRandom.current().nextBoolean();
        // Each component of either colour must lie in 0..255, or the Color constructor throws.
        // getRGB packs alpha, red, green and blue into one int.
        Color selectedColor = useSecondary
            ? new Color(feature.getRed2(), feature.getGreen2(), feature.getBlue2(), feature.getAlpha2())
            : new Color(feature.getRed(), feature.getGreen(), feature.getBlue(), feature.getAlpha());

        ((class_734) (Object) this).method_3093(selectedColor.getRGB());

        // Escalar tamanho da partícula
        float factor = (float) feature.getScaleFactor();
        // A factor of 1 would change nothing and a non-positive factor is ignored, so only other
        // values call the scaling method.
        if (factor > 0.0f && factor != 1.0f) {
            ((class_734) (Object) this).method_3087(factor);
        }
    }
}
