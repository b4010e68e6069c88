/*
 * Stores a HUD position and a scale for the inventory preview. Scale is kept as an integer
 * percentage and exposed as a double factor.
 */
package csr.mod.features;

public class InventoryPreviewFeature extends Feature {

    public InventoryPreviewFeature() {
        super("InventoryPreview", "Shows inventory on HUD for quick access");
        setIntSetting("PositionX", -1); // -1 means use default position
        setIntSetting("PositionY", -1);
        setIntSetting("scale", 100); // Scale percentage (50-150); 100 = default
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
        // A stored 75 reads as 0.75. Anything outside 50–150 reads as 1.0.
        return (v >= 50 && v <= 150) ? v / 100.0 : 1.0;
    }

    public void setScale(double value) {
        // Converts to a percent, clamps and rounds, so 1.234 is stored as 123 and 2.0 as 150.
        setIntSetting("scale", (int) Math.round(Math.max(50, Math.min(150, value * 100))));
    }
}
