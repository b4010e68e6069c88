package csr.mod.features;

/**
 * Customize totem pop color and effects.
 * RGBA colors stored as integer settings (0-255).
 */
public class TotemParticlesFeature extends Feature {

    public TotemParticlesFeature() {
        super("TotemParticles", "Customize totem pop color and effects");
        setIntSetting("red", 255);
        setIntSetting("green", 255);
        setIntSetting("blue", 0);     // Yellow default
        setIntSetting("alpha", 255);
        // The secondary color has its own four keys, so it is set separately from the primary.
        setIntSetting("red2", 0);
        setIntSetting("green2", 255);
        setIntSetting("blue2", 0);    // Green secondary
        setIntSetting("alpha2", 255);
        // Default 100% size (slider is shown in %).
        setDoubleSetting("scaleFactor", 100.0);
    }

    public int getRed() {
        return getIntSetting("red");
    }

    public int getGreen() {
        return getIntSetting("green");
    }

    public int getBlue() {
        return getIntSetting("blue");
    }

    public int getAlpha() {
        return getIntSetting("alpha");
    }

    public int getRed2() {
        return getIntSetting("red2");
    }

    public int getGreen2() {
        return getIntSetting("green2");
    }

    public int getBlue2() {
        return getIntSetting("blue2");
    }

    public int getAlpha2() {
        return getIntSetting("alpha2");
    }

    /**
     * Components are stored as given; nothing clamps them to 0..255.
     */
    public void setColor(int r, int g, int b, int a) {
        setIntSetting("red", r);
        setIntSetting("green", g);
        setIntSetting("blue", b);
        setIntSetting("alpha", a);
    }

    public void setSecondaryColor(int r, int g, int b, int a) {
        setIntSetting("red2", r);
        setIntSetting("green2", g);
        setIntSetting("blue2", b);
        setIntSetting("alpha2", a);
    }

    /**
     * Size multiplier for totem popup rendering.
     * Stored in UI slider as percent (e.g. 100 = 100% normal size).
     *
     * @return Multiplier (e.g. 1.0 == 100%).
     */
    public double getScaleFactor() {
        // The setting holds a percent; the getter divides by 100, so 150 returns 1.5.
        double pct = getDoubleSetting("scaleFactor");
        // Zero or negative stored percent falls back to 100, giving 1.0; there is no upper limit.
        if (pct <= 0) {
            pct = 100.0;
        }
        return pct / 100.0;
    }

    /**
     * Set the scale percent shown in the UI (e.g. 150 = 150%).
     *
     * @param percent Scale as a percentage.
     */
    public void setScaleFactorPercent(double percent) {
        // Takes a percent, not a multiplier: passing 1.0 yields a scale of 0.01.
        setDoubleSetting("scaleFactor", percent);
    }
}
