package csr.mod.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The folder where users drop their own item images: config/CSRTweaks/custom_items.
 * Also maps file names to the keys used in resource ids (csr:custom_item/&lt;key&gt;) and pack file names.
 */
public final class CustomItemsFolder {

    private static final String CONFIG_SUBFOLDER = "CSRTweaks";
    private static final String FOLDER_NAME = "custom_items";
    private static final String[] IMAGE_EXTENSIONS = {".png", ".jpg", ".jpeg"};

    private CustomItemsFolder() {
    }

    public static Path getCustomItemsDir() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_SUBFOLDER).resolve(FOLDER_NAME);
    }

    public static void ensureFolderExists() {
        try {
            // A failure is ignored. listImageFilenames then finds no folder and returns an empty
            // list.
            Files.createDirectories(getCustomItemsDir());
        } catch (IOException ignored) {}
    }

    /** Bare names of the image files in the folder, sorted ignoring case; empty when there are none. */
    public static List<String> listImageFilenames() {
        List<String> out = new ArrayList<>();
        Path dir = getCustomItemsDir();
        // A missing folder, or a file in its place, gives an empty list rather than an error.
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> list = Files.list(dir)) {
            // Keeps only regular files ending in .png, .jpg or .jpeg in any case. Subfolders are
            // skipped.
            list.filter(Files::isRegularFile)
                    .map(p -> p.getFileName().toString())
                    .filter(name -> imageExtensionLength(name) > 0)
                    .sorted(String.CASE_INSENSITIVE_ORDER)
                    .forEach(out::add);
        } catch (IOException ignored) {}
        // On a read error partway through, the names gathered so far are returned.
        return out;
    }

    /** The path of a file in the folder; a name that cannot be a path resolves to the folder itself. */
    public static Path resolve(String name) {
        Path dir = getCustomItemsDir();
        if (name == null || name.isEmpty()) return dir;
        try {
            // Path.resolve throws InvalidPathException, a RuntimeException, for names the file
            // system cannot hold. The folder is returned instead.
            return dir.resolve(name);
        } catch (RuntimeException e) {
            return dir;
        }
    }

    /**
     * The resource key for a file name or id: the image extension (any case) is dropped and the
     * rest sanitized, e.g. "My Sword.PNG" gives "my_sword". Returns "" when nothing is left.
     */
    public static String toResourceKey(String nameOrId) {
        if (nameOrId == null) return "";
        int ext = imageExtensionLength(nameOrId);
        // Only a trailing image extension is cut, so "a.png.txt" keeps its dots as underscores,
        // giving "a_png_txt".
        return sanitizeForResourcePath(nameOrId.substring(0, nameOrId.length() - ext));
    }

    /**
     * Lower case, with every character outside a-z, 0-9 and _ replaced by _, so the result is a
     * valid identifier path with no '/', as CustomSwordTextures maps item ids.
     */
    public static String sanitizeForResourcePath(String stem) {
        if (stem == null) return "";
        // Different names can collide, e.g. "My Sword.png" and "my-sword.jpg" both give
        // "my_sword". findFilenameBySanitized then takes the first in sorted order.
        return stem.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    /** The first listed file whose sanitized stem equals the given key, or null. */
    public static String findFilenameBySanitized(String sanitized) {
        // An empty key would match files whose stem sanitizes to nothing, such as ".png", so it is
        // refused.
        if (sanitized == null || sanitized.isEmpty()) return null;
        for (String name : listImageFilenames()) {
            if (toResourceKey(name).equals(sanitized)) return name;
        }
        return null;
    }

    /** Length of the image extension name ends with (ignoring case), or 0. */
    private static int imageExtensionLength(String name) {
        // Locale.ROOT keeps the matching independent of the user's locale, so ".PNG" lowers to
        // ".png" everywhere.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : IMAGE_EXTENSIONS) {
            if (lower.endsWith(ext)) return ext.length();
        }
        return 0;
    }
}
