/*
 * Holds fog color, distance and density settings and parses the color into an RGB int. Numbers are
 * clamped when set, and the getters fall back to 32 and 0.5 for out-of-range stored values.
 */
package csr.mod.features;

/**
 * FogModule - Override fog color, distance, and density.
 */
public class FogModuleFeature extends Feature {

    public FogModuleFeature() {
        super("FogModule", "Override fog color, distance and density");
        setStringSetting("color", "#C0D8E8");
        setIntSetting("distance", 32);
        setDoubleSetting("density", 0.5);
    }

    public String getColor() {
        return getStringSetting("color");
    }

    public void setColor(String hex) {
        setStringSetting("color", hex != null ? hex : "#C0D8E8");
    }

    /** Fog distance (1-256). */
    public int getDistance() {
        int v = getIntSetting("distance");
        return (v >= 1 && v <= 256) ? v : 32;
    }

    public void setDistance(int dist) {
        setIntSetting("distance", Math.max(1, Math.min(256, dist)));
    }

    /** Density multiplier (0.0-2.0). */
    public double getDensity() {
        double v = getDoubleSetting("density");
        // 0.0 is inside the range, so a zero density is returned as is rather than replaced by the
        // default.
        return (v >= 0.0 && v <= 2.0) ? v : 0.5;
    }

    public void setDensity(double density) {
        setDoubleSetting("density", Math.max(0.0, Math.min(2.0, density)));
    }

    /**
     * Parses hex string (#RRGGBB) to RGB int. Returns the default color if invalid.
     */
    public int parseColorRgb() {
        String hex = getColor();
        if (hex == null || !hex.startsWith("#")) return 0xC0D8E8;
        try {
            String h = hex.substring(1);
            // Only the six-digit form is accepted, so "#FFF" or a non-hex string falls through to
            // the default 0xC0D8E8.
            if (h.length() == 6) return Integer.parseInt(h, 16);
        } catch (NumberFormatException ignored) {}
        return 0xC0D8E8;
    }
}
