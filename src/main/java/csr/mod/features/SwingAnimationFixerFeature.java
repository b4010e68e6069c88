package csr.mod.features;

/**
 * Makes items swing at a fixed speed, ignoring custom attack-speed
 * attributes from the server.
 * Default: 6 ticks.
 */
public class SwingAnimationFixerFeature extends Feature {

    public static final int DEFAULT_TICKS = 6;

    public SwingAnimationFixerFeature() {
        super("SwingAnimationFixer", "Fixed swing animation (ignores server attack speed)");
        setIntSetting("swingTicks", DEFAULT_TICKS);
    }

    /** Returns the desired fixed swing duration in ticks (1-20, default 6). */
    public int getSwingTicks() {
        // A stored value outside 1..20 yields 6 instead of being clamped; 0 gives 6, not 1.
        int v = getIntSetting("swingTicks");
        return (v >= 1 && v <= 20) ? v : DEFAULT_TICKS;
    }

    public void setSwingTicks(int ticks) {
        // Clamps to 1..20, the same range the getter accepts, so a stored value never falls back
        // to the default.
        setIntSetting("swingTicks", Math.max(1, Math.min(20, ticks)));
    }
}
