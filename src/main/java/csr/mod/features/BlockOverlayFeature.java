/*
 * Keeps the block highlight's color, opacity and line width as settings and turns the hex color
 * into a packed RGB int. Setters clamp numbers into range, and getters return the defaults 180 and
 * 2 for any out-of-range value, so a direct setIntSetting call cannot push a bad value through.
 */
package csr.mod.features;

/**
 * Block Overlay - Highlights the block you are looking at.
 */
public class BlockOverlayFeature extends Feature {

    public BlockOverlayFeature() {
        super("BlockOverlay", "Highlights the block you are looking at");
        setStringSetting("hexColor", "#FFFFFF");
        setIntSetting("opacity", 180);
        setIntSetting("lineWidth", 2);
    }

    public String getHexColor() {
        return getStringSetting("hexColor");
    }

    public void setHexColor(String hex) {
        setStringSetting("hexColor", hex != null ? hex : "#FFFFFF");
    }

    /** Opacity 0-255. */
    public int getOpacity() {
        int v = getIntSetting("opacity");
        return (v >= 0 && v <= 255) ? v : 180;
    }

    public void setOpacity(int opacity) {
        setIntSetting("opacity", Math.max(0, Math.min(255, opacity)));
    }

    /** Line width in pixels (1-5). */
    public int getLineWidth() {
        int v = getIntSetting("lineWidth");
        return (v >= 1 && v <= 5) ? v : 2;
    }

    public void setLineWidth(int width) {
        setIntSetting("lineWidth", Math.max(1, Math.min(5, width)));
    }

    /**
     * Parses hex color (#RGB or #RRGGBB) to RGB int. Returns white if invalid.
     */
    public int parseHexColorToRgb() {
        String hex = getHexColor();
        if (hex == null || !hex.startsWith("#")) return 0xFFFFFF;
        try {
            String h = hex.substring(1);
            if (h.length() == 6) {
                return Integer.parseInt(h, 16);
            }
            if (h.length() == 3) {
                // Each shorthand digit is doubled before parsing, so #ABC gives r=0xAA (170),
                // g=0xBB (187), b=0xCC (204), which packs to 0xAABBCC.
                int r = Integer.parseInt(h.substring(0, 1) + h.substring(0, 1), 16);
                int g = Integer.parseInt(h.substring(1, 2) + h.substring(1, 2), 16);
                int b = Integer.parseInt(h.substring(2, 3) + h.substring(2, 3), 16);
                return (r << 16) | (g << 8) | b;
            }
        } catch (NumberFormatException ignored) {}
        // Reached for any length other than 3 or 6 and for non-hex digits, giving white.
        return 0xFFFFFF;
    }
}
