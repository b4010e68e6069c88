/*
 * Cancels the vanilla fire-overlay render call at its start whenever NoFire is enabled; with the
 * feature off, rendering runs unchanged.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;

import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * NoFire: skips the first-person fire overlay while the feature is enabled.
 */
@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {

    @Inject(method = "renderFireOverlay", at = @At("HEAD"), cancellable = true)
    private static void csr$hideFireOverlay(CallbackInfo ci) {
        // Read on every call, so toggling the feature takes effect on the next frame drawn.
        if (FeatureManager.getInstance().isFeatureEnabled("NoFire")) {
            ci.cancel();
        }
    }
}
