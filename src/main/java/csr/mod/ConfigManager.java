/*
 * Keeps the mod's global GUI and key settings in static fields, and turns them into one JSON
 * object written to CSRTweaks/settings.json under the loader's config directory. That object also
 * holds the enabled flag and typed settings of each feature from FeatureManager.getAllFeatures().
 * buildConfigJson and loadFromJson are mirror halves that share the key names; saveConfig and
 * loadConfig add the file I/O around them. Each feature is a nested object under its getName(), in
 * the same key space as the global values. loadConfig needs the features registered first, because
 * loadFromJson finds them by name and skips names it cannot find.
 */
package csr.mod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import csr.mod.features.Feature;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

/**
 * Manages loading and saving of mod configuration
 * Stores GUI key binding, GUI colors and opacity settings
 * Feature state and settings are written alongside, one object per feature
 */
public class ConfigManager {
    /**
     * Together these give the path <config dir>/CSRTweaks/settings.json, which both saveConfig and
     * loadConfig use.
     */
    private static final String CONFIG_FILE_NAME = "settings.json";
    private static final String CONFIG_FOLDER_NAME = "CSRTweaks";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Config values
    private static int guiKeyCode = GLFW.GLFW_KEY_0;
    /**
     * Stored exactly as set or loaded; neither setGuiBackgroundOpacity nor loadFromJson clamps it.
     */
    private static int guiBackgroundOpacity = 90;
    /**
     * The 0–255 clamp applies only through setOverlayOpacity; loadFromJson assigns the file value
     * unchanged.
     */
    private static int overlayOpacity = 255;
    private static int guiTextColor = -1;
    /**
     * Kept to the low 24 bits: the setter, the getter and buildConfigJson each mask with 0xFFFFFF.
     */
    private static int guiBackgroundColorRgb = 0x1A1A1A;
    private static boolean modEnabled = true; // Default to enabled
    /**
     * Clamped to 0–6 by both the setter and loadFromJson.
     */
    private static int lastGuiNavItem = 0;
    /**
     * Null means unset; blank input becomes null, and a null key is left out of the saved JSON.
     */
    private static String supabaseAnonKey = null;

    // Getters and setters
    public static int getGuiKeyCode() {
        return guiKeyCode;
    }

    public static void setGuiKeyCode(int keyCode) {
        guiKeyCode = keyCode;
    }

    public static int getGuiBackgroundOpacity() {
        return guiBackgroundOpacity;
    }

    public static void setGuiBackgroundOpacity(int opacity) {
        guiBackgroundOpacity = opacity;
    }

    public static int getOverlayOpacity() {
        return overlayOpacity;
    }

    public static void setOverlayOpacity(int opacity) {
        // E.g. 300 becomes 255 and -5 becomes 0.
        overlayOpacity = Math.max(0, Math.min(255, opacity));
    }

    public static int getGuiTextColor() {
        return guiTextColor;
    }

    public static void setGuiTextColor(int color) {
        guiTextColor = color;
    }

    public static int getGuiBackgroundColorRgb() {
        // Masked again on read because loadFromJson stores the raw file value; a stored 0xFF1A1A1A
        // reads back as 0x1A1A1A.
        return guiBackgroundColorRgb & 0xFFFFFF;
    }

    public static void setGuiBackgroundColorRgb(int rgb) {
        guiBackgroundColorRgb = rgb & 0xFFFFFF;
    }

    /**
     * Only the four colour and opacity values return to their field defaults; the key code,
     * enabled flag, nav item and key stay as they are, and nothing is written until saveConfig
     * runs.
     */
    public static void resetGuiColorsToDefault() {
        guiTextColor = -1;
        guiBackgroundColorRgb = 0x1A1A1A;
        guiBackgroundOpacity = 90;
        overlayOpacity = 255;
    }

    public static boolean isModEnabled() {
        return modEnabled;
    }

    public static void setModEnabled(boolean enabled) {
        modEnabled = enabled;
    }

    public static int getLastGuiNavItem() {
        return lastGuiNavItem;
    }

    public static void setLastGuiNavItem(int index) {
        // E.g. 9 becomes 6 and -1 becomes 0.
        lastGuiNavItem = Math.max(0, Math.min(6, index));
    }

    public static String getSupabaseAnonKey() {
        return supabaseAnonKey;
    }

