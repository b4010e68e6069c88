/*
 * After every class_437 render, reads the client and its current screen field_1755. It returns on
 * every path without drawing, so it has no visible effect.
 */
package csr.mod.mixin;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hook at the end of every screen's render; it currently draws nothing.
 */
@Mixin(class_437.class)
public abstract class ScreenCsrOverlayMixin {

    @Inject(method = "render", at = @At("TAIL"))
    private void csr$renderCsrCustomTextureOverlay(
            class_332 context,
            int mouseX,
            int mouseY,
            float deltaTicks,
            CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // A null client or a null method_22683 result skips straight to the end.
        if (client != null && client.method_22683() != null) {
            class_437 current = client.field_1755;
            // A null current screen returns early; a non-null one also falls through to the end
            // with nothing done.
            if (current == null) {
                return;
            }
        }
    }
}
