/* Stand-in for the host (Mojang's blaze3d), not the real class. */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_5944;

/** RenderSystem: the render state calls the mod makes; nothing is rendered here. */
public final class RenderSystem {
    private RenderSystem() {
    }

    /**
     * These are empty here; blaze3d's RenderSystem changes render state.
     */
    public static void setShaderFogColor(float red, float green, float blue) {
    }

    public static void setShaderFogStart(float start) {
    }

    public static void setShaderFogEnd(float end) {
    }

    public static void setShader(Supplier<class_5944> program) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void lineWidth(float width) {
    }
}
