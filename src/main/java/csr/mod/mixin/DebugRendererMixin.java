/*
 * While the "Hitbox" entry is an enabled HitboxFeature, cancels the debug renderer's render method
 * at its head, so none of that method body runs. The custom hitbox drawing is done separately.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.HitboxFeature;

import net.minecraft.class_863;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the debug renderer's render method while the Hitbox feature is enabled.
 */
@Mixin(class_863.class)
public abstract class DebugRendererMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void csr$blockDefaultHitboxRendering(CallbackInfo ci) {
        Feature f = FeatureManager.getInstance().getFeature("Hitbox");
        // The instanceof test also covers a null lookup, so a missing "Hitbox" feature leaves
        // debug rendering on.
        if (f instanceof HitboxFeature && f.isEnabled()) {
            ci.cancel();
        }
    }
}
