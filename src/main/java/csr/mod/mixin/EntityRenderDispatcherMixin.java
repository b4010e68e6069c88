package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.HitboxFeature;

import java.awt.Color;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;
import net.minecraft.class_898;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders our custom hitboxes for the Hitbox feature when enabled.
 * Draws at HEAD of renderHitbox (matrices, vertices, entity, tickDelta)
 * so only our boxes are drawn; vanilla is cancelled when the feature is on.
 * The local player's hitbox is left to vanilla.
 */
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {

    @Inject(at = @At("HEAD"), method = "renderHitbox", cancellable = true)
    private static void csr$renderCustomHitbox(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // The local player is skipped before the feature check, so vanilla still draws the
        // player's own box when the feature is on.
        if (client == null || entity == client.field_1724) return;

        Feature f = FeatureManager.getInstance().getFeature("Hitbox");
        if (!(f instanceof HitboxFeature) || !f.isEnabled()) return;

        HitboxFeature hitboxFeature = (HitboxFeature) f;
        Color color = hitboxFeature.getColor();
        int opacity = hitboxFeature.getOpacity();
        int widthValue = hitboxFeature.getWidth();

        // Width 0 = no hitboxes; don't render
        if (widthValue == 0) {
            ci.cancel();
            return;
        }

        // Map the width setting to a GL line width of at least 1
        float lineWidth = Math.max(1f, widthValue / 4f + 1f);

        // Opacity percent -> alpha, at least 1
        int alpha = (opacity * 255) / 100;
        if (alpha == 0) alpha = 1;

        // The box is moved to entity-local coordinates because the matrices are already translated
        // to the entity.
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());

        float r = color.getRed() / 255f;
        float g = color.getGreen() / 255f;
        float b = color.getBlue() / 255f;
        float a = alpha / 255f;

        // The previous line width is saved and restored, so other line drawing is not affected by
        // the custom width.
        float prevLineWidth = GL11.glGetFloat(GL11.GL_LINE_WIDTH);
        GL11.glLineWidth(lineWidth);

        class_761.method_22982(matrices, vertices, box, r, g, b, a);
        GL11.glLineWidth(prevLineWidth);

        ci.cancel();
    }
}
