package csr.mod.util;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Loads custom texture files from the custom items folder into the client's texture manager and
 * returns identifiers usable for drawing. Keys by filename.
 */
public final class CustomTextureLoader {

    /**
     * Maps a filename to its registered texture id; null from load is not stored by
     * computeIfAbsent, so failures retry on the next call.
     */
    private static final Map<String, class_2960> CACHE = new ConcurrentHashMap<>();
    /**
     * Dimensions are keyed by texture id, so two filenames with the same resource key share one
     * entry.
     */
    private static final Map<class_2960, int[]> DIMENSIONS = new ConcurrentHashMap<>();
    private static final String PREFIX = "csr:custom_item/";

    /**
     * Returns the texture id for the image file with the given name (e.g. "my_sword.png"), loading it if needed.
     * Returns null if the file does not exist or fails to load.
     */
    public static class_2960 getOrLoad(String filename) {
        if (filename == null || filename.isEmpty()) return null;
        return CACHE.computeIfAbsent(filename, CustomTextureLoader::load);
    }

    /**
     * Returns the actual image filename on disk to use for loading, considering the texture id (e.g. from config).
     * Use this to sync config ids with the current folder (handles rename, id form changes, etc.).
     * Returns null for a null or empty id; if no matching file is found, returns the id itself.
     */
    public static String resolveFilenameForPreview(String textureId) {
        if (textureId == null || textureId.isEmpty()) return null;
        // Lookup order: exact name, name plus ".png", then any image file whose resource key
        // matches.
        if (Files.isRegularFile(CustomItemsFolder.resolve(textureId))) return textureId;
        String withPng = textureId.toLowerCase(Locale.ROOT).endsWith(".png") ? textureId : textureId + ".png";
        if (Files.isRegularFile(CustomItemsFolder.resolve(withPng))) return withPng;
        String key = CustomItemsFolder.toResourceKey(textureId);
        if (!key.isEmpty()) {
            for (String name : CustomItemsFolder.listImageFilenames()) {
                if (CustomItemsFolder.toResourceKey(name).equals(key)) return name;
            }
        }
        // Returning the id unchanged lets getOrLoad make its own sanitized lookup.
        return textureId;
    }

    /**
     * Resolves the given texture id (image filename from config) to an identifier for preview/rendering.
     * Uses the resolved filename if different from the id (so preview shows even when config id is stale).
     */
    public static class_2960 getOrLoadForPreview(String textureId) {
        if (textureId == null || textureId.isEmpty()) return null;
        String filename = resolveFilenameForPreview(textureId);
        return filename != null ? getOrLoad(filename) : null;
    }

    /**
     * Returns the width and height of a loaded texture, or null if not loaded / not known.
     * Array is [width, height].
     */
    public static int[] getDimensions(class_2960 textureId) {
        if (textureId == null) return null;
        return DIMENSIONS.get(textureId);
    }

    /** Removes a filename and its dimensions from the cache so the next {@link #getOrLoad} reloads from disk. */
    public static void invalidate(String filename) {
        if (filename == null || filename.isEmpty()) return;
        class_2960 id = CACHE.remove(filename);
        if (id != null) {
            DIMENSIONS.remove(id);
        }
    }

    /**
     * Invalidates the cache entry for the file and immediately loads a fresh copy from disk.
     * Use after overwriting a file so that user edits are always picked up.
     * Returns the new texture id, or null if the file does not exist.
     */
    public static class_2960 reload(String filename) {
        // The cache is cleared before loading so getOrLoad reads from disk and registers the
        // texture again under the same id.
        invalidate(filename);
        return getOrLoad(filename);
    }

    private static class_2960 load(String filename) {
        if (filename == null || filename.isEmpty()) return null;
        class_2960 id = idFor(filename);
        if (id == null) return null;
        try {
            Path path = CustomItemsFolder.resolve(filename);
            // A missing file is retried through its sanitized base name, e.g. "My Sword.png" by
            // the sanitized form of "My Sword".
            if (!Files.isRegularFile(path)) {
                String base = filename;
                int dot = filename.lastIndexOf('.');
                if (dot > 0) base = filename.substring(0, dot);
                String sanitized = CustomItemsFolder.sanitizeForResourcePath(base.isEmpty() ? filename : base);
                if (!sanitized.isEmpty()) {
                    String found = CustomItemsFolder.findFilenameBySanitized(sanitized);
                    if (found != null) {
                        path = CustomItemsFolder.resolve(found);
                    }
                }
            }
            if (!Files.isRegularFile(path)) return null;
            try (InputStream in = Files.newInputStream(path)) {
                class_1011 image = class_1011.method_4309(in);
                // Dimensions are stored before the image is handed to the texture, which then
                // takes over the image.
                DIMENSIONS.put(id, new int[] { image.method_4307(), image.method_4323() });
                class_1043 texture = new class_1043(image);
                class_310.method_1551().method_1531().method_4616(id, texture);
                return id;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the identifier for a given image filename without loading. Useful for push/register flows.
     * Format: csr:custom_item/&lt;resource key&gt;.
     */
    public static class_2960 idFor(String filename) {
        if (filename == null || filename.isEmpty()) return null;
        String key = CustomItemsFolder.toResourceKey(filename);
        if (key.isEmpty()) return null;
        // Ids always use the "csr" namespace and the "custom_item/" prefix with the resource key.
        return new class_2960("csr", "custom_item/" + key);
    }
}
