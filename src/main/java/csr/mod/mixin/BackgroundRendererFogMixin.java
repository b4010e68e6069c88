/*
 * Changes the world fog after the normal fog setup runs. When the feature registered as
 * "FogModule" is enabled, it replaces the shader fog color with the feature's RGB value. It also
 * replaces the fog range with a start of 0 and an end of the feature's distance divided by its
 * density.
 */
package csr.mod.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.FogModuleFeature;

import net.minecraft.class_4184;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_758.class)
public class BackgroundRendererFogMixin {
    /**
     * Injected at TAIL, so these values overwrite the ones set by the original method.
     */
    @Inject(method = "applyFog", at = @At("TAIL"))
    private static void csr$applyFogModuleOverrides(class_4184 camera, class_758.class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta, CallbackInfo ci) {
        Feature feature = FeatureManager.getInstance().getFeature("FogModule");
        if (!(feature instanceof FogModuleFeature)) return;
        FogModuleFeature fog = (FogModuleFeature) feature;
        if (!fog.isEnabled()) return;

        // Color override
        int rgb = fog.parseColorRgb();
        // Unpacks 0xRRGGBB into 0..1 floats; for example, 0x336699 gives r 0.2, g 0.4 and b 0.6.
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;
        RenderSystem.setShaderFogColor(r, g, b);

        // Distance/density override: make fog end closer for higher density
        float distance = fog.getDistance();
        double density = fog.getDensity();
        float start = 0.0f;
        float end = distance;
        // Higher density -> shorter end distance
        if (density > 0.0) {
            float range = end - start;
            // With distance 96, density 2 gives an end of 48 and density 0.5 gives 192. The 0.01
            // floor caps the end at 100 times the distance for tiny densities, and a density of 0
            // or less leaves the end at the distance.
            float adjustedRange = (float) (range / Math.max(0.01, density)); // avoid div by zero
            end = start + adjustedRange;
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
    }
}
