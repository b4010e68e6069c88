package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.HitColorFeature;

import java.awt.Color;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * HitColor: paints the hurt half of the entity overlay texture in the feature's colour, and back in
 * vanilla's red when the feature is off. The texture is built once, so it is repainted whenever the
 * wanted colour changes, before entities are drawn with it.
 */
@Mixin(class_4608.class)
public class OverlayTextureMixin {

    /** Vanilla's hurt colour (ABGR): red, with alpha 0xB2 keeping 70% of the entity's own colour. */
    @Unique
    private static final int csr$VANILLA_HURT = 0xB20000FF;

    @Shadow @Final private class_1043 field_21445;

    /** The colour the hurt rows hold now; vanilla paints them at construction. */
    @Unique
    private int csr$painted = csr$VANILLA_HURT;

    @Inject(method = "setupOverlayColor", at = @At("HEAD"))
    private void csr$applyHitColor(CallbackInfo ci) {
        // With HitColor off or missing, vanilla's red is wanted, so turning the feature off
        // repaints the original tint.
        int wanted = csr$VANILLA_HURT;
        if (FeatureManager.getInstance().getFeature("HitColor") instanceof HitColorFeature hitColor && hitColor.isEnabled()) {
            // Packed as ABGR. For example, opaque pure blue (alpha 255) gives 0x00FF0000: alpha 0
            // keeps none of the entity's colour.
            Color c = hitColor.getColor();
            // The texture's alpha is how much of the entity's own colour stays, so the setting's
            // opacity is inverted.
            wanted = (255 - c.getAlpha()) << 24 | c.getBlue() << 16 | c.getGreen() << 8 | c.getRed();
        }
        // Skips the pixel writes and texture update on every frame where the colour has not
        // changed.
        if (wanted == csr$painted) return;
        class_1011 image = field_21445.method_4525();
        // Rows 0-7 of the 16x16 texture are the hurt tint; rows 8-15 are the white flash.
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 16; x++) {
                image.method_4305(x, y, wanted);
            }
        }
        // Without this call the edited image is not pushed to the texture, and entities keep the
        // old tint.
        field_21445.method_4524();
        // Recorded only once the repaint is done, so the next call compares against what the
        // texture really holds.
        csr$painted = wanted;
    }
}
