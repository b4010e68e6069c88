/*
 * Hides or moves the HUD's title and subtitle by saving six shadowed class_329 fields at the head
 * of render, clearing them so the normal drawing has nothing to show, and putting them back at
 * return. Two flags set at head tell the return hook which case applied: restore only, or first
 * draw the saved texts at the TitleChanger position and then restore. Both hooks must run in the
 * same render call, because the return hook trusts whatever the head hook last stored.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.TitleChangerFeature;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the vanilla title/subtitle, or draws it at a custom position, depending on the "TitleChanger" feature.
 */
@Mixin(class_329.class)
public class InGameHudTitleMixin {
    @Shadow private class_2561 field_2016;
    @Shadow private class_2561 field_2039;
    @Shadow private int field_2037;
    @Shadow private int field_2017;
    @Shadow private int field_2036;
    @Shadow private int field_2023;

    /**
     * These copies are valid only between the head and return hooks of a single render call; after
     * that they are stale.
     */
    @Unique private class_2561 csr$savedTitle;
    @Unique private class_2561 csr$savedSubtitle;
    @Unique private int csr$savedFadeIn;
    @Unique private int csr$savedStay;
    @Unique private int csr$savedFadeOut;
    @Unique private int csr$savedRemain;
    @Unique private boolean csr$didHideTitle;
    @Unique private boolean csr$customPositionDraw;

    @Inject(method = "render", at = @At("HEAD"))
    private void csr$titleChangerHead(class_332 context, float tickDelta, CallbackInfo ci) {
        Feature f = FeatureManager.getInstance().getFeature("TitleChanger");
        // A missing, wrongly typed or disabled feature clears both flags, so the return hook then
        // neither draws nor restores.
        if (!(f instanceof TitleChangerFeature feature) || !feature.isEnabled()) {
            csr$didHideTitle = false;
            csr$customPositionDraw = false;
            return;
        }
        if (!feature.isShown()) {
            // Hide vanilla title/subtitle
            csr$savedTitle = field_2016;
            csr$savedSubtitle = field_2039;
            csr$savedFadeIn = field_2037;
            csr$savedStay = field_2017;
            csr$savedFadeOut = field_2036;
            csr$savedRemain = field_2023;
            field_2016 = null;
            field_2039 = null;
            field_2037 = 0;
            field_2017 = 0;
            field_2036 = 0;
            field_2023 = 0;
            csr$didHideTitle = true;
            csr$customPositionDraw = false;
        } else {
            // Feature is shown, check if custom position is set
            int posX = feature.getPositionX();
            int posY = feature.getPositionY();
            // Both coordinates must be 0 or more. Any negative value, such as the default -1,
            // leaves the normal drawing untouched.
            if (posX >= 0 && posY >= 0) {
                // Custom position is set, hide default and draw at custom position
                csr$savedTitle = field_2016;
                csr$savedSubtitle = field_2039;
                csr$savedFadeIn = field_2037;
                csr$savedStay = field_2017;
                csr$savedFadeOut = field_2036;
                csr$savedRemain = field_2023;
                field_2016 = null;
                field_2039 = null;
                field_2037 = 0;
                field_2017 = 0;
                field_2036 = 0;
                field_2023 = 0;
                // The fields are cleared here too, but restoring them in the return hook is driven
                // by customPositionDraw, not didHideTitle.
                csr$didHideTitle = false;
                csr$customPositionDraw = true;
            } else {
                // Use default position
                csr$didHideTitle = false;
                csr$customPositionDraw = false;
            }
        }
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void csr$titleChangerReturn(class_332 context, float tickDelta, CallbackInfo ci) {
        if (csr$didHideTitle) {
            // Restore original title state
            field_2016 = csr$savedTitle;
            field_2039 = csr$savedSubtitle;
            field_2037 = csr$savedFadeIn;
            field_2017 = csr$savedStay;
            field_2036 = csr$savedFadeOut;
            field_2023 = csr$savedRemain;
        } else if (csr$customPositionDraw) {
            // Draw title and subtitle at custom position
            Feature f = FeatureManager.getInstance().getFeature("TitleChanger");
            if (f instanceof TitleChangerFeature feature) {
                class_310 client = class_310.method_1551();
                // Drawing needs a saved title, so a subtitle with no title is not drawn at the
                // custom position.
                if (client != null && client.field_1772 != null && csr$savedTitle != null) {
                    int posX = feature.getPositionX();
                    int posY = feature.getPositionY();
                    
                    int titleColor = 0xFFFFFF; // White for title
                    context.method_51439(client.field_1772, csr$savedTitle, posX, posY, titleColor, true);
                    
                    // Draw subtitle if present
                    if (csr$savedSubtitle != null && !csr$savedSubtitle.getString().isEmpty()) {
                        int subtitleColor = 0xB0B0B0; // Gray for subtitle
                        // The subtitle goes one line height plus 2 pixels below the title. For
                        // example, a field_2000 of 9 and a posY of 50 give 61.
                        int subtitleY = posY + client.field_1772.field_2000 + 2;
                        context.method_51439(client.field_1772, csr$savedSubtitle, posX, subtitleY, subtitleColor, true);
                    }
                }
            }
            
            // Restore original title state
            field_2016 = csr$savedTitle;
            field_2039 = csr$savedSubtitle;
            field_2037 = csr$savedFadeIn;
            field_2017 = csr$savedStay;
            field_2036 = csr$savedFadeOut;
            field_2023 = csr$savedRemain;
        }
    }
}
