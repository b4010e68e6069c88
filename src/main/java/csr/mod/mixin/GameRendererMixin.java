/*
 * Adjusts the camera field of view and the world projection matrix. At the start of getFov, it
 * returns CustomFOV's fixed value unless zoom is held, or a zoom FOV eased across calls. The
 * renderWorld projection call is redirected so the matrix can be stretched horizontally by the
 * AspectRatio factor. The static csr$smoothFov carries the eased value between frames and is reset
 * to -1 whenever zoom stops, so the next zoom starts fresh.
 */
package csr.mod.mixin;

import csr.mod.CsrKeyBindings;
import csr.mod.FeatureManager;
import csr.mod.features.AspectRatioFeature;
import csr.mod.features.CustomFOVFeature;
import csr.mod.features.Feature;
import csr.mod.features.ZoomFeature;

import java.util.NoSuchElementException;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /** Smoothed zoom FOV; -1 while zoom is inactive. */
    @Unique
    private static double csr$smoothFov = -1.0;

    /**
     * Override FOV when CustomFOV or Zoom feature is enabled.
     * Zoom: eases the returned FOV towards the zoom target.
     */
    @Inject(method = "getFov", at = @At("HEAD"), cancellable = true)
    private void csr$overrideFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
        try {
            Feature customFov = FeatureManager.getInstance().getFeature("CustomFOV");
            Feature zoom = FeatureManager.getInstance().getFeature("Zoom");
            // Zoom beats CustomFOV only when the feature is enabled, a key is bound (code 0 or
            // more) and the key flag is set.
            boolean zoomActive = zoom instanceof ZoomFeature zf
                    && zf.isEnabled() && zf.getKeyCode() >= 0 && CsrKeyBindings.zoomActive;
            if (!zoomActive && customFov instanceof CustomFOVFeature cf && cf.isEnabled()) {
                cir.setReturnValue((double) cf.getFov());
                return;
            }
            if (zoom instanceof ZoomFeature zoomFeature && zoomFeature.isEnabled()) {
                // Returning without setting a value lets the vanilla FOV calculation run.
                if (zoomFeature.getKeyCode() < 0) {
                    csr$smoothFov = -1.0;
                    return;
                }
                if (!CsrKeyBindings.zoomActive) {
                    csr$smoothFov = -1.0;
                    return;
                }
                double targetFov = zoomFeature.getZoomFov();
                // The first zoomed frame jumps straight to the target instead of easing in from
                // the vanilla FOV.
                if (csr$smoothFov < 0) csr$smoothFov = targetFov;
                double diff = targetFov - csr$smoothFov;
                // Moves 35% of the remaining gap each call, e.g. smooth 30, target 20: diff -10,
                // so 26.5.
                csr$smoothFov += diff * 0.35;
                // Uses the gap measured before this step, so once it is under 0.05 the value snaps
                // exactly onto the target.
                if (Math.abs(diff) < 0.05) csr$smoothFov = targetFov;
                cir.setReturnValue(csr$smoothFov);
            } else {
                csr$smoothFov = -1.0;
            }
        } catch (NoSuchElementException ignored) {
            // Any NoSuchElementException in the block falls back to vanilla FOV and clears the
            // smoothing.
            csr$smoothFov = -1.0;
        }
    }

    /**
     * Aspect ratio: left/right stretch. Multiply projection matrix X scale by stretch factor
     * so horizontal FOV increases (stretches the image).
     */
    @Redirect(method = "renderWorld", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/render/GameRenderer;getBasicProjectionMatrix(D)Lorg/joml/Matrix4f;"))
    private Matrix4f csr$aspectRatioProjection(class_757 instance, double fov) {
        // Builds the vanilla matrix first through the invoker, so the stretch is applied on top of
        // it.
        Matrix4f matrix = csr$invokeGetBasicProjectionMatrix(fov);
        Feature f = FeatureManager.getInstance().getFeature("AspectRatio");
        if (f instanceof AspectRatioFeature feature && feature.isEnabled()) {
            float s = (float) feature.getStretch();
            // With a stretch of exactly 1, the vanilla matrix is returned as is; otherwise a copy
            // is scaled, leaving the original unchanged.
            if (s != 1.0f) {
                // Scale projection X so horizontal FOV increases -> stretch left/right
                return new Matrix4f(matrix).scale(s, 1.0f, 1.0f);
            }
        }
        return matrix;
    }

    @Invoker("getBasicProjectionMatrix")
    public abstract Matrix4f csr$invokeGetBasicProjectionMatrix(double fov);
}