    public static void setSupabaseAnonKey(String key) {
        // Surrounding whitespace is trimmed, so "  abc " is stored as "abc" and "   " as null.
        supabaseAnonKey = (key == null || key.trim().isEmpty()) ? null : key.trim();
    }

    /**
     * Build the config JSON object (same structure as local config file).
     */
    public static JsonObject buildConfigJson() {
        JsonObject config = new JsonObject();

        // These key names must match the ones loadFromJson reads, or a saved value will not come
        // back on load.
        config.addProperty("guiKeyCode", guiKeyCode);
        config.addProperty("guiBackgroundOpacity", guiBackgroundOpacity);
        config.addProperty("overlayOpacity", overlayOpacity);
        config.addProperty("guiTextColor", guiTextColor);
        config.addProperty("guiBackgroundColorRgb", guiBackgroundColorRgb & 0xFFFFFF);
        config.addProperty("modEnabled", modEnabled);
        config.addProperty("lastGuiNavItem", lastGuiNavItem);
        // Leaving the key out when it is unset means a later load keeps whatever value is already
        // in memory.
        if (supabaseAnonKey != null && !supabaseAnonKey.isEmpty()) {
            config.addProperty("supabaseAnonKey", supabaseAnonKey);
        }

        // A feature whose name equals a global key such as "modEnabled" would replace that
        // property, since JsonObject.add overwrites an existing member.
        FeatureManager featureManager = FeatureManager.getInstance();
        Map<String, Feature> allFeatures = featureManager.getAllFeatures();
        for (Feature feature : allFeatures.values()) {
            JsonObject featureConfig = new JsonObject();
            featureConfig.addProperty("enabled", feature.isEnabled());

            // Each value type gets its own sub-object, so loadFromJson knows which getAs
            // conversion and setter to use for each entry.
            JsonObject booleanSettings = new JsonObject();
            for (Map.Entry<String, Boolean> entry : feature.getBooleanSettings().entrySet()) {
                booleanSettings.addProperty(entry.getKey(), entry.getValue());
            }
            featureConfig.add("booleanSettings", booleanSettings);

            JsonObject stringSettings = new JsonObject();
            for (Map.Entry<String, String> entry : feature.getStringSettings().entrySet()) {
                stringSettings.addProperty(entry.getKey(), entry.getValue());
            }
            featureConfig.add("stringSettings", stringSettings);

            JsonObject intSettings = new JsonObject();
            for (Map.Entry<String, Integer> entry : feature.getIntSettings().entrySet()) {
                intSettings.addProperty(entry.getKey(), entry.getValue());
            }
            featureConfig.add("intSettings", intSettings);

            JsonObject doubleSettings = new JsonObject();
            for (Map.Entry<String, Double> entry : feature.getDoubleSettings().entrySet()) {
                doubleSettings.addProperty(entry.getKey(), entry.getValue());
            }
            featureConfig.add("doubleSettings", doubleSettings);

            config.add(feature.getName(), featureConfig);
        }

        return config;
    }

