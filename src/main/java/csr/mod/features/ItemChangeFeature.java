/*
 * Keeps five per-item maps: texture choice, enabled flag, texture-on flag, model source and model
 * mode. Each map is stored as a JSON string in its own setting. Every getter parses a fresh map,
 * so callers change their copy and write it back through the matching setter. Every map setter
 * sets pendingResourceReload, and so does toggling the feature. flushPendingResourceReloadIfNeeded
 * then syncs CustomSwordTextures and reloads client resources once for the whole batch of changes.
 */
package csr.mod.features;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import csr.mod.util.CustomSwordTextures;

import java.util.HashMap;
import java.util.Map;

/**
 * Persists per-item texture pack selections for Item Change screen.
 */
public class ItemChangeFeature extends Feature {
    /**
     * Texture id stored when an item is given no texture or an empty one. It is also returned for
     * items with no override.
     */
    public static final String DEFAULT_TEXTURE_ID = "default";
    
    private static final String KEY_OVERRIDES = "itemTextureOverrides";
    private static final String KEY_ENABLED_STATES = "itemTextureEnabledStates";
    private static final String KEY_TEXTURE_ON_STATES = "itemTextureOnStates";
    private static final String KEY_MODEL_SOURCES = "itemTextureModelSources";
    private static final String KEY_MODEL_MODE_STATES = "itemTextureModelModeStates";
    /**
     * One shared Gson instance serialises and parses all five maps.
     */
    private static final Gson GSON = new Gson();

    /** True after settings changed until {@link #flushPendingResourceReloadIfNeeded} runs. */
    private transient boolean pendingResourceReload = false;

    /**
     * Each map starts as "{}", which parseMap treats as empty without calling Gson.
     */
    public ItemChangeFeature() {
        super("Item Change", "Switch between custom item textures without manual pack reload");
        setStringSetting(KEY_OVERRIDES, "{}");
        setStringSetting(KEY_ENABLED_STATES, "{}");
        setStringSetting(KEY_TEXTURE_ON_STATES, "{}");
        setStringSetting(KEY_MODEL_SOURCES, "{}");
        setStringSetting(KEY_MODEL_MODE_STATES, "{}");
    }

    public Map<String, String> getItemTextureOverrides() {
        // Returns a new mutable map on each call, so changing it has no effect until it is passed
        // back to setItemTextureOverrides.
        return parseMap(KEY_OVERRIDES, new TypeToken<Map<String, String>>() {});
    }

    public void setItemTextureOverrides(Map<String, String> overrides) {
        setStringSetting(KEY_OVERRIDES, GSON.toJson(overrides != null ? overrides : new HashMap<>()));
        // Marks a reload even if the map content did not change.
        pendingResourceReload = true;
    }

    public Map<String, Boolean> getItemEnabledStates() {
        return parseMap(KEY_ENABLED_STATES, new TypeToken<Map<String, Boolean>>() {});
    }

    public void setItemEnabledStates(Map<String, Boolean> states) {
        setStringSetting(KEY_ENABLED_STATES, GSON.toJson(states != null ? states : new HashMap<>()));
        pendingResourceReload = true;
    }

