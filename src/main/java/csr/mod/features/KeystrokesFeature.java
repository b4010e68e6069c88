package csr.mod.features;

/**
 * Feature settings for the on-screen key display: which rows show, animation, style, CPS mode,
 * size and position.
 */
public class KeystrokesFeature extends Feature {
    public enum CpsType {
        ALWAYS,
        NEVER,
        ON_CLICK
    }
    
    public enum AnimationType {
        NONE,
        TYPING,
        EGG
    }

    /** Key style values: OUTLINE (default) or CLEAR. */
    public static final String KEY_STYLE_OUTLINE = "OUTLINE";
    public static final String KEY_STYLE_CLEAR = "CLEAR";

    public KeystrokesFeature() {
        super("Keystrokes", "Displays pressed keys on screen");
        setBooleanSetting("showMovement", true);
        setBooleanSetting("showClick", true);
        setBooleanSetting("showJump", true);
        setStringSetting("animationType", "TYPING"); // Default animation type
        setDoubleSetting("eggSpeed", 1.0); // Animation speed (0.25x - 3.0x)
        setBooleanSetting("keyShadow", false);
        setStringSetting("keyStyle", KEY_STYLE_OUTLINE);
        setDoubleSetting("displayFactor", 1.0);
        setIntSetting("PositionX", 10);
        setIntSetting("PositionY", 10);
        setStringSetting("cpsType", "ALWAYS"); // Default CPS display type
        // 191/255 is about 75% alpha.
        setIntSetting("backgroundOpacity", 191); // 0-255; 191 (75%) default
    }

    /**
     * Key style; anything other than CLEAR is treated as OUTLINE.
     */
    public String getKeyStyle() {
        String s = getStringSetting("keyStyle");
        if (KEY_STYLE_CLEAR.equals(s)) return KEY_STYLE_CLEAR;
        return KEY_STYLE_OUTLINE;
    }

    public void setKeyStyle(String style) {
        setStringSetting("keyStyle", KEY_STYLE_CLEAR.equals(style) ? KEY_STYLE_CLEAR : KEY_STYLE_OUTLINE);
    }
    
    public CpsType getCpsType() {
        String type = getStringSetting("cpsType");
        try {
            // valueOf throws on null or an unknown name, and both fall back to ALWAYS.
            return CpsType.valueOf(type);
        } catch (Exception e) {
            return CpsType.ALWAYS; // Default to ALWAYS
        }
    }
    
    public void setCpsType(CpsType type) {
        // A null type throws here.
        setStringSetting("cpsType", type.name());
    }
    
    public boolean isShowMovement() {
        return getBooleanSetting("showMovement");
    }
    
    public void setShowMovement(boolean value) {
        setBooleanSetting("showMovement", value);
    }
    
    public boolean isShowClick() {
        return getBooleanSetting("showClick");
    }
    
    public void setShowClick(boolean value) {
        setBooleanSetting("showClick", value);
    }
    
    public boolean isShowJump() {
        return getBooleanSetting("showJump");
    }
    
    public void setShowJump(boolean value) {
        setBooleanSetting("showJump", value);
    }
    
    public AnimationType getAnimationType() {
        String type = getStringSetting("animationType");
        if (type == null) return AnimationType.TYPING; // Default to TYPING
        // Map the legacy BADLION value to TYPING
        if ("BADLION".equals(type)) return AnimationType.TYPING;
        try {
            return AnimationType.valueOf(type);
        } catch (Exception e) {
            return AnimationType.TYPING; // Default to Typing for other invalid values
        }
    }
    
    public void setAnimationType(AnimationType type) {
        setStringSetting("animationType", type.name());
    }
    
    public double getEggSpeed() {
        double v = getDoubleSetting("eggSpeed");
        // An out-of-range stored value reads as 1.0. The setter clamps to 0.25-3.0 instead.
        return (v >= 0.25 && v <= 3.0) ? v : 1.0; // Default to 1.0x
    }
    
    public void setEggSpeed(double value) {
        setDoubleSetting("eggSpeed", Math.max(0.25, Math.min(3.0, value)));
    }

    public boolean isKeyShadow() {
        return getBooleanSetting("keyShadow");
    }

    public void setKeyShadow(boolean value) {
        setBooleanSetting("keyShadow", value);
    }

    /** 0–255 alpha for the key background; default 191 (75%). */
    public int getBackgroundOpacity() {
        int v = getIntSetting("backgroundOpacity");
        return (v >= 0 && v <= 255) ? v : 191;
    }

    public void setBackgroundOpacity(int value) {
        setIntSetting("backgroundOpacity", Math.max(0, Math.min(255, value)));
    }

    /** ARGB for key cap background: 0x373d47 with the configured opacity. */
    public int getBackgroundColor() {
        // Opacity goes in the top byte. 191 gives 0xBF373D47.
        return (getBackgroundOpacity() << 24) | 0x373d47;
    }

    /** ARGB for key cap when pressed: 0x373d47 with alpha (opacity * 29 / 255). */
    public int getPressedBackgroundColor() {
        // Scales 0-255 down to 0-29. 191 * 29 / 255 gives 21, so the result is 0x15373D47.
        int a = (getBackgroundOpacity() * 29 / 255) & 0xFF;
        return (a << 24) | 0x373d47;
    }

    /** Opaque white. */
    public int getKeyColor() {
        return 0xFFFFFFFF;
    }

    /** Opaque black. */
    public int getPressedKeyColor() {
        return 0xFF000000;
    }

    /** Size factor (default 1.0). */
    public double getDisplayFactor() {
        // Not range-checked, so values of 0 or below go straight into the size calculations.
        return getDoubleSetting("displayFactor");
    }

    public void setDisplayFactor(double value) {
        setDoubleSetting("displayFactor", value);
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

    /**
     * Rendered width = 77 * display factor, rounded up until (width - 2) % 3 == 0
     * and (width - 1) % 2 == 0.
     */
    public int getRenderedWidth() {
        // The cast truncates before the loop runs. At factor 1.0, 77 already fits, since 75 % 3 ==
        // 0 and 76 % 2 == 0. At 1.5, 115 becomes 119.
        int w = (int) (77 * getDisplayFactor());
        while ((w - 2) % 3 != 0 || (w - 1) % 2 != 0) w++;
        return w;
    }

    /** Compute rendered height from the display factor and the visible rows, with a 1px gap between rows. */
    public int getRenderedHeight() {
        // Movement takes two normal-height rows, click one normal row and jump one small row, with
        // 1px between rows. At factor 1.0 with all rows shown: 3 + 25*3 + 20 = 98.
        double f = getDisplayFactor();
        int normal = (int) (25 * f);
        int small = (int) (20 * f);
        int sep = 1;
        int rowCount = 0;
        if (isShowMovement()) rowCount += 2;
        if (isShowClick()) rowCount += 1;
        if (isShowJump()) rowCount += 1;
        // If no rows are shown, the height is 0 and no gap is added.
        int total = rowCount > 0 ? (rowCount - 1) * sep : 0;
        if (isShowMovement()) total += normal + normal;
        if (isShowClick()) total += normal;
        if (isShowJump()) total += small;
        return total;
    }
}
