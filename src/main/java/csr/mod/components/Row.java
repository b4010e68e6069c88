package csr.mod.components;

import csr.mod.features.KeystrokesFeature;
import csr.mod.util.AnimationManager;
import csr.mod.util.ClickCounter;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * One row of the Keystrokes display: its keys drawn side by side as caps of equal width with 1 px
 * between them, filling the row's box. A null key is an empty slot that keeps its place and draws
 * nothing (the W above A S D).
 *
 * <p>A key that is up shows the background colour and the key colour for its label; a key that is
 * down is filled with the key colour and labelled in the pressed-key colour, over the pressed
 * background. How the fill comes and goes is the feature's animation. InGameHudMixin builds the rows
 * anew every frame, so the animation state is kept per key binding in static maps, not in the row.
 */
public class Row {
    /** Fill animation length for TYPING, and for EGG at speed 1.0. */
    private static final long ANIMATION_MS = 100;
    /** Height of one line of text, and the gap between the label and the CPS line. */
    private static final int LINE_HEIGHT = 9;
    private static final int LINE_GAP = 1;

    /** Fill per key (0 = up, 1 = fully down), carried from frame to frame. */
    private static final Map<class_304, Float> FILL = new HashMap<>();
    /** Whether each key was down on its last render, so an animation starts only on a change. */
    private static final Map<class_304, Boolean> WAS_DOWN = new HashMap<>();

    private final int x;
    private int y;
    private final int width;
    private final int height;
    private final KeystrokesFeature feature;
    private final class_304[] keys;

