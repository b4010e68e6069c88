/*
 * Hooks the world renderer for three visual features, each looked up from FeatureManager by name
 * on every call. At the start of a frame it turns on hitbox drawing when the Hitbox feature is
 * enabled. At the end it draws an expanding, fading flat ring for each tracked jump circle. For
 * the two outline methods it swaps the incoming red, green, blue and alpha arguments for the
 * BlockOverlay colour and opacity. It also changes the line width around each call, saving it at
 * HEAD and restoring it at RETURN through one shared static field.
 */
package csr.mod.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import csr.mod.FeatureManager;
import csr.mod.features.BlockOverlayFeature;
import csr.mod.features.Feature;
import csr.mod.features.HitboxFeature;
import csr.mod.features.JumpCirclesFeature;
import csr.mod.util.JumpCirclesTracker;

import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldRendererMixin {

    /**
     * Holds the line width in effect before an overlay outline began. A HEAD hook writes it and
     * the matching RETURN hook reads it, and both outline methods' hook pairs share this one
     * field.
     */
    @Unique
    private static float csr$savedLineWidth = 2.0f;

    /**
     * The shown code only switches hitbox drawing on, never off. It skips the check entirely while
     * no world is loaded.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void csr$forceHitboxRendering(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager, Matrix4f projectionMatrix, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null) {
            return;
        }
        Feature hitbox = FeatureManager.getInstance().getFeature("Hitbox");
        if (hitbox instanceof HitboxFeature h && h.isEnabled()) {
            client.method_1561().method_3955(true);
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void csr$renderJumpCircles(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager, Matrix4f projectionMatrix, CallbackInfo ci) {
        Feature jc = FeatureManager.getInstance().getFeature("JumpCircles");
        if (!(jc instanceof JumpCirclesFeature jumpFeature) || !jumpFeature.isEnabled()) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null) {
            return;
        }
        class_243 camPos = camera.method_19326();
        long now = System.currentTimeMillis();
        // Converter valores da GUI para parâmetros de renderização
        double speed = jumpFeature.getSpeed() * 0.5;
        double fadeSpeed = jumpFeature.getFadeSpeed() * 0.012;
        int maxAgeMs = 3000; // Máximo 3 segundos
        int segments = 64; // Mais segmentos = círculo mais suave
        
        // Raio máximo baseado na configuração (size) - size * 0.02 = raio em blocos
        // Size 100 = raio máximo 2.0 blocos
        double maxRadius = jumpFeature.getSize() * 0.02;

        int rgb = jumpFeature.parseColorRgb();
        // The colour is a packed 0xRRGGBB int. For example, 0xFF8000 gives r=1.0, g≈0.502 and b=0.
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;

        for (JumpCirclesTracker.Circle c : JumpCirclesTracker.getCircles()) {
            long ageMs = now - c.spawnTimeMs;
            // Circles older than three seconds are skipped here, but this loop does not remove
            // them from the tracker.
            if (ageMs > maxAgeMs) {
                continue;
            }
            double ageSec = ageMs / 1000.0;
            // Raio expande com a velocidade - limitado pelo size para não crescer ao infinito
            double radius = Math.min(ageSec * speed * 2.5, maxRadius);
            // Very small rings are not drawn. At 1.25 blocks per second, this covers roughly the
            // first 24 ms.
            if (radius < 0.03) {
                continue;
            }
            // Alpha falls linearly from 1. With fadeSpeed 0.6 it is 0.4 at one second and reaches
            // zero near 1.67 s, before the three-second cap.
            float alpha = (float) Math.max(0.0, 1.0 - ageSec * fadeSpeed);
            if (alpha <= 0.0f) {
                continue;
            }

            matrices.method_22903();
            // The ring is placed relative to the camera. The matrix stack is pushed before and
            // popped after each circle so translations do not pile up across circles.
            matrices.method_22904(c.pos.field_1352 - camPos.field_1352, c.pos.field_1351 - camPos.field_1351, c.pos.field_1350 - camPos.field_1350);

            RenderSystem.setShader(class_757::method_34540);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // The shader colour is reset to white so per-vertex colour and alpha are not tinted by
            // a value left from earlier rendering. Blending is needed for the fading alpha.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.lineWidth(2.0f);

            class_287 buffer = class_289.method_1348().method_1349();
            buffer.method_1328(class_293.class_5596.field_29344, class_290.field_1576);
            Matrix4f posMatrix = matrices.method_23760().method_23761();
            // Each step writes one chord of the ring, from angle i to angle i+1, as two vertices
            // at height 0 in the translated space, so the ring lies flat. The last chord ends at
            // 2π, which closes the circle.
            for (int i = 0; i < segments; i++) {
                double a0 = 2 * Math.PI * i / segments;
                double a1 = 2 * Math.PI * (i + 1) / segments;
                float x0 = (float) (Math.cos(a0) * radius);
                float z0 = (float) (Math.sin(a0) * radius);
                float x1 = (float) (Math.cos(a1) * radius);
                float z1 = (float) (Math.sin(a1) * radius);
                buffer.method_22918(posMatrix, x0, 0, z0).method_22915(r, g, b, alpha).method_1344();
                buffer.method_22918(posMatrix, x1, 0, z1).method_22915(r, g, b, alpha).method_1344();
            }
            // The buffer is drawn before blending is turned off, so the fading alpha still takes
            // effect.
            class_289.method_1348().method_1350();

            RenderSystem.disableBlend();
            matrices.method_22909();
        }
    }

    // ========== BlockOverlay ==========
    // require=0: a injeção é opcional se o alvo não for encontrado

    @ModifyVariable(method = "drawShapeOutline", at = @At("HEAD"), ordinal = 0, require = 0)
    private static float csr$blockOverlayRed(float red) {
        // At HEAD, ordinal 0 selects the first float parameter, the red channel. With the feature
        // on, red becomes the high byte of the configured colour divided by 255. Otherwise the
        // caller's value passes through unchanged.
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            int rgb = feature.parseHexColorToRgb();
            return ((rgb >> 16) & 0xFF) / 255.0f;
        }
        return red;
    }

    @ModifyVariable(method = "drawShapeOutline", at = @At("HEAD"), ordinal = 1, require = 0)
    private static float csr$blockOverlayGreen(float green) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            int rgb = feature.parseHexColorToRgb();
            return ((rgb >> 8) & 0xFF) / 255.0f;
        }
        return green;
    }

    @ModifyVariable(method = "drawShapeOutline", at = @At("HEAD"), ordinal = 2, require = 0)
    private static float csr$blockOverlayBlue(float blue) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            int rgb = feature.parseHexColorToRgb();
            return (rgb & 0xFF) / 255.0f;
        }
        return blue;
    }

    @ModifyVariable(method = "drawShapeOutline", at = @At("HEAD"), ordinal = 3, require = 0)
    private static float csr$blockOverlayAlpha(float alpha) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            // Opacity is on a 0..255 scale, so 128 becomes about 0.502.
            return feature.getOpacity() / 255.0f;
        }
        return alpha;
    }

    @Inject(method = "drawShapeOutline", at = @At("HEAD"), require = 0)
    private static void csr$blockOverlayLineWidthHead(CallbackInfo ci) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            // The current GL line width is read before it is replaced, so the RETURN hook can put
            // it back.
            csr$savedLineWidth = GL11.glGetFloat(GL11.GL_LINE_WIDTH);
            GL11.glLineWidth(feature.getLineWidth());
        }
    }

    @Inject(method = "drawShapeOutline", at = @At("RETURN"), require = 0)
    private static void csr$blockOverlayLineWidthReturn(CallbackInfo ci) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        // The restore runs only when the feature is enabled at return, mirroring the check at HEAD
        // that did the save.
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            GL11.glLineWidth(csr$savedLineWidth);
        }
    }

    // drawCuboidShapeOutline - ordinais 0..3 = vermelho, verde, azul, alfa
    @ModifyVariable(method = "drawCuboidShapeOutline", at = @At("HEAD"), ordinal = 0, require = 0)
    private static float csr$blockOverlayRedCuboid(float red) {
        // These hooks use the same channel mapping as the drawShapeOutline hooks, applied to the
        // cuboid outline method.
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            int rgb = feature.parseHexColorToRgb();
            return ((rgb >> 16) & 0xFF) / 255.0f;
        }
        return red;
    }

    @ModifyVariable(method = "drawCuboidShapeOutline", at = @At("HEAD"), ordinal = 1, require = 0)
    private static float csr$blockOverlayGreenCuboid(float green) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            int rgb = feature.parseHexColorToRgb();
            return ((rgb >> 8) & 0xFF) / 255.0f;
        }
        return green;
    }

    @ModifyVariable(method = "drawCuboidShapeOutline", at = @At("HEAD"), ordinal = 2, require = 0)
    private static float csr$blockOverlayBlueCuboid(float blue) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            int rgb = feature.parseHexColorToRgb();
            return (rgb & 0xFF) / 255.0f;
        }
        return blue;
    }

    @ModifyVariable(method = "drawCuboidShapeOutline", at = @At("HEAD"), ordinal = 3, require = 0)
    private static float csr$blockOverlayAlphaCuboid(float alpha) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            return feature.getOpacity() / 255.0f;
        }
        return alpha;
    }

    @Inject(method = "drawCuboidShapeOutline", at = @At("HEAD"), require = 0)
    private static void csr$blockOverlayLineWidthCuboidHead(CallbackInfo ci) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            // This writes the same shared field as the drawShapeOutline head hook.
            csr$savedLineWidth = GL11.glGetFloat(GL11.GL_LINE_WIDTH);
            GL11.glLineWidth(feature.getLineWidth());
        }
    }

    @Inject(method = "drawCuboidShapeOutline", at = @At("RETURN"), require = 0)
    private static void csr$blockOverlayLineWidthCuboidReturn(CallbackInfo ci) {
        Feature f = FeatureManager.getInstance().getFeature("BlockOverlay");
        if (f instanceof BlockOverlayFeature feature && feature.isEnabled()) {
            // Restores whatever width the cuboid head hook saved.
            GL11.glLineWidth(csr$savedLineWidth);
        }
    }
}
