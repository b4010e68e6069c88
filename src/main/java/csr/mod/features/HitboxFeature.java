/*
 * Holds hitbox display settings in the Feature settings store: a hex colour string, a width and an
 * opacity. The colour can be read or written either as the stored hex text or as a java.awt.Color,
 * and the two forms are converted on each call.
 */
package csr.mod.features;

import java.awt.Color;

public class HitboxFeature extends Feature {
    
    public HitboxFeature() {
        super("Hitbox", "Customize hitbox color and width");
        setStringSetting("hexColor", "#FFFFFF"); // Default white
        int savedWidth = getIntSetting("width");
        // A stored width of 0 counts as unset and becomes 10. Widths from 1 to 10 are doubled, so
        // 5 becomes 10. Widths above 10 are kept as they are.
        if (savedWidth == 0) {
            setIntSetting("width", 10);
        } else if (savedWidth >= 1 && savedWidth <= 10) {
            // Scale saved values in the 1-10 range up to the 2-20 range
            setIntSetting("width", savedWidth * 2);
        }
        // Default opacity to 100% when unset
        if (getIntSetting("opacity") == 0) {
            setIntSetting("opacity", 100);
        }
    }
    
    public String getHexColor() {
        return getStringSetting("hexColor");
    }
    
    public void setHexColor(String hex) {
        setStringSetting("hexColor", hex);
    }
    
    /**
     * Re-parses the stored hex on every call, so a malformed string never throws here and yields
     * white instead.
     */
    public Color getColor() {
        return parseHexColor(getHexColor());
    }
    
    public void setColor(Color color) {
        // Writes six uppercase hex digits with a leading '#', for example (255, 128, 0) becomes
        // "#FF8000". The alpha channel of the Color is dropped.
        String hex = String.format("#%02X%02X%02X", 
            color.getRed(), 
            color.getGreen(), 
            color.getBlue());
        setHexColor(hex);
    }
    
    public int getWidth() {
        return getIntSetting("width");
    }
    
    public void setWidth(int width) {
        setIntSetting("width", width);
    }
    
    public int getOpacity() {
        return getIntSetting("opacity");
    }
    
    public void setOpacity(int opacity) {
        // Clamps to 0–100, so 150 is stored as 100 and -5 as 0.
        setIntSetting("opacity", Math.max(0, Math.min(100, opacity)));
    }
    
    /**
     * Returns white for null, empty, non-hex or wrong-length input. A leading '#' is optional.
     */
    private Color parseHexColor(String hex) {
        if (hex == null || hex.isEmpty()) {
            return Color.WHITE;
        }
        
        // Remove # if present
        String hexClean = hex.startsWith("#") ? hex.substring(1) : hex;
        
        try {
            // Support 3-digit hex (e.g., #FFF)
            if (hexClean.length() == 3) {
                // Doubles each digit of a three-digit form, so "F0A" becomes "FF00AA".
                hexClean = "" + hexClean.charAt(0) + hexClean.charAt(0) +
                          hexClean.charAt(1) + hexClean.charAt(1) +
                          hexClean.charAt(2) + hexClean.charAt(2);
            }
            
            // Support 6-digit hex (e.g., #FFFFFF)
            if (hexClean.length() == 6) {
                // Six hex digits fit in 24 bits, so the shifts below split them into red, green
                // and blue bytes.
                int color = Integer.parseInt(hexClean, 16);
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = color & 0xFF;
                return new Color(r, g, b);
            }
        } catch (Exception e) {
            // Invalid hex, return default
        }
        
        return Color.WHITE;
    }
}
