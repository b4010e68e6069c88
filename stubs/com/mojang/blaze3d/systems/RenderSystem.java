/* Stand-in for the host (Mojang's blaze3d), not the real class. */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_5944;

/** RenderSystem: holds the render state the mod sets, so a run or a test can read it. */
public final class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static final float[] fogColor = {0f, 0f, 0f};
    private static float fogStart;
    private static float fogEnd;
    private static float lineWidth = 1f;
    private static boolean blend;
    private static Supplier<class_5944> shader;

    private RenderSystem() {
    }

    public static void setShaderFogColor(float red, float green, float blue) {
        fogColor[0] = red;
        fogColor[1] = green;
        fogColor[2] = blue;
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /** The usual alpha blending; blending itself is switched by enableBlend. */
    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static float[] getShaderFogColor() {
        return fogColor.clone();
    }

    public static float getShaderFogStart() {
        return fogStart;
    }

    public static float getShaderFogEnd() {
        return fogEnd;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static float getLineWidth() {
        return lineWidth;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static Supplier<class_5944> getShader() {
        return shader;
    }
}
