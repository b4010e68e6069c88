package csr.mod.features;

/**
 * FPS feature - Displays FPS counter on screen.
 */
public class FPSFeature extends Feature {
    public FPSFeature() {
        super("FPS", "Displays FPS counter on screen");
        setStringSetting("color", "#FFFFFF");
        // %fps% is the placeholder the renderer substitutes.
        setStringSetting("format", "FPS: %fps%");
        // Same default position as CPSFeature, so both overlap unless one is moved.
        setIntSetting("PositionX", 10);
        setIntSetting("PositionY", 10);
        setDoubleSetting("displayFactor", 1.0);
    }

    public String getColor() {
        return getStringSetting("color");
    }

    public void setColor(String color) {
        setStringSetting("color", color);
    }

    public String getFormat() {
        return getStringSetting("format");
    }

    public void setFormat(String format) {
        setStringSetting("format", format);
    }

    /**
     * Validates hex color format (#RGB or #RRGGBB).
     * @param color The color string to validate
     * @return True if the color is a valid hex color
     */
    public boolean isValidHexColor(String color) {
        if (color == null || color.isEmpty()) {
            return false;
        }

        // A leading '#' is optional; the remainder must be exactly 3 or 6 hex digits.
        String hex = color.startsWith("#") ? color.substring(1) : color;

        // Check if it's valid hex (3 or 6 digits)
        return hex.matches("^[0-9A-Fa-f]{3}$|^[0-9A-Fa-f]{6}$");
    }

    public int getPositionX() {
        return getIntSetting("PositionX");
    }

    public void setPositionX(int x) {
        setIntSetting("PositionX", x);
    }

    public int getPositionY() {
        return getIntSetting("PositionY");
    }

    public void setPositionY(int y) {
        setIntSetting("PositionY", y);
    }

    /** Display multiplier. 1.0 = default size. Range 0.4 - 2.5. */
    public double getDisplayFactor() {
        // Out-of-range values read as 1.0; the setter clamps to 0.4-2.5.
        double v = getDoubleSetting("displayFactor");
        return (v >= 0.4 && v <= 2.5) ? v : 1.0;
    }

    public void setDisplayFactor(double value) {
        setDoubleSetting("displayFactor", Math.max(0.4, Math.min(2.5, value)));
    }
}
