package csr.mod.features;

import java.awt.Color;

/**
 * HitColor feature - Customizes the color of the hit overlay.
 */
public class HitColorFeature extends Feature {

    public HitColorFeature() {
        super("HitColor", "Customize the color of hit overlay");
        setIntSetting("red", 255);
        setIntSetting("green", 0);
        setIntSetting("blue", 0);
        setIntSetting("alpha", 255);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * Gets the hit color as a Color object.
     */
    public Color getColor() {
        int r = clamp(getIntSetting("red"));
        int g = clamp(getIntSetting("green"));
        int b = clamp(getIntSetting("blue"));
        int a = clamp(getIntSetting("alpha"));

        // Fully transparent black counts as unset, which is also what all-missing settings read
        // as, so it shows opaque red.
        if (r == 0 && g == 0 && b == 0 && a == 0) {
            return new Color(255, 0, 0, 255);
        }

        return new Color(r, g, b, a);
    }

    /**
     * Sets the hit color from a Color object.
     */
    public void setColor(Color color) {
        // Color components are already 0-255, so no clamping is needed here.
        setIntSetting("red", color.getRed());
        setIntSetting("green", color.getGreen());
        setIntSetting("blue", color.getBlue());
        setIntSetting("alpha", color.getAlpha());
    }

    /**
     * Sets the hit color from RGBA values.
     */
    public void setColor(int red, int green, int blue, int alpha) {
        // Stored unclamped; getColor clamps on read, but getRed, getGreen and getBlue return the
        // raw values.
        setIntSetting("red", red);
        setIntSetting("green", green);
        setIntSetting("blue", blue);
        setIntSetting("alpha", alpha);
    }

    public int getRed() {
        return getIntSetting("red");
    }

    public int getGreen() {
        return getIntSetting("green");
    }

    public int getBlue() {
        return getIntSetting("blue");
    }

    public int getAlpha() {
        return getIntSetting("alpha");
    }

    public void setAlpha(int alpha) {
        setIntSetting("alpha", Math.max(0, Math.min(255, alpha)));
    }

    /**
     * Gets the opacity as a percentage (0-100%).
     */
    public int getOpacity() {
        int alpha = getAlpha();
        // Example: alpha 128 gives 50.2, which rounds to 50.
        return (int) Math.round((alpha / 255.0) * 100.0);
    }

    /**
     * Sets the opacity as a percentage (0-100%).
     */
    public void setOpacity(int opacity) {
        // Example: 50 gives 127.5, which rounds to 128; setAlpha clamps values outside 0-100.
        int alpha = (int) Math.round((opacity / 100.0) * 255.0);
        setAlpha(alpha);
    }
}
