/*
 * Stores the colour, size, speed and fade speed for a circle drawn on jumps. Each setter clamps
 * its value to a range. Each getter falls back to the default when the stored value is outside
 * that range, so setSize(500) stores 200, while a stored 0 reads as 50.
 */
package csr.mod.features;

/**
 * Jump Circles: draw an expanding circle when the player jumps.
 */
public class JumpCirclesFeature extends Feature {
    
    public JumpCirclesFeature() {
        super("JumpCircles", "Expanding circle when you jump");
        setStringSetting("color", "#FFFFFF");
        setIntSetting("size", 50);
        setDoubleSetting("speed", 2.0);
        setDoubleSetting("fadeSpeed", 1.5);
    }
    
    public String getColor() {
        return getStringSetting("color");
    }
    
    public void setColor(String hex) {
        // A null colour is stored as white.
        setStringSetting("color", hex != null ? hex : "#FFFFFF");
    }
    
    public int getSize() {
        int v = getIntSetting("size");
        return (v >= 1 && v <= 200) ? v : 50;
    }
    
    public void setSize(int size) {
        setIntSetting("size", Math.max(1, Math.min(200, size)));
    }
    
    public double getSpeed() {
        double v = getDoubleSetting("speed");
        return (v >= 0.1 && v <= 10.0) ? v : 2.0;
    }
    
    public void setSpeed(double speed) {
        setDoubleSetting("speed", Math.max(0.1, Math.min(10.0, speed)));
    }
    
    public double getFadeSpeed() {
        double v = getDoubleSetting("fadeSpeed");
        return (v >= 0.1 && v <= 10.0) ? v : 1.5;
    }
    
    public void setFadeSpeed(double fadeSpeed) {
        setDoubleSetting("fadeSpeed", Math.max(0.1, Math.min(10.0, fadeSpeed)));
    }
    
    /** Parse "#RRGGBB" to RGB int for rendering */
    public int parseColorRgb() {
        // Needs a leading '#' and exactly six hex digits. Unlike the Hitbox parser, "#FFF" is not
        // expanded and gives white. The result is a 24-bit RGB value with no alpha byte.
        String hex = getColor();
        if (hex == null || !hex.startsWith("#")) return 0xFFFFFF;
        try {
            String h = hex.substring(1);
            if (h.length() != 6) return 0xFFFFFF;
            return Integer.parseInt(h, 16);
        } catch (NumberFormatException e) {
            return 0xFFFFFF;
        }
    }
}
