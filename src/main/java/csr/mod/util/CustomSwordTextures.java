/*
 * Rebuilds the custom items resource pack on disk from the Item Change feature's per-item
 * settings. syncFromItemChangeFeature reduces each active item to either a texture file or a
 * model-mode flag with an optional source item. applyOverrides then empties the pack's item and
 * block texture folders and item model folder and writes fresh files. Texture overrides go under
 * the filename the item's vanilla model actually references, found by following model parents and
 * texture references through the client's resources, while model-mode overrides copy another
 * item's model JSON. The sync has to run before the pack is read, and a client resource reload is
 * needed before the written files take effect.
 */
package csr.mod.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ItemChangeFeature;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_7923;
import net.minecraft.class_918;

/**
 * Builds the CSR custom items resource pack (textures and item model overrides)
 * from the Item Change feature settings.
 */
public final class CustomSwordTextures {

    /**
     * Marks model-mode entries in the item-to-texture map; it is never read as a file, because
     * applyOverrides checks the model-mode map first, but it is non-empty and not "default", so
     * the entry passes the skip check.
     */
    private static final String MODEL_ONLY_PLACEHOLDER = "__model__";
    /**
     * Prefix for the copy written to item/ for block-textured items, e.g. grass_block becomes
     * csr_grass_block.png.
     */
    private static final String CSR_ITEM_PREFIX = "csr_";
    /**
     * Texture location found from a model: type is the first path segment (e.g. "block" or "item")
     * and stem is the sanitized last segment.
     */
    private record TexturePathResult(String type, String stem) {}

    private CustomSwordTextures() {}

    /** Syncs the resource pack from the Item Change feature. When enabled: applies active item overrides. When disabled: clears all overrides. */
    public static void syncFromItemChangeFeature() {
        // The feature is looked up by its display name; if it is missing, is not an
        // ItemChangeFeature, or is disabled, the else branch clears every override.
        Feature itemChange = FeatureManager.getInstance().getFeature("Item Change");
        if (itemChange instanceof ItemChangeFeature ic && ic.isEnabled()) {
            Map<String, String> active = ic.getActiveItemTextureOverrides();
            // Empty maps still go through applyOverrides so that files left by an earlier sync are
            // deleted.
            if (active.isEmpty()) {
                applyOverrides(new HashMap<>(), new HashMap<>(), new HashMap<>());
                return;
            }
            Map<String, String> itemToTexture = new HashMap<>();
            Map<String, String> itemToModelSource = new HashMap<>();
            Map<String, Boolean> itemToUseModelMode = new HashMap<>();
            for (String itemId : active.keySet()) {
                boolean useModel = ic.isItemUsingModelMode(itemId);
                boolean textureOn = ic.isItemTextureOn(itemId);
                String configuredModelSource = ic.getItemModelSource(itemId);
                // Treat texture OFF as model-only override too, without changing user config source.
                boolean effectiveModelMode = useModel || (configuredModelSource != null && !configuredModelSource.isEmpty()) || !textureOn;
                // Example: useModel false, no configured source and texture off gives model mode
                // with the item as its own source; useModel false, source "stick" and texture on
                // also gives model mode, copying the stick model.
                if (effectiveModelMode) {
                    itemToTexture.put(itemId, MODEL_ONLY_PLACEHOLDER);
                    // A configured source wins over the texture-off default; with useModel on and
                    // no source, no entry is added and applyOverrides falls back to the item's own
                    // model.
                    if (configuredModelSource != null && !configuredModelSource.isEmpty()) {
                        itemToModelSource.put(itemId, configuredModelSource);
                    } else if (!textureOn) {
                        // Texture OFF implies Use Model default: copy the item's own model JSON.
                        itemToModelSource.put(itemId, itemId);
                    }
                    // The continue skips the texture branch, so the active texture value is
                    // ignored for model-mode items.
                    itemToUseModelMode.put(itemId, true);
                    continue;
                }
                String tex = active.get(itemId);
                // Items whose active texture is null, empty or "default" get no entry and keep
                // their vanilla look after the rebuild.
                if (tex != null && !tex.isEmpty() && !"default".equals(tex)) {
                    itemToTexture.put(itemId, tex);
                    itemToUseModelMode.put(itemId, false);
                }
            }
            applyOverrides(itemToTexture, itemToModelSource, itemToUseModelMode);
        } else {
            applyOverrides(new HashMap<>(), new HashMap<>(), new HashMap<>());
        }
    }

