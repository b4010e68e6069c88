/*
 * Stores first-person hand transform settings as doubles in the inherited Feature store: one
 * shared set of scale, X/Y/Z offsets and X/Y/Z rotations, a per-hand scale and offsets for the
 * main and off hand, and a bothHands flag. Only the three scale values are range-limited, each to
 * 0.25–3.0; offsets and rotations pass through unchanged. There are no per-hand rotation keys, so
 * the rotation accessors read only the shared ones.
 */
package csr.mod.features;

/**
 * Adjust first-person hand (view model) scale, offset and rotation.
 * Default: no scale change, no extra offset (player/hand looks normal).
 */
public class ViewModelFeature extends Feature {

    /**
     * Defaults are 1.0 for the three scales and 0.0 for every offset and rotation.
     */
    public ViewModelFeature() {
        super("ViewModel", "Adjust first-person hands with separate sliders for each hand");
        setDoubleSetting("scale", 1.0);
        setDoubleSetting("offsetX", 0.0);
        setDoubleSetting("offsetY", 0.0);
        setDoubleSetting("offsetZ", 0.0);
        setDoubleSetting("rotationX", 0.0);
        setDoubleSetting("rotationY", 0.0);
        setDoubleSetting("rotationZ", 0.0);
        // Per-hand settings
        setDoubleSetting("mainHandScale", 1.0);
        setDoubleSetting("mainHandOffsetX", 0.0);
        setDoubleSetting("mainHandOffsetY", 0.0);
        setDoubleSetting("mainHandOffsetZ", 0.0);
        setDoubleSetting("offHandScale", 1.0);
        setDoubleSetting("offHandOffsetX", 0.0);
        setDoubleSetting("offHandOffsetY", 0.0);
        setDoubleSetting("offHandOffsetZ", 0.0);
        // Nothing in this class reads bothHands; its getter and setter only store it.
        setBooleanSetting("bothHands", false);
    }

    public boolean isBothHands() {
        return getBooleanSetting("bothHands");
    }

    public void setBothHands(boolean value) {
        setBooleanSetting("bothHands", value);
    }

    /** Hand scale (0.25 = 25% size, 3.0 = 300% size). Default 1.0 = normal. */
    public double getScale() {
        double v = getDoubleSetting("scale");
        // A stored 5.0 or 0.1 reads as 1.0 rather than being clamped, while the setter clamps, so
        // setScale(5.0) stores 3.0. NaN passes the setter's Math.min/Math.max unchanged but reads
        // back as 1.0 because both comparisons fail.
        return (v >= 0.25 && v <= 3.0) ? v : 1.0;
    }

    public void setScale(double value) {
        setDoubleSetting("scale", Math.max(0.25, Math.min(3.0, value)));
    }

    public double getScaleMainHand() {
        // Same rule as getScale, applied to the main-hand key; the shared scale is not combined
        // with it here.
        double v = getDoubleSetting("mainHandScale");
        return (v >= 0.25 && v <= 3.0) ? v : 1.0;
    }

    public void setScaleMainHand(double value) {
        setDoubleSetting("mainHandScale", Math.max(0.25, Math.min(3.0, value)));
    }

    public double getScaleOffHand() {
        // Same rule as getScale, applied to the off-hand key alone.
        double v = getDoubleSetting("offHandScale");
        return (v >= 0.25 && v <= 3.0) ? v : 1.0;
    }

    public void setScaleOffHand(double value) {
        setDoubleSetting("offHandScale", Math.max(0.25, Math.min(3.0, value)));
    }

    /** Default 0 = no offset. */
    public double getOffsetX() {
        // Offsets are returned exactly as stored, with no range check or fallback.
        return getDoubleSetting("offsetX");
    }

    public void setOffsetX(double value) {
        setDoubleSetting("offsetX", value);
    }

    public double getOffsetY() {
        return getDoubleSetting("offsetY");
    }

    public void setOffsetY(double value) {
        setDoubleSetting("offsetY", value);
    }

    public double getOffsetZ() {
        return getDoubleSetting("offsetZ");
    }

    public void setOffsetZ(double value) {
        setDoubleSetting("offsetZ", value);
    }

    /**
     * Per-hand offsets live under keys separate from the shared offsetX/Y/Z and are not added to
     * them here.
     */
    public double getMainHandOffsetX() {
        return getDoubleSetting("mainHandOffsetX");
    }

    public void setMainHandOffsetX(double value) {
        setDoubleSetting("mainHandOffsetX", value);
    }

    public double getMainHandOffsetY() {
        return getDoubleSetting("mainHandOffsetY");
    }

    public void setMainHandOffsetY(double value) {
        setDoubleSetting("mainHandOffsetY", value);
    }

    public double getMainHandOffsetZ() {
        return getDoubleSetting("mainHandOffsetZ");
    }

    public void setMainHandOffsetZ(double value) {
        setDoubleSetting("mainHandOffsetZ", value);
    }

    public double getOffHandOffsetX() {
        return getDoubleSetting("offHandOffsetX");
    }

    public void setOffHandOffsetX(double value) {
        setDoubleSetting("offHandOffsetX", value);
    }

    public double getOffHandOffsetY() {
        return getDoubleSetting("offHandOffsetY");
    }

    public void setOffHandOffsetY(double value) {
        setDoubleSetting("offHandOffsetY", value);
    }

    public double getOffHandOffsetZ() {
        return getDoubleSetting("offHandOffsetZ");
    }

    public void setOffHandOffsetZ(double value) {
        setDoubleSetting("offHandOffsetZ", value);
    }

    /** Default 0 = no rotation. */
    public double getRotationX() {
        // Rotations are neither clamped nor wrapped here, so 720.0 is kept as 720.0.
        return getDoubleSetting("rotationX");
    }

    public void setRotationX(double value) {
        setDoubleSetting("rotationX", value);
    }

    /** Default 0 = no rotation. */
    public double getRotationY() {
        return getDoubleSetting("rotationY");
    }

    public void setRotationY(double value) {
        setDoubleSetting("rotationY", value);
    }

    /** Default 0 = no rotation. */
    public double getRotationZ() {
        return getDoubleSetting("rotationZ");
    }

    public void setRotationZ(double value) {
        setDoubleSetting("rotationZ", value);
    }
}
