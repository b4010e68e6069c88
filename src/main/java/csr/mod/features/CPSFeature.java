/*
 * Stores the clicks-per-second display's color, text format, which buttons to show, position and
 * size factor in the Feature setting maps. The display type is kept as its enum name and turned
 * back into DisplayType on each read. Size factor writes are clamped to 0.4–2.5, while reads fall
 * back to 1.0 for anything outside that range.
 */
package csr.mod.features;

/**
 * CPS feature - Displays clicks per second counter.
 */
public class CPSFeature extends Feature {
    public enum DisplayType {
        LEFT, RIGHT, BOTH
    }

    public CPSFeature() {
        super("CPS", "Displays clicks per second counter on screen");
        setStringSetting("color", "#FFFFFF");
        setStringSetting("format", "CPS: %leftcps% | %rightcps%");
        setStringSetting("displayType", "BOTH");
        setIntSetting("PositionX", 10);
        setIntSetting("PositionY", 10);
        setDoubleSetting("displayFactor", 1.0);
    }

    public DisplayType getDisplayType() {
        String type = getStringSetting("displayType");
        try {
            // valueOf is case-sensitive and throws for null or unknown names, so "left" or a
            // missing entry both come back as BOTH.
            return DisplayType.valueOf(type);
        } catch (Exception e) {
            return DisplayType.BOTH;
        }
    }

    public void setDisplayType(DisplayType type) {
        setStringSetting("displayType", type.name());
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

        // Only one leading # is removed, so "#FFF" and "FFF" pass but "##FFF" fails; setColor does
        // not call this check.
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
        double v = getDoubleSetting("displayFactor");
        // A value stored directly through setDoubleSetting, such as 3.0, reads as 1.0 rather than
        // being clamped to 2.5.
        return (v >= 0.4 && v <= 2.5) ? v : 1.0;
    }

    public void setDisplayFactor(double value) {
        setDoubleSetting("displayFactor", Math.max(0.4, Math.min(2.5, value)));
    }
}