    /**
     * An item with no entry counts as enabled. A null or empty id counts as disabled.
     */
    public boolean isItemEnabled(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }
        return getItemEnabledStates().getOrDefault(itemId, true);
    }

    public void setItemEnabled(String itemId, boolean enabled) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        Map<String, Boolean> states = getItemEnabledStates();
        // Read, modify, then write back; the write goes through the setter, which also flags a
        // reload.
        states.put(itemId, enabled);
        setItemEnabledStates(states);
    }

    /** Per-item texture-on flags; items without an entry count as on. */
    public Map<String, Boolean> getItemTextureOnStates() {
        return parseMap(KEY_TEXTURE_ON_STATES, new TypeToken<Map<String, Boolean>>() {});
    }

    public void setItemTextureOnStates(Map<String, Boolean> states) {
        setStringSetting(KEY_TEXTURE_ON_STATES, GSON.toJson(states != null ? states : new HashMap<>()));
        pendingResourceReload = true;
    }

    /**
     * Unlike isItemEnabled, a null or empty id reports true here, matching the "on" default for
     * missing entries.
     */
    public boolean isItemTextureOn(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return true;
        }
        return getItemTextureOnStates().getOrDefault(itemId, true);
    }

    public void setItemTextureOn(String itemId, boolean textureOn) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        Map<String, Boolean> states = getItemTextureOnStates();
        states.put(itemId, textureOn);
        setItemTextureOnStates(states);
    }

    public Map<String, String> getItemModelSources() {
        return parseMap(KEY_MODEL_SOURCES, new TypeToken<Map<String, String>>() {});
    }

    public void setItemModelSources(Map<String, String> sources) {
        setStringSetting(KEY_MODEL_SOURCES, GSON.toJson(sources != null ? sources : new HashMap<>()));
        pendingResourceReload = true;
    }

    public String getItemModelSource(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return "";
        }
        return getItemModelSources().getOrDefault(itemId, "");
    }

    public void setItemModelSource(String itemId, String modelItemId) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        Map<String, String> sources = getItemModelSources();
        // Trims the id, then removes the entry when it is blank or names the item itself. For
        // example ("a", " a ") removes the entry for "a" instead of storing it.
        String normalized = modelItemId == null ? "" : modelItemId.trim();
        if (normalized.isEmpty() || normalized.equals(itemId)) {
            sources.remove(itemId);
        } else {
            sources.put(itemId, normalized);
        }
        setItemModelSources(sources);
    }

    public Map<String, Boolean> getItemModelModeStates() {
        return parseMap(KEY_MODEL_MODE_STATES, new TypeToken<Map<String, Boolean>>() {});
    }

    public void setItemModelModeStates(Map<String, Boolean> states) {
        setStringSetting(KEY_MODEL_MODE_STATES, GSON.toJson(states != null ? states : new HashMap<>()));
        pendingResourceReload = true;
    }

    public boolean isItemUsingModelMode(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }
        // Items without an entry are not in model mode.
        return getItemModelModeStates().getOrDefault(itemId, false);
    }

    public void setItemUsingModelMode(String itemId, boolean useModelMode) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        Map<String, Boolean> states = getItemModelModeStates();
        // Turning model mode off removes the entry, so the stored map only ever holds true values.
        if (useModelMode) {
            states.put(itemId, true);
        } else {
            states.remove(itemId);
        }
        setItemModelModeStates(states);
    }

    /**
     * A null or empty textureId is stored as DEFAULT_TEXTURE_ID. Only an item that had no override
     * before also gets enabled and has model mode cleared; existing items keep their flags. Each
     * write below flags a reload.
     */
    public void setItemTexture(String itemId, String textureId) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        Map<String, String> map = getItemTextureOverrides();
        boolean existed = map.containsKey(itemId);
        map.put(itemId, textureId != null && !textureId.isEmpty() ? textureId : DEFAULT_TEXTURE_ID);
        setItemTextureOverrides(map);
        // New items added through Item Change are enabled by default.
        if (!existed) {
            setItemEnabled(itemId, true);
            setItemUsingModelMode(itemId, false);
        }
    }

    public String getItemTexture(String itemId) {
        return getItemTextureOverrides().getOrDefault(itemId, DEFAULT_TEXTURE_ID);
    }

    /**
     * Removes the item from all five maps, re-serialising each one.
     */
    public void removeItem(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return;
        }
        Map<String, String> map = getItemTextureOverrides();
        map.remove(itemId);
        setItemTextureOverrides(map);

        Map<String, Boolean> states = getItemEnabledStates();
        states.remove(itemId);
        setItemEnabledStates(states);

        Map<String, String> modelSources = getItemModelSources();
        modelSources.remove(itemId);
        setItemModelSources(modelSources);

        Map<String, Boolean> modelModes = getItemModelModeStates();
        modelModes.remove(itemId);
        setItemModelModeStates(modelModes);

        Map<String, Boolean> textureOnStates = getItemTextureOnStates();
        textureOnStates.remove(itemId);
        setItemTextureOnStates(textureOnStates);
    }

    /**
     * Keeps only the overrides whose item is enabled, where a missing flag means enabled. For
     * example overrides {a:x, b:y} with enabled {b:false} give {a:x}. If there are no overrides,
     * the parsed empty map is returned as is.
     */
    public Map<String, String> getActiveItemTextureOverrides() {
        Map<String, String> all = getItemTextureOverrides();
        if (all.isEmpty()) {
            return all;
        }
        Map<String, Boolean> enabledStates = getItemEnabledStates();
        Map<String, String> active = new HashMap<>();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (enabledStates.getOrDefault(e.getKey(), true)) {
                active.put(e.getKey(), e.getValue());
            }
        }
        return active;
    }

    /**
     * Reloads client resources once if any Item Change setting changed or the feature was toggled.
     */
    public void flushPendingResourceReloadIfNeeded() {
        // Clears the flag before syncing and reloading, so a second call with no new changes does
        // nothing.
        if (!pendingResourceReload) {
            return;
        }
        pendingResourceReload = false;
        CustomSwordTextures.syncFromItemChangeFeature();
        CustomSwordTextures.reloadClientResources();
    }

    @Override
    protected void onEnable() {
        // Enabling or disabling the feature changes which textures apply, so both hooks request a
        // reload.
        pendingResourceReload = true;
    }

    @Override
    protected void onDisable() {
        pendingResourceReload = true;
    }

    /**
     * Returns an empty mutable map for a null, empty or "{}" setting, for malformed JSON, and for
     * JSON null. The TypeToken keeps the generic Map type that erasure would otherwise lose when
     * Gson parses.
     */
    private <T> Map<String, T> parseMap(String key, TypeToken<Map<String, T>> typeToken) {
        String json = getStringSetting(key);
        if (json == null || json.isEmpty() || "{}".equals(json)) {
            return new HashMap<>();
        }
        try {
            Map<String, T> map = GSON.fromJson(json, typeToken.getType());
            return map != null ? map : new HashMap<>();
        } catch (Exception e) {
            return new HashMap<>();
        }
    }
}
