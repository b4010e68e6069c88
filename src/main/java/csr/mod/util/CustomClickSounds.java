package csr.mod.util;

import csr.mod.CsrMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3414;

/**
 * Manages custom click sounds: folder in config, list for settings UI,
 * and copying custom OGG files into the click sounds resource pack.
 */
public final class CustomClickSounds {

    private static final String FOLDER_NAME = "click_sounds";
    private static final String CONFIG_FOLDER = "CSRTweaks";
    private static final String SOUNDS_SUBFOLDER = "assets/csr/sounds";

    /** Built-in sound IDs. */
    public static final List<String> BUILTIN_IDS = List.of("click", "click2", "click3");
    /** Display names for built-in: Click 1, Click 2, Click 3. */
    public static final List<String> BUILTIN_DISPLAY_NAMES = List.of("Click 1", "Click 2", "Click 3");

    private static final Map<String, class_3414> customSoundEvents = new HashMap<>();

    public static Path getClickSoundsPackRoot() {
        // The pack root is config/CSRTweaks/click_sounds; the sound files live under
        // assets/csr/sounds inside it.
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FOLDER).resolve(FOLDER_NAME);
    }

    public static Path getSoundsDir() {
        return getClickSoundsPackRoot().resolve(SOUNDS_SUBFOLDER);
    }

    public static void ensureFolderExists() {
        try {
            Files.createDirectories(getSoundsDir());
            Path packMcmeta = getClickSoundsPackRoot().resolve("pack.mcmeta");
            // An existing pack.mcmeta is kept, so edits to it survive restarts.
            if (!Files.exists(packMcmeta)) {
                Files.writeString(packMcmeta, "{\"pack\":{\"pack_format\":15,\"description\":\"CSR custom click sounds\"}}\n");
            }
        } catch (IOException ignored) {}
    }

    /**
     * Returns all sound IDs: built-in (click, click2, click3) plus any .ogg files
     * found in the click_sounds folder (ID = filename without .ogg).
     */
    public static List<String> getAllSoundIds() {
        List<String> out = new ArrayList<>(BUILTIN_IDS);
        Path folder = getSoundsDir();
        if (!Files.isDirectory(folder)) return out;
        try (Stream<Path> list = Files.list(folder)) {
            // The extension match ignores case: "beep.OGG" yields the id "beep". A name that is
            // not a valid identifier path, such as "My Beep", is left out.
            list.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".ogg"))
                    .map(p -> {
                        String name = p.getFileName().toString();
                        // This strips the four characters of ".ogg".
                        return name.substring(0, name.length() - 4);
                    })
                    .filter(id -> id.matches("[a-z0-9_.-]+"))
                    .sorted(String.CASE_INSENSITIVE_ORDER)
                    .forEach(out::add);
        } catch (IOException ignored) {}
        return out;
    }

    /** Display name for a sound id (e.g. "Click 1" for built-in, or filename for custom). */
    public static String getDisplayName(String soundId) {
        int idx = BUILTIN_IDS.indexOf(soundId);
        // BUILTIN_IDS and BUILTIN_DISPLAY_NAMES are parallel lists, so their order and length must
        // stay aligned.
        if (idx >= 0) return BUILTIN_DISPLAY_NAMES.get(idx);
        return soundId;
    }

    /**
     * Copies the given OGG file into the custom click sounds folder. Returns the new sound ID (filename without .ogg).
     */
    public static String addCustomSound(Path sourceFile) {
        if (sourceFile == null || !Files.isRegularFile(sourceFile)) return null;
        String name = sourceFile.getFileName().toString();
        if (!name.toLowerCase(Locale.ROOT).endsWith(".ogg")) return null;
        String baseName = name.substring(0, name.length() - 4);
        if (baseName.isEmpty()) return null;
        // Example: "My sound-1.ogg" becomes "my_sound_1". Different names that map to the same id
        // overwrite each other's file.
        String safeId = baseName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        if (safeId.isEmpty()) safeId = "custom";
        ensureFolderExists();
        Path dest = getSoundsDir().resolve(safeId + ".ogg");
        try {
            // An existing file with the same id is replaced.
            Files.copy(sourceFile, dest, StandardCopyOption.REPLACE_EXISTING);
            // sounds.json is regenerated from the folder contents after the copy, so it includes
            // the new file.
            writeSoundsJson();
            ensureSoundEventRegistered(safeId);
            return safeId;
        } catch (IOException ignored) {
            return null;
        }
    }

    /** Rewrites sounds.json from the custom sounds currently in the folder. */
    public static void refreshSoundsJson() {
        writeSoundsJson();
    }

    private static void writeSoundsJson() {
        Path soundsJson = getClickSoundsPackRoot().resolve("assets/csr/sounds.json");
        try {
            Files.createDirectories(soundsJson.getParent());
            StringBuilder sb = new StringBuilder(64).append("{\n");
            boolean first = true;
            for (String id : getAllSoundIds()) {
                // Built-ins are excluded here; each custom entry points at csr:<id>, which matches
                // assets/csr/sounds/<id>.ogg.
                if (BUILTIN_IDS.contains(id)) continue;
                // A comma goes before every entry except the first, which keeps the JSON valid,
                // including when there are no custom sounds ("{}").
                if (!first) sb.append(',');
                sb.append("  \"").append(id).append("\": { \"sounds\": [ \"csr:").append(id).append("\" ] }\n");
                first = false;
            }
            sb.append("}\n");
            Files.writeString(soundsJson, sb.toString());
        } catch (IOException ignored) {}
    }

    /** Register a SoundEvent for a custom sound id so sounds.json entries are valid. */
    public static void ensureSoundEventRegistered(String soundId) {
        if (BUILTIN_IDS.contains(soundId)) return;
        // The cache keeps one event per id across repeated calls.
        if (customSoundEvents.containsKey(soundId)) return;
        class_2960 id = new class_2960("csr", soundId);
        class_3414 event = class_3414.method_47908(id);
        customSoundEvents.put(soundId, event);
    }

    /** Registers a SoundEvent for every custom sound found in the sounds folder. */
    public static void ensureAllCustomSoundsRegistered() {
        for (String id : getAllSoundIds()) {
            if (!BUILTIN_IDS.contains(id)) ensureSoundEventRegistered(id);
        }
    }

    /** Returns the SoundEvent to play for the given sound id (built-in or custom). */
    public static class_3414 getSoundEvent(String soundId) {
        // Null or empty gives null; any other unknown id gets an event created even if no such
        // file exists.
        if (soundId == null || soundId.isEmpty()) return null;
        switch (soundId) {
            case "click": return CsrMod.CLICK_SOUND;
            case "click2": return CsrMod.CLICK_SOUND_2;
            case "click3": return CsrMod.CLICK_SOUND_3;
            default:
                ensureSoundEventRegistered(soundId);
                return customSoundEvents.get(soundId);
        }
    }
}