    public Row(int x, int y, int width, int height, KeystrokesFeature feature, class_304... keys) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.feature = feature;
        this.keys = keys;
    }

    public int getHeight() {
        return height;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void render(class_332 context, float tickDelta) {
        // Caps share the width left after the 1 px gaps; InGameHudMixin picks widths that divide
        // evenly for rows of 1, 2 and 3 keys.
        int capWidth = (width - (keys.length - 1)) / keys.length;
        // This runs once per row render, so it runs several times a frame when there are several
        // rows, always before the keys read their fill.
        AnimationManager.updateAll();
        // For example, a width of 62 with 3 keys gives caps of (62 - 2) / 3 = 20 px, starting at
        // x, x + 21 and x + 42.
        for (int i = 0; i < keys.length; i++) {
            // A null slot still advances i, so the keys after it keep their columns.
            if (keys[i] != null) {
                renderKey(context, keys[i], x + i * (capWidth + 1), capWidth);
            }
        }
    }

    private void renderKey(class_332 context, class_304 key, int left, int capWidth) {
        boolean down = key.method_1434();
        float fill = fill(key, down);
        int right = left + capWidth;
        int bottom = y + height;
        // The background follows the key's state at once; only the fill is animated.
        context.method_25294(left, y, right, bottom, down ? feature.getPressedBackgroundColor() : feature.getBackgroundColor());
        if (fill > 0) {
            drawFill(context, left, right, bottom, fill);
        }
        int textColor = down ? feature.getPressedKeyColor() : feature.getKeyColor();
        // Any style other than CLEAR draws the frame, so an unknown style string also gets the
        // outline.
        if (!KeystrokesFeature.KEY_STYLE_CLEAR.equals(feature.getKeyStyle())) {
            // OUTLINE: a 1 px frame inside the cap, in the label's colour, so gaps stay 1 px.
            context.method_25294(left, y, right, y + 1, textColor);
            context.method_25294(left, bottom - 1, right, bottom, textColor);
            context.method_25294(left, y + 1, left + 1, bottom - 1, textColor);
            context.method_25294(right - 1, y + 1, right, bottom - 1, textColor);
        }
        class_327 textRenderer = class_310.method_1551().field_1772;
        // With no text renderer, the cap and its fill are still drawn but the label is not.
        if (textRenderer == null) return;
        String label = key.method_16007().getString();
        String cps = cpsText(key);
        int widest = Math.max(textRenderer.method_1727(label), cps == null ? 0 : textRenderer.method_1727(cps));
        // Text grows with the display factor like the caps, but shrinks when a long key name
        // ("Left Button") would not fit between the cap's edges.
        float scale = Math.min((float) feature.getDisplayFactor(), widest > 0 ? (capWidth - 4) / (float) widest : 1f);
        // For example, with capWidth 20 and a label 32 px wide, the scale is min(factor, 16 / 32)
        // = 0.5.
        int centerX = left + capWidth / 2;
        int centerY = y + height / 2;
        if (cps == null) {
            drawCentered(context, textRenderer, label, centerX, centerY, 0, scale, textColor);
        } else {
            // Label above the middle, CPS below it.
            int half = (LINE_HEIGHT + LINE_GAP) / 2 + 1;
            // half = 10 / 2 + 1 = 6, so the two lines are centred 12 px apart around the cap's
            // middle.
            drawCentered(context, textRenderer, label, centerX, centerY, -half, scale, textColor);
            drawCentered(context, textRenderer, cps, centerX, centerY, half, scale, textColor);
        }
    }

    /**
     * The key colour over the cap, as far as the animation has got: NONE fills at once, TYPING
     * fades the fill in and out, EGG grows an ellipse from the cap's centre until it covers the cap.
     */
    private void drawFill(class_332 context, int left, int right, int bottom, float fill) {
        int keyColor = feature.getKeyColor();
        if (feature.getAnimationType() != KeystrokesFeature.AnimationType.EGG) {
            // This scales the key colour's own alpha: an alpha of 0xFF at fill 0.5 gives 128.
            int alpha = Math.round((keyColor >>> 24) * fill);
            context.method_25294(left, y, right, bottom, (alpha << 24) | (keyColor & 0xFFFFFF));
            return;
        }
        // The ellipse that passes through the cap's corners (radii times sqrt 2), scaled by the
        // fill and clipped to the cap, drawn one pixel row at a time.
        double rx = (right - left) / 2.0 * Math.sqrt(2) * fill;
        double ry = height / 2.0 * Math.sqrt(2) * fill;
        double cx = (left + right) / 2.0;
        double cy = y + height / 2.0;
        // dy is the row's centre in units of ry, and rows with |dy| >= 1 lie outside the ellipse.
        for (int row = y; row < bottom; row++) {
            double dy = (row + 0.5 - cy) / ry;
            if (dy * dy >= 1) continue;
            double half = rx * Math.sqrt(1 - dy * dy);
            // Clipping is needed because the radii reach past the cap's edges once the fill passes
            // 1 / sqrt 2.
            int x1 = Math.max(left, (int) Math.round(cx - half));
            int x2 = Math.min(right, (int) Math.round(cx + half));
            if (x2 > x1) context.method_25294(x1, row, x2, row + 1, keyColor);
        }
    }

    /**
     * The key's fill for this frame. On a change of the key's state an animation from the current
     * fill to the new end is started; AnimationManager then moves the stored value on.
     */
    private float fill(class_304 key, boolean down) {
        KeystrokesFeature.AnimationType type = feature.getAnimationType();
        // Keys whose method_1431 strings are equal share one animation id.
        String id = "keystrokes:" + key.method_1431();
        float target = down ? 1f : 0f;
        if (type == KeystrokesFeature.AnimationType.NONE) {
            // NONE cancels any running animation; otherwise its later callbacks would overwrite
            // the fill set here.
            AnimationManager.stopAnimation(id);
            FILL.put(key, target);
        } else if (!Boolean.valueOf(down).equals(WAS_DOWN.get(key))) {
            // For EGG, a speed of 2.0 gives 50 ms and a speed of 0.25 gives 400 ms.
            long duration = type == KeystrokesFeature.AnimationType.EGG
                    ? Math.round(ANIMATION_MS / feature.getEggSpeed()) : ANIMATION_MS;
            // The animation starts from the current fill, so a key released mid-press turns back
            // from where it is instead of jumping.
            AnimationManager.startAnimation(id, value -> FILL.put(key, value), duration,
                    FILL.getOrDefault(key, 0f), target, AnimationManager.EasingType.EASE_OUT_QUAD);
        }
        // This is recorded under NONE as well, so switching to another type does not start an
        // animation on a key whose state has not changed.
        WAS_DOWN.put(key, down);
        return FILL.getOrDefault(key, 0f);
    }

    /** "N CPS" on the attack (left) and use (right) keys when the CPS type shows it; else null. */
    private String cpsText(class_304 key) {
        var options = class_310.method_1551().field_1690;
        if (options == null) return null;
        int cps;
        // The key is compared by identity with the options' bindings.
        if (key == options.field_1886) {
            cps = ClickCounter.getLeftCps();
        } else if (key == options.field_1904) {
            cps = ClickCounter.getRightCps();
        } else {
            return null;
        }
        return switch (feature.getCpsType()) {
            case ALWAYS -> cps + " CPS";
            case NEVER -> null;
            // Shown while the button has clicks in the last second.
            case ON_CLICK -> cps > 0 ? cps + " CPS" : null;
        };
    }

    /** Draws text centred on (centerX, centerY + offsetY), scaled about that point. */
    private void drawCentered(class_332 context, class_327 textRenderer, String text, int centerX, int centerY,
                              int offsetY, float scale, int color) {
        int w = textRenderer.method_1727(text);
        if (scale == 1f) {
            context.method_51433(textRenderer, text, centerX - w / 2, centerY + offsetY - LINE_HEIGHT / 2, color,
                    feature.isKeyShadow());
            return;
        }
        class_4587 matrices = context.method_51448();
        // The push and pop keep the translate and scale to this one text.
        matrices.method_22903();
        matrices.method_46416(centerX, centerY, 0f);
        matrices.method_22905(scale, scale, 1f);
        // The coordinates are relative to the translated centre, so scaling shrinks the text
        // toward that centre.
        context.method_51433(textRenderer, text, -w / 2, offsetY - LINE_HEIGHT / 2, color, feature.isKeyShadow());
        matrices.method_22909();
    }
}
