package csr.mod.features;

/**
 * CustomFOV - Change your field of view beyond normal limits.
 */
public class CustomFOVFeature extends Feature {
    public CustomFOVFeature() {
        super("CustomFOV", "Change your field of view beyond normal limits");
        setIntSetting("fov", 90);
    }

    public int getFov() {
        int v = getIntSetting("fov");
        // Fall back to 90 outside the allowed range
        if (v < 30 || v > 180) return 90;
        return v;
    }

    public void setFov(int fov) {
        int clamped = Math.max(30, Math.min(180, fov));
        setIntSetting("fov", clamped);
    }
}
