package csr.mod.features;

/**
 * Zoom key: holding the zoom key reduces FOV to "Zoom FOV" (e.g. 30).
 */
public class ZoomFeature extends Feature {

    public ZoomFeature() {
        super("Zoom", "Hold key to zoom in (reduce FOV)");
        setIntSetting("zoomFov", 30);
        setIntSetting("keyCode", -1); // -1 = not bound
    }

    public int getZoomFov() {
        int v = getIntSetting("zoomFov");
        // Values outside 5..90 fall back to 30 instead of being clamped.
        return (v >= 5 && v <= 90) ? v : 30;
    }

    public void setZoomFov(int fov) {
        // Clamps to 5..90, so 120 is stored as 90.
        setIntSetting("zoomFov", Math.max(5, Math.min(90, fov)));
    }

    /** GLFW key code, or -1 if not bound. */
    public int getKeyCode() {
        return getIntSetting("keyCode");
    }

    public void setKeyCode(int keyCode) {
        // Stored as given; -1 means unbound.
        setIntSetting("keyCode", keyCode);
    }
}
