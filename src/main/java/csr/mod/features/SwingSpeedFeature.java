/*
 * Holds the swing-animation settings in the inherited Feature store: an on/off flag under
 * "enabled", a speed multiplier kept as text, and a use-item-swing flag. The speed is written with
 * String.valueOf and read back with Double.parseDouble, so the two accessors must stay paired.
 */
package csr.mod.features;

/**
 * Controls the animation speed of the player's swing motion.
 * Default speed is 5.0.
 */
public class SwingSpeedFeature extends Feature {

    private static final String SWING_SPEED_KEY = "swingSpeed";
    private static final String USE_ITEM_SWING_KEY = "useItemSwing";

    public SwingSpeedFeature() {
        super("SwingSpeed", "Controls the animation speed of item swinging");
        setBooleanSetting("enabled", false);
        setStringSetting(SWING_SPEED_KEY, "5.0");
        setBooleanSetting(USE_ITEM_SWING_KEY, true);
    }

    @Override
    public boolean isEnabled() {
        return getBooleanSetting("enabled");
    }

    @Override
    public void setEnabled(boolean enabled) {
        // isEnabled reads only the "enabled" setting, so this write, not super.setEnabled, decides
        // what isEnabled returns afterwards.
        setBooleanSetting("enabled", enabled);
        super.setEnabled(enabled);
    }

    public boolean isUseItemSwing() {
        return getBooleanSetting(USE_ITEM_SWING_KEY);
    }

    public void setUseItemSwing(boolean value) {
        setBooleanSetting(USE_ITEM_SWING_KEY, value);
    }

    /** Animation speed multiplier. Default 5.0 (also used when the stored value is not a number). */
    public double getSwingSpeed() {
        try {
            // A stored "7.5" comes back as 7.5, while text such as "abc" fails parsing and yields
            // 5.0; no range check is applied to a parsed value.
            return Double.parseDouble(getStringSetting(SWING_SPEED_KEY));
        } catch (NumberFormatException e) {
            return 5.0;
        }
    }

    public void setSwingSpeed(double speed) {
        setStringSetting(SWING_SPEED_KEY, String.valueOf(speed));
    }
}
