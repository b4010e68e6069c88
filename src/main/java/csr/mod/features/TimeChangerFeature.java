/*
 * Stores a time-of-day integer under "timeOfDay", defaulting to 18000, and widens it to long on
 * read.
 */
package csr.mod.features;

/**
 * Changes the time of day when enabled (e.g. 18000 = night).
 */
public class TimeChangerFeature extends Feature {

    private static final String KEY_TIME = "timeOfDay";

    public TimeChangerFeature() {
        super("Time Changer", "Change the time of day (day, night, etc.)");
        setIntSetting(KEY_TIME, 18000);
    }

    public long getTimeOfDay() {
        int t = getIntSetting(KEY_TIME);
        // Out-of-range stored values such as -5 or 30000 read as 18000, while the setter clamps
        // instead, so setTimeOfDay(30000) stores 24000.
        return (t >= 0 && t <= 24000) ? t : 18000;
    }

    public void setTimeOfDay(int timeOfDay) {
        setIntSetting(KEY_TIME, Math.max(0, Math.min(24000, timeOfDay)));
    }
}
