/*
 * Hooks the sidebar render. At its head, state is reset and the feature may cancel drawing or set
 * a custom position. Each redirected fill measures the sidebar (widest fill, first fill's top, min
 * and max Y) and publishes the result to ScoreboardTracker. Every fill and text call is then
 * shifted by one offset taken from the right-aligned vanilla position. Text that is only a number
 * is dropped. State lives in static fields and ThreadLocals shared by the handlers, so call order
 * matters: the first fill sets the top Y, and text drawn before any fill uses its own y.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ScoreboardFeature;
import csr.mod.util.ScoreboardTracker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into the scoreboard sidebar renderer. When the CSR ScoreboardFeature is enabled, the vanilla
 * scoreboard can be hidden, moved to the configured position, drawn without background and has its
 * numeric scores removed.
 */
@Mixin(class_329.class)
public abstract class ScoreboardMixin {

    /**
     * -1 means no custom position; both coordinates are set only when both configured values are
     * not -1.
     */
    @Unique
    private static int customScoreboardX = -1;

    @Unique
    private static int customScoreboardY = -1;

    /**
     * Widest fill in the current render; the vanilla left edge is taken as screen width minus
     * this.
     */
    @Unique
    private static int trackedScoreboardWidth = 0;

    /**
     * y1 of the first fill in this render; 0 means no fill has been seen yet.
     */
    @Unique
    private static int trackedScoreboardTopY = 0;

    /**
     * Counts fills within one render; a count of 0 marks the first fill.
     */
    private static final ThreadLocal<Integer> scoreboardFillCount = ThreadLocal.withInitial(() -> 0);

    /**
     * Topmost and bottom-most fill edges, reset at head and tail so each render measures afresh.
     */
    private static final ThreadLocal<Integer> minY = ThreadLocal.withInitial(() -> Integer.MAX_VALUE);

    private static final ThreadLocal<Integer> maxY = ThreadLocal.withInitial(() -> Integer.MIN_VALUE);

    private static final ThreadLocal<Integer> scoreboardX = ThreadLocal.withInitial(() -> 0);

    private static final ThreadLocal<Integer> scoreboardWidth = ThreadLocal.withInitial(() -> 0);

    private static final ThreadLocal<List<Integer>> allY2Values = ThreadLocal.withInitial(() -> new ArrayList<>());

    @SuppressWarnings("MixinAnnotationTarget")
    @Inject(method = "renderScoreboardSidebar", at = @At("HEAD"), cancellable = true)
    private void hideScoreboard(class_332 context, class_266 objective, CallbackInfo ci) {
        scoreboardFillCount.set(0);
        minY.set(Integer.MAX_VALUE);
        maxY.set(Integer.MIN_VALUE);
        allY2Values.get().clear();
        // Clearing the tracker each render keeps the last frame's size from lingering, including
        // when the sidebar is hidden.
        ScoreboardTracker.reset();

        customScoreboardX = -1;
        customScoreboardY = -1;
        trackedScoreboardWidth = 0;
        trackedScoreboardTopY = 0;

        if (FeatureManager.getInstance().isFeatureEnabled("Scoreboard")) {
            Feature feature = FeatureManager.getInstance().getFeature("Scoreboard");
            if (feature instanceof ScoreboardFeature) {
                ScoreboardFeature scoreboardFeature = (ScoreboardFeature) feature;
                // Hidden: cancelled before any fill, so the tracker stays at its reset values.
                if (!scoreboardFeature.isShown()) {
                    ci.cancel();
                    return;
                }
                int posX = scoreboardFeature.getPositionX();
                int posY = scoreboardFeature.getPositionY();
                // -1 in either coordinate keeps the vanilla position.
                if (posX != -1 && posY != -1) {
                    customScoreboardX = posX;
                    customScoreboardY = posY;
                }
            }
        }
    }

    /**
     * Does not run when the head cancels; the static position and size values stay until the next
     * head.
     */
    @Inject(method = "renderScoreboardSidebar", at = @At("TAIL"))
    private void onScoreboardRenderEnd(CallbackInfo ci) {
        scoreboardFillCount.set(0);
        minY.set(Integer.MAX_VALUE);
        maxY.set(Integer.MIN_VALUE);
        allY2Values.get().clear();
    }

