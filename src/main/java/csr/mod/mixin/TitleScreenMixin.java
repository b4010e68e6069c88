package csr.mod.mixin;

import csr.mod.gui.TitleScreenBackground;

import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws {@link TitleScreenBackground} on the title screen.
 */
@Mixin(class_442.class)
public class TitleScreenMixin {

    /**
     * Runs right after the panorama is drawn, so the background covers the panorama while the
     * logo and the buttons are still drawn over it.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/RotatingCubeMapRenderer;render(FF)V", shift = At.Shift.AFTER))
    private void csr$renderTitleBackground(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is no subtype of the title
        // screen at compile time. At runtime this is the screen itself.
        TitleScreenBackground.render(context, (class_442) (Object) this, delta);
    }
}