    /** Resolves the texture file stem for an item from the sprite of its baked model. */
    private static String resolveTextureFileStem(String itemId) {
        String fallback = itemId == null ? "" : itemId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        if (fallback.isEmpty()) return fallback;
        try {
            class_2960 itemIdentifier = class_2960.method_43902("minecraft", fallback);
            class_1792 item = class_7923.field_41178.method_10223(itemIdentifier);
            if (item == null || item == class_1802.field_8162) return fallback;
            class_310 client = class_310.method_1551();
            if (client == null) return fallback;
            class_918 renderer = client.method_1480();
            if (renderer == null) return fallback;
            class_1087 model = renderer.method_4019(new class_1799(item), null, null, 0);
            if (model == null || model.method_4713()) return fallback;
            class_1058 sprite = model.method_4711();
            if (sprite == null) return fallback;
            class_2960 spriteId = sprite.method_45851().method_45816();
            if (spriteId == null) return fallback;
            String path = spriteId.method_12832();
            if (path == null || path.isEmpty()) return fallback;
            int slash = path.lastIndexOf('/');
            String stem = (slash >= 0 && slash < path.length() - 1) ? path.substring(slash + 1) : path;
            String sanitized = stem.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
            return sanitized.isEmpty() ? fallback : sanitized;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Resolves an item's texture from vanilla assets/minecraft/models/item/<id>.json when available,
     * following parent models.
     */
    private static String resolveTextureFileStemFromVanillaModel(String itemId) {
        TexturePathResult r = resolveTexturePathFromVanillaModel(itemId);
        return r != null ? r.stem() : (itemId == null ? "" : itemId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_"));
    }

    private static TexturePathResult resolveTexturePathFromVanillaModel(String itemId) {
        // Always returns a result: when the model chain yields nothing it falls back to type
        // "item" and the sanitized id, e.g. "Diamond-Sword" gives item and diamond_sword.
        String fallback = itemId == null ? "" : itemId.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        if (fallback.isEmpty()) return new TexturePathResult("item", fallback);
        // Starts at the vanilla item model, e.g. models/item/diamond_sword.json, with a fresh
        // visited set for each lookup.
        TexturePathResult r = resolveTexturePathFromModelId("minecraft", "item/" + fallback, new HashSet<>(), 0);
        return r != null ? r : new TexturePathResult("item", fallback);
    }

    /**
     * Reads one model JSON and returns its texture location, or recurses into its parent. It
     * returns null past the depth limit, on a repeated model, with no client or resource lookup,
     * for an absent or unreadable file, or when neither textures nor parent give an answer.
     */
    private static TexturePathResult resolveTexturePathFromModelId(String namespace, String modelPath, Set<String> visited, int depth) {
        if (depth > 16) return null;
        String key = namespace + ":" + modelPath;
        // The visited set stops parent cycles such as A to B and back to A, while the depth cap of
        // 16 bounds long chains.
        if (!visited.add(key)) return null;
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1478() == null) return null;
        // A model id like item/iron_sword maps to the resource path models/item/iron_sword.json in
        // the given namespace.
        class_2960 modelId = class_2960.method_43902(namespace, "models/" + modelPath + ".json");
        try {
            Optional<class_3298> opt = client.method_1478().method_14486(modelId);
            if (opt.isEmpty()) return null;
            try (InputStream in = opt.get().method_14482();
                 InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

                if (json.has("textures") && json.get("textures").isJsonObject()) {
                    JsonObject textures = json.getAsJsonObject("textures");
                    // layer0 is tried first and particle second, each following # references
                    // within the same textures object.
                    String tex = resolveTextureRef(textures, "layer0", 0);
                    if (tex == null || tex.isEmpty()) tex = resolveTextureRef(textures, "particle", 0);
                    if (tex != null && !tex.isEmpty() && !tex.startsWith("#")) {
                        // Example: "minecraft:block/oak_planks" drops the namespace to
                        // block/oak_planks, giving type "block" and stem "oak_planks"; a path
                        // without a slash gets type "item".
                        String path = tex.contains(":") ? tex.substring(tex.indexOf(':') + 1) : tex;
                        int firstSlash = path.indexOf('/');
                        String type = (firstSlash > 0) ? path.substring(0, firstSlash) : "item";
                        int lastSlash = path.lastIndexOf('/');
                        String stem = (lastSlash >= 0 && lastSlash < path.length() - 1) ? path.substring(lastSlash + 1) : path;
                        String sanitized = stem.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
                        // A stem that sanitizes to empty does not return here but falls through to
                        // the parent lookup.
                        if (!sanitized.isEmpty()) return new TexturePathResult(type, sanitized);
                    }
                }

                // A model's own textures take priority, and the parent is consulted only when they
                // gave nothing usable; a parent without a namespace defaults to minecraft, e.g.
                // item/handheld.
                if (json.has("parent")) {
                    String parent = json.get("parent").getAsString();
                    if (parent == null || parent.isEmpty()) return null;
                    String parentNamespace = "minecraft";
                    String parentPath = parent;
                    int colon = parent.indexOf(':');
                    if (colon > 0) {
                        parentNamespace = parent.substring(0, colon);
                        parentPath = parent.substring(colon + 1);
                    }
                    return resolveTexturePathFromModelId(parentNamespace, parentPath, visited, depth + 1);
                }
            }
        } catch (Exception ignored) {}
        // Parse errors, non-string parents and I/O failures are swallowed and treated as no
        // result.
        return null;
    }

    private static String resolveTextureStemFromModelId(String namespace, String modelPath, Set<String> visited, int depth) {
        TexturePathResult r = resolveTexturePathFromModelId(namespace, modelPath, visited, depth);
        return r != null ? r.stem() : "";
    }

    /**
     * Follows chains of #name references inside one textures object, e.g. layer0 "#all" and all
     * "minecraft:block/stone" return the latter; a missing key, an empty value or a chain deeper
     * than 16 gives an empty string rather than null.
     */
    private static String resolveTextureRef(JsonObject textures, String key, int depth) {
        if (textures == null || key == null || key.isEmpty() || depth > 16) return "";
        if (!textures.has(key)) return "";
        String value = textures.get(key).getAsString();
        if (value == null || value.isEmpty()) return "";
        if (!value.startsWith("#")) return value;
        return resolveTextureRef(textures, value.substring(1), depth + 1);
    }

    /** Returns the pack root folder. */
    public static Path getPackRoot() {
        return CustomItemsPackFolder.getPackRoot();
    }

    /** The folder where custom texture files are stored. */
    public static Path getVariantsDir() {
        return CustomItemsFolder.getCustomItemsDir();
    }

    /** Creates the pack folders, variants folder and pack.mcmeta if they do not exist. */
    public static void ensureFolderExists() {
        // createDirectories does not fail on folders that already exist, so this can run before
        // every rebuild; any I/O failure is ignored, and later writes then fail on their own.
        try {
            Files.createDirectories(getVariantsDir());
            Path packRoot = getPackRoot();
            Files.createDirectories(packRoot.resolve("assets/minecraft/textures/item"));
            Files.createDirectories(packRoot.resolve("assets/minecraft/textures/block"));
            Files.createDirectories(packRoot.resolve("assets/minecraft/models/item"));
            Path packMcmeta = packRoot.resolve("pack.mcmeta");
            // An existing pack.mcmeta is left untouched, so edits to it survive rebuilds.
            if (!Files.exists(packMcmeta)) {
                Files.writeString(
                        packMcmeta,
                        "{\"pack\":{\"pack_format\":15,\"description\":\"CSR custom item textures\"}}\n"
                );
            }
        } catch (IOException ignored) {}
    }

    /** Returns all textures: "default" first (label "Vanilla"), then custom as <name>.png (filename is texture id). */
    public static List<String> getAllTextureIds() {
        List<String> out = new ArrayList<>();
        // "default" comes first even when the variants folder is missing or unreadable.
        out.add("default");
        Path variants = getVariantsDir();
        if (!Files.isDirectory(variants)) return out;
        try (Stream<Path> list = Files.list(variants)) {
            list.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".png"))
                    .map(p -> {
                        String name = p.getFileName().toString();
                        // Strips the last four characters; the filter above accepts .png in any
                        // letter case, so "Blade.PNG" yields "Blade".
                        return name.substring(0, name.length() - 4);
                    })
                    .filter(id -> !id.isEmpty())
                    .sorted(String.CASE_INSENSITIVE_ORDER)
                    .forEach(out::add);
        } catch (IOException ignored) {}
        return out;
    }