    /**
     * Apply config from a JsonObject. Same structure as local config file.
     */
    public static void loadFromJson(JsonObject config) {
        // Gson returns null for an empty file, so loadConfig can pass null here; that case changes
        // nothing.
        if (config == null) return;

        // Each key is optional: a missing one keeps the current value, so a partial file merges
        // onto the defaults. A value of the wrong type throws out of this method, leaving the keys
        // read before it applied and the rest untouched.
        if (config.has("guiKeyCode")) {
            guiKeyCode = config.get("guiKeyCode").getAsInt();
        }
        if (config.has("guiBackgroundOpacity")) {
            guiBackgroundOpacity = config.get("guiBackgroundOpacity").getAsInt();
        }
        if (config.has("overlayOpacity")) {
            overlayOpacity = config.get("overlayOpacity").getAsInt();
        }
        if (config.has("guiTextColor")) {
            guiTextColor = config.get("guiTextColor").getAsInt();
        }
        if (config.has("guiBackgroundColorRgb")) {
            guiBackgroundColorRgb = config.get("guiBackgroundColorRgb").getAsInt();
        }
        if (config.has("modEnabled")) {
            modEnabled = config.get("modEnabled").getAsBoolean();
        }
        if (config.has("supabaseAnonKey")) {
            // Only this read is guarded: a JSON null, object or array makes getAsString throw, and
            // the key stays as it was.
            try {
                String v = config.get("supabaseAnonKey").getAsString();
                supabaseAnonKey = (v != null && !v.trim().isEmpty()) ? v.trim() : null;
            } catch (Exception ignored) { }
        }
        if (config.has("lastGuiNavItem")) {
            int v = config.get("lastGuiNavItem").getAsInt();
            lastGuiNavItem = Math.max(0, Math.min(6, v));
        }

        FeatureManager featureManager = FeatureManager.getInstance();
        // Every top-level entry is tried as a feature name; the global settings are primitives, so
        // the isJsonObject test skips them along with names no feature has.
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            String featureName = entry.getKey();
            Feature feature = featureManager.getFeature(featureName);
            if (feature == null || !entry.getValue().isJsonObject()) continue;

            JsonObject featureConfig = entry.getValue().getAsJsonObject();

            if (featureConfig.has("enabled")) {
                feature.setEnabled(featureConfig.get("enabled").getAsBoolean());
            }
            // Only keys present in the file are set; settings missing from it keep their current
            // values.
            if (featureConfig.has("booleanSettings")) {
                // getAsJsonObject throws if this member is not an object, which ends the whole
                // load at this point.
                JsonObject boolSettings = featureConfig.getAsJsonObject("booleanSettings");
                for (Map.Entry<String, JsonElement> s : boolSettings.entrySet()) {
                    feature.setBooleanSetting(s.getKey(), s.getValue().getAsBoolean());
                }
            }
            if (featureConfig.has("stringSettings")) {
                JsonObject strSettings = featureConfig.getAsJsonObject("stringSettings");
                for (Map.Entry<String, JsonElement> s : strSettings.entrySet()) {
                    feature.setStringSetting(s.getKey(), s.getValue().getAsString());
                }
            }
            if (featureConfig.has("intSettings")) {
                JsonObject intSettings = featureConfig.getAsJsonObject("intSettings");
                for (Map.Entry<String, JsonElement> s : intSettings.entrySet()) {
                    feature.setIntSetting(s.getKey(), s.getValue().getAsInt());
                }
            }
            if (featureConfig.has("doubleSettings")) {
                JsonObject doubleSettings = featureConfig.getAsJsonObject("doubleSettings");
                for (Map.Entry<String, JsonElement> s : doubleSettings.entrySet()) {
                    feature.setDoubleSetting(s.getKey(), s.getValue().getAsDouble());
                }
            }
        }
    }

    /**
     * Writes the full current state each time; the key-binding save, GUI close, hotkey toggles and
     * shutdown all call this after a change.
     */
    public static void saveConfig() {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            File configFolder = new File(configDir.toFile(), CONFIG_FOLDER_NAME);
            // The result of mkdirs is ignored; if the folder still cannot be created, opening the
            // writer throws the IOException caught below.
            if (!configFolder.exists()) {
                configFolder.mkdirs();
            }

            File configFile = new File(configFolder, CONFIG_FILE_NAME);

            // FileWriter empties any existing file on open, and try-with-resources closes it so
            // the JSON is flushed.
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(buildConfigJson(), writer);
            }
        } catch (IOException e) {
            // Silent fail
        }
    }

    public static void loadConfig() {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            File configFolder = new File(configDir.toFile(), CONFIG_FOLDER_NAME);
            File configFile = new File(configFolder, CONFIG_FILE_NAME);

            // With no file yet, the field defaults stay in effect; nothing is created here.
            if (!configFile.exists()) {
                return;
            }

            JsonObject config;
            try (FileReader reader = new FileReader(configFile)) {
                // Malformed JSON makes Gson throw a RuntimeException before loadFromJson runs, so
                // the fields stay unchanged.
                config = GSON.fromJson(reader, JsonObject.class);
            }

            loadFromJson(config);

            // GUI_BIND is null until CsrKeyBindings.register runs; CsrMod calls this before
            // registering and then applies the key itself.
            if (CsrKeyBindings.GUI_BIND != null) {
                CsrKeyBindings.loadFromConfig();
            }
        } catch (IOException | RuntimeException e) {
            // Silent fail: a malformed file keeps the values already in place
        }
    }
}
