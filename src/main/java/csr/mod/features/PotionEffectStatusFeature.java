/*
 * Stores a HUD position and a scale for the potion effect list. Scale is kept as an integer
 * percentage and read back as a factor.
 */
package csr.mod.features;

/**
 * Potion Effects Status: displays active potion effects on the HUD with remaining time.
 */
public class PotionEffectStatusFeature extends Feature {

    public PotionEffectStatusFeature() {
        super("PotionEffectStatus", "Shows active potion effects with timers");
        setIntSetting("PositionX", -1); // -1 = use default anchor
        setIntSetting("PositionY", -1);
        setIntSetting("scale", 100); // Scale percentage (50-200); 100 = default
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

    public double getScale() {
        int v = getIntSetting("scale");
        // The allowed range is 50–200, wider than the inventory preview's 50–150, so a stored 180
        // reads as 1.8.
        return (v >= 50 && v <= 200) ? v / 100.0 : 1.0;
    }

    public void setScale(double value) {
        // 0.3 becomes 30 and is clamped to 50. 1.255 rounds to 126.
        setIntSetting("scale", (int) Math.round(Math.max(50, Math.min(200, value * 100))));
    }
}