    /** Display label for a texture id: "default" -> "Vanilla", otherwise the id. */
    public static String getDisplayName(String textureId) {
        return "default".equals(textureId) ? "Vanilla" : textureId;
    }

    /** Applies item-to-texture overrides into the CSR resource pack as item textures and item model overrides. */
    public static void applyOverrides(
            Map<String, String> itemToTexture,
            Map<String, String> itemToModelSource,
            Map<String, Boolean> itemToUseModelMode
    ) {
        // The pack's item and block texture folders and item model folder are rebuilt from the
        // maps on each call, so overrides dropped from the maps disappear.
        ensureFolderExists();
        Path itemDir = getPackRoot().resolve("assets/minecraft/textures/item");
        Path blockDir = getPackRoot().resolve("assets/minecraft/textures/block");
        Path modelItemDir = getPackRoot().resolve("assets/minecraft/models/item");
        try {
            // Files are deleted one at a time and failures are ignored, so a file that cannot be
            // deleted stays while the rebuild goes on.
            for (Path dir : List.of(itemDir, blockDir)) {
                if (!Files.exists(dir)) continue;
                try (Stream<Path> list = Files.list(dir)) {
                    list.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".png"))
                            .forEach(p -> { try { Files.delete(p); } catch (IOException ignored) {} });
                }
            }
            if (Files.exists(modelItemDir)) {
                try (Stream<Path> list = Files.list(modelItemDir)) {
                    list.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                            .forEach(p -> { try { Files.delete(p); } catch (IOException ignored) {} });
                }
            }
            // With a null or empty map the pack is left with emptied folders, which clears all
            // overrides.
            if (itemToTexture == null || itemToTexture.isEmpty()) return;
            Files.createDirectories(itemDir);
            Files.createDirectories(blockDir);
            Files.createDirectories(modelItemDir);
            boolean blankFireworkStarOverlay = false;
            for (Map.Entry<String, String> e : itemToTexture.entrySet()) {
                String itemId = e.getKey();
                String textureId = e.getValue();
                // Entries with a null or empty key or value, or with the value "default", are
                // skipped; model-mode entries carry the placeholder and pass.
                if (itemId == null || itemId.isEmpty() || textureId == null || textureId.isEmpty() || "default".equals(textureId)) continue;
                // The namespace is dropped before sanitizing, e.g. "minecraft:Iron_Sword" becomes
                // iron_sword; an id that sanitizes to empty is skipped.
                String itemPath = itemId.contains(":") ? itemId.substring(itemId.indexOf(':') + 1) : itemId;
                String safeItemId = itemPath.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
                if (safeItemId.isEmpty()) continue;
                // Model mode is decided only by this map; an item missing from it is handled as a
                // texture override.
                boolean useModelMode = itemToUseModelMode != null && itemToUseModelMode.getOrDefault(itemId, false);
                if (useModelMode) {
                    String modelSourceItem = itemId;
                    if (itemToModelSource != null) {
                        String configured = itemToModelSource.get(itemId);
                        if (configured != null && !configured.isEmpty()) modelSourceItem = configured;
                    }
                    // The source item is reduced the same way as the target, so "minecraft:stick"
                    // copies models/item/stick.json into the target's model file.
                    String modelPath = modelSourceItem.contains(":") ? modelSourceItem.substring(modelSourceItem.indexOf(':') + 1) : modelSourceItem;
                    String sourceModelId = modelPath.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
                    if (!sourceModelId.isEmpty()) {
                        copyItemModelJsonToOverride(sourceModelId, safeItemId, modelItemDir);
                    }
                } else {
                    // The texture id is resolved first as given and then as a .png name in the
                    // variants folder; if neither is a regular file, the item is skipped and
                    // nothing is written for it.
                    Path source = CustomItemsFolder.resolve(textureId);
                    if (!Files.isRegularFile(source)) source = getVariantsDir().resolve(textureId.endsWith(".png") ? textureId : textureId + ".png");
                    if (!Files.isRegularFile(source)) continue;
                    // Per-vanilla-item texture filename:
                    // - Use real model-derived path (block vs item) so the texture the model actually uses is replaced.
                    TexturePathResult pathResult = resolveTexturePathFromVanillaModel(itemPath);
                    String type = (pathResult != null) ? pathResult.type() : "item";
                    String stem = (pathResult != null) ? pathResult.stem() : safeItemId;
                    // For block-textured items the image goes into item/ under the csr_ name and a
                    // generated item model points at it; no file is written to block/.
                    if ("block".equals(type)) {
                        // Block-derived item: write ONLY csr_<id>.png in item/
                        // and point minecraft:item/<id> to csr_<id> using default item/generated.
                        String itemOnlyName = CSR_ITEM_PREFIX + safeItemId;
                        Files.copy(source, itemDir.resolve(itemOnlyName + ".png"), StandardCopyOption.REPLACE_EXISTING);
                        writeItemModelOverrideToUseItemTexture(safeItemId, itemOnlyName, modelItemDir);
                    } else {
                        // Otherwise the image overwrites item/<stem>.png; textures found in any
                        // folder other than block/ also land in item/ under their stem.
                        Files.copy(source, itemDir.resolve(stem + ".png"), StandardCopyOption.REPLACE_EXISTING);
                    }
                    // Flagged here and handled once after the loop: the firework_star_overlay
                    // texture is replaced by a transparent image so that layer draws nothing over
                    // the copied star texture.
                    if ("firework_star".equals(safeItemId)) {
                        blankFireworkStarOverlay = true;
                    }
                }
            }
            if (blankFireworkStarOverlay) {
                writeBlankItemTexture(itemDir.resolve("firework_star_overlay.png"));
            }
        } catch (IOException ignored) {}
    }

    /**
     * Copies the source item's vanilla model JSON byte for byte under the target item's name; with
     * no client, no such resource or any failure, nothing is written.
     */
    private static void copyItemModelJsonToOverride(String sourceModelItemId, String targetItemId, Path modelItemDir) {
        class_310 client = class_310.method_1551();
        if (client == null) return;
        class_2960 modelRes = class_2960.method_43902("minecraft", "models/item/" + sourceModelItemId + ".json");
        try {
            Optional<class_3298> opt = client.method_1478().method_14486(modelRes);
            if (opt.isEmpty()) return;
            try (InputStream in = opt.get().method_14482()) {
                Files.copy(in, modelItemDir.resolve(targetItemId + ".json"), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception ignored) {}
        // If the model JSON is not present, no item model override is written.
    }

    /**
     * Example: grass_block with csr_grass_block writes models/item/grass_block.json with parent
     * minecraft:item/generated and layer0 minecraft:item/csr_grass_block.
     */
    private static void writeItemModelOverrideToUseItemTexture(String safeItemId, String itemTextureName, Path modelItemDir) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("parent", "minecraft:item/generated");
            JsonObject textures = new JsonObject();
            textures.addProperty("layer0", "minecraft:item/" + itemTextureName);
            json.add("textures", textures);
            Files.writeString(modelItemDir.resolve(safeItemId + ".json"), new Gson().toJson(json));
        } catch (Exception ignored) {}
    }

    private static void writeBlankItemTexture(Path output) {
        // A 16x16 image created with its third argument true starts cleared to zeros, so fully
        // transparent.
        try (class_1011 blank = new class_1011(16, 16, true)) {
            blank.method_4314(output);
        } catch (IOException ignored) {}
    }

    /** Schedules a client resource reload so the new textures are used. No-op when there is no client. */
    public static void reloadClientResources() {
        class_310 client = class_310.method_1551();
        if (client == null) return;
        // The reload is queued through the client's execute rather than run on the calling thread,
        // and any exception it throws is swallowed.
        client.execute(() -> {
            try {
                ResourceReloadHelper.scheduleReload();
            } catch (Exception ignored) {}
        });
    }
}
