package csr.mod.features;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Drop Settings feature - Customizes the rendering of dropped items.
 * Allows enabling 2D item rendering and setting display scale.
 */
public class DropSettingsFeature extends Feature {
    /**
     * A single shared Gson instance, used for both reading and writing customItems.
     */
    private static final Gson gson = new Gson();
    
    public DropSettingsFeature() {
        super("Drop settings", "Controls how dropped items are rendered");
        setBooleanSetting("enable2D", false);
        // Scale is stored as tenths to avoid float drift: 25 means 2.5x.
        setIntSetting("scale", 10); // Store as int (10-100), representing 1.0-10.0 (divide by 10.0)
        // Map values use the same tenths encoding as scale.
        setStringSetting("customItems", "{}"); // JSON object: namespaceId -> scale (int representing scale * 10)
    }

    public boolean is2DEnabled() {
        return getBooleanSetting("enable2D");
    }

    public void set2DEnabled(boolean enabled) {
        setBooleanSetting("enable2D", enabled);
    }

    /**
     * Gets the scale as a float (1.0-10.0).
     * Internally stored as int (10-100).
     */
    public float getScale() {
        int scaleInt = getIntSetting("scale");
        // Out-of-range stored values read as 1.0, not as the nearest bound.
        if (scaleInt >= 10 && scaleInt <= 100) {
            return scaleInt / 10.0f;
        }
        return 1.0f; // Default fallback
    }

    /**
     * Sets the scale (1.0-10.0).
     * Internally stored as int (10-100).
     */
    public void setScale(float scale) {
        // Clamp to valid range and round to nearest 0.1
        float clamped = Math.max(1.0f, Math.min(10.0f, scale));
        // Example: 2.46 becomes 24.6, rounds to 25, and reads back as 2.5.
        int scaleInt = Math.round(clamped * 10.0f);
        setIntSetting("scale", scaleInt);
    }

    /**
     * Gets the raw scale int value (10-100).
     */
    public int getScaleInt() {
        // Raw value with no range check, unlike getScale.
        return getIntSetting("scale");
    }

    /**
     * Sets the raw scale int value (10-100).
     */
    public void setScaleInt(int scale) {
        setIntSetting("scale", Math.max(10, Math.min(100, scale)));
    }

    /**
     * Gets the custom items map (namespaceId -> scale_int).
     */
    public Map<String, Integer> getCustomItems() {
        String json = getStringSetting("customItems");
        // "{}" is short-circuited to avoid parsing; every path returns a new mutable map, which
        // setCustomItemScale relies on for put/remove.
        if (json == null || json.isEmpty() || json.equals("{}")) {
            return new HashMap<>();
        }
        try {
            Type type = new TypeToken<Map<String, Integer>>(){}.getType();
            // Malformed JSON is caught below and gives an empty map, so the next write discards
            // the bad stored text.
            Map<String, Integer> items = gson.fromJson(json, type);
            // The JSON literal null parses to null, which is read as an empty map too.
            return items != null ? items : new HashMap<>();
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * Sets the custom items map (namespaceId -> scale_int).
     */
    public void setCustomItems(Map<String, Integer> items) {
        setStringSetting("customItems", gson.toJson(items));
    }

    /**
     * Adds or updates a custom item scale.
     * @param itemId Namespace ID of the item
     * @param scale Scale value (10-100, representing 1.0-10.0)
     */
    public void setCustomItemScale(String itemId, int scale) {
        Map<String, Integer> items = getCustomItems();
        // Read-modify-write of the whole JSON string; a duplicate id simply overwrites the
        // previous scale.
        items.put(itemId, Math.max(10, Math.min(100, scale)));
        setCustomItems(items);
    }

    /**
     * Removes a custom item from the map.
     */
    public void removeCustomItem(String itemId) {
        Map<String, Integer> items = getCustomItems();
        items.remove(itemId);
        setCustomItems(items);
    }

    /**
     * Gets the scale for a specific item (checks custom first, then default).
     * @return Scale as float (1.0-10.0)
     */
    public float getItemScale(String itemId) {
        Map<String, Integer> customItems = getCustomItems();
        // The null check covers JSON "null", which Gson parses to null.
        if (customItems != null && customItems.containsKey(itemId)) {
            int scaleInt = customItems.get(itemId);
            // An invalid per-item value falls through to the global scale instead of being
            // clamped.
            if (scaleInt >= 10 && scaleInt <= 100) {
                return scaleInt / 10.0f;
            }
        }
        return getScale(); // Fall back to default scale
    }
}