    @SuppressWarnings("MixinAnnotationTarget")
    @Redirect(method = "renderScoreboardSidebar", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;fill(IIIII)V"))
    private void redirectScoreboardFill(class_332 context, int x1, int y1, int x2, int y2, int color) {
        int fillCount = scoreboardFillCount.get();
        scoreboardFillCount.set(fillCount + 1);

        int currentWidth = x2 - x1;
        // Keeps the widest fill: fills of 80 and then 100 leave 100.
        if (trackedScoreboardWidth == 0 || currentWidth > trackedScoreboardWidth) {
            trackedScoreboardWidth = currentWidth;
            ScoreboardTracker.setTrackedWidth(trackedScoreboardWidth);
        }

        allY2Values.get().add(y2);

        if (fillCount == 0) {
            trackedScoreboardTopY = y1;
        }

        if (y1 < minY.get()) {
            minY.set(y1);
            scoreboardX.set(x1);
            scoreboardWidth.set(x2 - x1);
            ScoreboardTracker.setScoreboardX(x1);
            ScoreboardTracker.setScoreboardWidth(x2 - x1);
            ScoreboardTracker.setMinY(y1);
        }

        if (y2 > maxY.get()) {
            maxY.set(y2);
            ScoreboardTracker.setMaxY(y2);
        }

        int offsetX = 0;
        int offsetY = 0;

        if (customScoreboardX != -1 && customScoreboardY != -1) {
            class_310 client = class_310.method_1551();
            if (client != null) {
                int screenWidth = client.method_22683().method_4486();

                // Example: screen width 427, width 100, custom X 10 gives vanillaX1 327 and
                // offsetX -317.
                int vanillaX1 = screenWidth - trackedScoreboardWidth;
                offsetX = customScoreboardX - vanillaX1;

                // Without a tracked top, each fill's own y1 is used, which puts every such fill at
                // customY.
                if (trackedScoreboardTopY > 0) {
                    offsetY = customScoreboardY - trackedScoreboardTopY;
                } else {
                    offsetY = customScoreboardY - y1;
                }
            }
        }

        ScoreboardFeature scoreboardFeature = null;
        if (FeatureManager.getInstance().isFeatureEnabled("Scoreboard")) {
            Feature feature = FeatureManager.getInstance().getFeature("Scoreboard");
            if (feature instanceof ScoreboardFeature) {
                scoreboardFeature = (ScoreboardFeature) feature;
                if (scoreboardFeature.isNoBackGround()) {
                    // Clears the alpha byte, so the fill is drawn fully transparent: 0x66000000
                    // becomes 0x00000000.
                    color = color & 0x00FFFFFF;
                }
            }
        }

        context.method_25294(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, color);
    }

    @SuppressWarnings("MixinAnnotationTarget")
    @Redirect(method = "renderScoreboardSidebar", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;drawText(Lnet/minecraft/client/font/TextRenderer;Lnet/minecraft/text/Text;IIIZ)V"), require = 0)
    private void redirectScoreboardText(class_332 context, class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        String textString = text.getString();

        // Numeric scores are not drawn at all.
        if (isNumericScore(textString)) {
            return;
        }

        int offsetX = 0;
        int offsetY = 0;

        if (customScoreboardX != -1 && customScoreboardY != -1) {
            class_310 client = class_310.method_1551();
            if (client != null) {
                int screenWidth = client.method_22683().method_4486();
                // Text is moved from the tracked fill top, as the fills are, so both shift alike.
                int defaultY = trackedScoreboardTopY > 0 ? trackedScoreboardTopY : y;

                // Same horizontal offset as the fills, so text and background move together.
                int vanillaX1 = screenWidth - trackedScoreboardWidth;
                offsetX = customScoreboardX - vanillaX1;
                offsetY = customScoreboardY - defaultY;
            }
        }

        context.method_51439(textRenderer, text, x + offsetX, y + offsetY, color, shadow);
    }

    @SuppressWarnings("MixinAnnotationTarget")
    @Redirect(method = "renderScoreboardSidebar", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;drawText(Lnet/minecraft/client/font/TextRenderer;Ljava/lang/String;IIIZ)V"), require = 0)
    private void redirectScoreboardTextString(class_332 context, class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        // Same rules as the Text overload, for plain strings.
        if (isNumericScore(text)) {
            return;
        }

        int offsetX = 0;
        int offsetY = 0;

        if (customScoreboardX != -1 && customScoreboardY != -1) {
            class_310 client = class_310.method_1551();
            if (client != null) {
                int screenWidth = client.method_22683().method_4486();
                // Falls back to this text's own y when no fill has set the top yet.
                int defaultY = trackedScoreboardTopY > 0 ? trackedScoreboardTopY : y;

                int vanillaX1 = screenWidth - trackedScoreboardWidth;
                offsetX = customScoreboardX - vanillaX1;
                offsetY = customScoreboardY - defaultY;
            }
        }

        context.method_51433(textRenderer, text, x + offsetX, y + offsetY, color, shadow);
    }

    @Unique
    private static boolean isNumericScore(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }

        // Strips § colour and format codes: "§c12" becomes "12".
        String clean = text.replaceAll("§[0-9a-fk-or]", "");
        // All whitespace is removed, so "1 2" becomes "12" and counts as a score.
        clean = clean.replaceAll("\\s+", "").trim();

        if (clean.isEmpty()) {
            return false;
        }

        // Any run of digits matches, including ones too large for an int.
        if (clean.matches("^-?\\d+$")) {
            return true;
        }

        try {
            // Catches forms that the regex rejects but parseInt accepts, such as "+5".
            Integer.parseInt(clean);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
