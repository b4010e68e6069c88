/*
 * While the zoom flag is set, vertical scroll input adjusts the Zoom feature's FOV in steps of 3
 * within 5 to 90 and saves the config, then cancels vanilla scroll handling.
 */
package csr.mod.mixin;

import csr.mod.ConfigManager;
import csr.mod.CsrKeyBindings;
import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ZoomFeature;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseScrollZoomMixin {

    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void csr$scrollAdjustZoomAndConsume(long window, double horizontal, double vertical, CallbackInfo ci) {
        // Without the flag, vanilla scroll handling runs unchanged.
        if (!CsrKeyBindings.zoomActive) {
            return;
        }

        Feature zoom = FeatureManager.getInstance().getFeature("Zoom");
        if (zoom instanceof ZoomFeature zf) {
            if (vertical != 0) {
                final int step = 3;
                int current = zf.getZoomFov();
                // Scrolling up lowers the FOV, which zooms in: 30 with vertical 1.0 gives 27.
                int next = current + (vertical > 0 ? -step : step);
                // Example: 88 scrolled down gives 91, which is clamped to 90.
                next = Math.max(5, Math.min(90, next));
                // At a limit the value does not change, so the config is not rewritten.
                if (next != current) {
                    zf.setZoomFov(next);
                    ConfigManager.saveConfig();
                }
            }
            // Cancels even when only horizontal scroll moved, but only if the feature is a
            // ZoomFeature.
            ci.cancel();
        }
    }
}
