package csr.mod.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Manages the item_textures resource pack in the config folder.
 * Copies custom_item textures and generates models; supports optional item model overrides.
 */
public final class CustomItemsPackFolder {

    private static final String PACK_NAME = "csr_custom_items";
    private static final String CONFIG_SUBFOLDER = "CSRTweaks";
    private static final String PACK_SUBFOLDER = "item_textures";
    private static final String TEXTURES_PATH = "assets/csr/textures/custom_item";
    private static final String MODELS_PATH = "assets/csr/models/item";
    private static final int PACK_FORMAT = 15;

    /** Path to item_textures root (same as pack root). */
    public static Path getPackRoot() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_SUBFOLDER).resolve(PACK_SUBFOLDER);
    }

    public static Path getTexturesDir() {
        return getPackRoot().resolve(TEXTURES_PATH);
    }

    public static Path getModelsDir() {
        return getPackRoot().resolve(MODELS_PATH);
    }

    /**
     * Ensures the pack folder structure exists and writes pack.mcmeta.
     */
    public static void ensureFolderExists() {
        try {
            Files.createDirectories(getTexturesDir());
            Files.createDirectories(getModelsDir());
            Path packMcmeta = getPackRoot().resolve("pack.mcmeta");
            // pack.mcmeta is rewritten on every call, so manual edits to it are lost.
            Files.writeString(packMcmeta,
                    "{\"pack\":{\"pack_format\":" + PACK_FORMAT + ",\"description\":\"CSR custom item textures\"}}\n");
        } catch (IOException ignored) {}
    }

    /**
     * Sync all custom item images from the custom_item folder into the pack.
     * Copies PNGs to the pack and generates per-item model JSONs.
     */
    public static void syncFromCustomItems() {
        ensureFolderExists();
        Path customDir = CustomItemsFolder.getCustomItemsDir();
        if (!Files.isDirectory(customDir)) return;
        // Only PNG files are copied, even though hasContent also counts .jpg and .jpeg.
        for (String filename : CustomItemsFolder.listImageFilenames()) {
            String lower = filename.toLowerCase(Locale.ROOT);
            if (!lower.endsWith(".png")) continue;
            String key = CustomItemsFolder.toResourceKey(filename);
            if (key.isEmpty()) continue;
            Path src = CustomItemsFolder.resolve(filename);
            if (!Files.isRegularFile(src)) continue;
            try {
                Path destTexture = getTexturesDir().resolve(key + ".png");
                Files.copy(src, destTexture, StandardCopyOption.REPLACE_EXISTING);
                Path modelFile = getModelsDir().resolve("csr_custom_" + key + ".json");
                String textureRef = "csr:custom_item/" + key;
                // The layer0 reference csr:custom_item/<key> matches the copied file at
                // textures/custom_item/<key>.png.
                String json = "{\"parent\":\"minecraft:item/handheld\",\"textures\":{\"layer0\":\"" + textureRef + "\"}}";
                Files.writeString(modelFile, json);
            } catch (IOException ignored) {}
        }
    }

    /**
     * Ensures the pack contains the given custom item (copies PNG from custom_item folder and writes model).
     */
    private static void ensureCustomItemInPack(String customTexturePath) {
        if (customTexturePath == null || customTexturePath.isEmpty()) return;
        String key = CustomItemsFolder.toResourceKey(customTexturePath);
        if (key.isEmpty()) return;
        Path src = CustomItemsFolder.resolve(customTexturePath);
        if (!Files.isRegularFile(src)) return;
        String lower = customTexturePath.toLowerCase(Locale.ROOT);
        if (!lower.endsWith(".png")) return;
        try {
            Path destTexture = getTexturesDir().resolve(key + ".png");
            Files.copy(src, destTexture, StandardCopyOption.REPLACE_EXISTING);
            Path modelFile = getModelsDir().resolve("csr_custom_" + key + ".json");
            String textureRef = "csr:custom_item/" + key;
            String json = "{\"parent\":\"minecraft:item/handheld\",\"textures\":{\"layer0\":\"" + textureRef + "\"}}";
            Files.writeString(modelFile, json);
        } catch (IOException ignored) {}
    }

    /**
     * Writes item model overrides (assets/<namespace>/models/item/<path>.json) so that the given items
     * show the custom texture. Each override uses the generated model (csr:item/csr_custom_<key>) as parent.
     */
    public static void syncItemModelOverrides(Map<String, String> itemIdToCustomTexturePath) {
        if (itemIdToCustomTexturePath == null || itemIdToCustomTexturePath.isEmpty()) return;
        ensureFolderExists();
        for (Map.Entry<String, String> e : itemIdToCustomTexturePath.entrySet()) {
            String itemId = e.getKey();
            String customTexturePath = e.getValue();
            if (itemId == null || itemId.isEmpty() || customTexturePath == null || customTexturePath.isEmpty()) continue;
            // The texture and parent model are written first, so the override's parent
            // csr:item/csr_custom_<key> exists; with no parent (not a PNG, or no file) no override
            // is written.
            ensureCustomItemInPack(customTexturePath);
            String key = CustomItemsFolder.toResourceKey(customTexturePath);
            if (key.isEmpty() || !Files.isRegularFile(getModelsDir().resolve("csr_custom_" + key + ".json"))) continue;
            int colon = itemId.indexOf(':');
            // An id with no colon defaults to minecraft: "stick" writes
            // assets/minecraft/models/item/stick.json.
            String namespace = colon >= 0 ? itemId.substring(0, colon) : "minecraft";
            String path = colon >= 0 ? itemId.substring(colon + 1) : itemId;
            if (path.isEmpty()) continue;
            try {
                Path dir = getPackRoot().resolve("assets").resolve(namespace).resolve("models").resolve("item");
                Files.createDirectories(dir);
                Path modelFile = dir.resolve(path + ".json");
                // Parent is the generated custom model, referenced by resource id
                String json = "{\"parent\":\"csr:item/csr_custom_" + key + "\"}";
                Files.writeString(modelFile, json);
            } catch (IOException ignored) {}
        }
    }

    /**
     * Removes the item model override for the given item (so the item shows default texture again).
     */
    public static void removeItemModelOverride(String itemId) {
        if (itemId == null || itemId.isEmpty()) return;
        int colon = itemId.indexOf(':');
        String namespace = colon >= 0 ? itemId.substring(0, colon) : "minecraft";
        String path = colon >= 0 ? itemId.substring(colon + 1) : itemId;
        if (path.isEmpty()) return;
        try {
            Path modelFile = getPackRoot().resolve("assets").resolve(namespace).resolve("models").resolve("item").resolve(path + ".json");
            // Only the override is deleted; the generated csr_custom model and its texture remain
            // in the pack.
            if (Files.isRegularFile(modelFile)) Files.delete(modelFile);
        } catch (IOException ignored) {}
    }

    /** True if the pack folder has any content we can offer as a resource pack. */
    public static boolean hasContent() {
        Path texturesDir = getTexturesDir();
        // Any image in the textures folder counts first; otherwise any .json file within 5 levels
        // under assets counts.
        if (Files.isDirectory(texturesDir)) {
            try (Stream<Path> stream = Files.list(texturesDir)) {
                if (stream.anyMatch(p -> {
                    String n = p.getFileName().toString().toLowerCase();
                    return n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg");
                })) return true;
            } catch (IOException ignored) {}
        }
        Path packRoot = getPackRoot();
        if (!Files.isDirectory(packRoot)) return false;
        try {
            Path assets = packRoot.resolve("assets");
            if (!Files.isDirectory(assets)) return false;
            try (Stream<Path> stream = Files.walk(assets, 5)) {
                return stream.anyMatch(p -> p.getFileName().toString().toLowerCase().endsWith(".json"));
            }
        } catch (IOException e) {
            return false;
        }
    }
}
