/*
 * Keeps the coordinates display's color, position and size factor as named entries in the Feature
 * setting maps; the color is stored as given, without validation.
 */
package csr.mod.features;

/**
 * Coordinates feature - Displays current player coordinates (X, Y, Z).
 */
public class CoordinatesFeature extends Feature {
    public CoordinatesFeature() {
        super("Coordinates", "Shows your current coordinates (X, Y, Z) on screen");
        setStringSetting("color", "#FFFFFF");
        setIntSetting("PositionX", 10);
        // The Y default is 30, not the 10 used by the CPS display.
        setIntSetting("PositionY", 30);
        setDoubleSetting("displayFactor", 1.0);
    }

    public String getColor() {
        return getStringSetting("color");
    }

    public void setColor(String color) {
        setStringSetting("color", color);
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
        // Reads outside 0.4–2.5 return 1.0 instead of the nearest bound, so only setDisplayFactor
        // clamps: setting 3.0 stores 2.5.
        return (v >= 0.4 && v <= 2.5) ? v : 1.0;
    }

    public void setDisplayFactor(double value) {
        setDoubleSetting("displayFactor", Math.max(0.4, Math.min(2.5, value)));
    }
}
