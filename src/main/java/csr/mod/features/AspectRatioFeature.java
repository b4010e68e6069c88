package csr.mod.features;

/**
 * AspectRatio - Stretches or compresses the screen with a single slider.
 */
public class AspectRatioFeature extends Feature {

    public AspectRatioFeature() {
        super("AspectRatio", "Stretch or compress screen with one slider");
        setDoubleSetting("stretch", 1.0);
    }

    public double getStretch() {
        // A stored value outside 0.5-2.0 reads as 1.0 rather than being clamped, while the setter
        // clamps.
        double v = getDoubleSetting("stretch");
        return (v >= 0.5 && v <= 2.0) ? v : 1.0;
    }

    public void setStretch(double value) {
        setDoubleSetting("stretch", Math.max(0.5, Math.min(2.0, value)));
    }

    /** X stretch factor (same as the single stretch value). */
    public double getStretchX() {
        return getStretch();
    }

    /** Y stretch factor (same as the single stretch value). */
    public double getStretchY() {
        return getStretch();
    }
}
