package csr.mod.features;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all features.
 * Each feature can be enabled/disabled independently.
 */
public abstract class Feature {
    private final String name;
    private final String description;
    private boolean enabled;

    // Setting storage
    private final Map<String, Boolean> booleanSettings = new HashMap<>();
    private final Map<String, String> stringSettings = new HashMap<>();
    private final Map<String, Integer> intSettings = new HashMap<>();
    private final Map<String, Double> doubleSettings = new HashMap<>();

    public Feature(String name, String description) {
        this.name = name;
        this.description = description;
        // Features start disabled, so constructors never trigger onEnable.
        this.enabled = false;
    }

    /**
     * Gets the name of this feature.
     * @return The feature's display name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the description of this feature.
     * @return The feature's description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Checks if this feature is currently enabled.
     * @return True if enabled, false otherwise
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables this feature.
     * @param enabled True to enable, false to disable
     */
    public void setEnabled(boolean enabled) {
        // Hooks run only on an actual change, so repeated calls do not save or restore state
        // twice.
        if (this.enabled != enabled) {
            // The flag is updated before the hook runs, so isEnabled already reflects the new
            // state inside onEnable and onDisable.
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    /**
     * Toggles this feature on/off.
     */
    public void toggle() {
        setEnabled(!enabled);
    }

    /**
     * Called when this feature is enabled.
     * Override to add custom logic.
     */
    protected void onEnable() {
    }

    /**
     * Called when this feature is disabled.
     * Override to add custom logic.
     */
    protected void onDisable() {
    }

    // Setting methods
    public void setBooleanSetting(String key, boolean value) {
        booleanSettings.put(key, value);
    }

    public boolean getBooleanSetting(String key) {
        // Missing keys read as false, "", 0 or 0.0, which the feature getters treat as defaults or
        // invalid values.
        return booleanSettings.getOrDefault(key, false);
    }

    public Map<String, Boolean> getBooleanSettings() {
        // Returns the live map; changes made through it bypass setter validation.
        return booleanSettings;
    }

    public void setStringSetting(String key, String value) {
        stringSettings.put(key, value);
    }

    public String getStringSetting(String key) {
        // Returns "" for a missing key, but null if null was explicitly stored.
        return stringSettings.getOrDefault(key, "");
    }

    public Map<String, String> getStringSettings() {
        return stringSettings;
    }

    public void setIntSetting(String key, int value) {
        intSettings.put(key, value);
    }

    public int getIntSetting(String key) {
        return intSettings.getOrDefault(key, 0);
    }

    public Map<String, Integer> getIntSettings() {
        return intSettings;
    }

    public void setDoubleSetting(String key, double value) {
        doubleSettings.put(key, value);
    }

    public double getDoubleSetting(String key) {
        return doubleSettings.getOrDefault(key, 0.0);
    }

    public Map<String, Double> getDoubleSettings() {
        return doubleSettings;
    }
}
