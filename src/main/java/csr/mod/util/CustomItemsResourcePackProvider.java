package csr.mod.util;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_3259;
import net.minecraft.class_3264;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;

/**
 * Provides the csr_custom_items pack when the custom items pack folder exists and has content.
 * The pack contents are synced from the Item Change feature before each lookup.
 */
public class CustomItemsResourcePackProvider implements class_3285 {

    @Override
    public void method_14453(Consumer<class_3288> profileAdder) {
        // Rebuilds the pack folder before the content check, so a disabled feature or empty
        // override set clears old files first.
        sync();
        Path root = CustomItemsPackFolder.getPackRoot();
        // No profile is offered while the folder is empty or missing, so the pack list never shows
        // an empty pack.
        if (!CustomItemsPackFolder.hasContent() || !Files.isDirectory(root)) return;
        // The factory reads the folder on every open, so files written by the sync are picked up
        // without a new profile.
        class_3288.class_7680 packFactory = name -> new class_3259(name, root, true);
        class_3288 profile = class_3288.method_45275(
                "csr_custom_items",
                class_2561.method_43470("CSR Custom Items"),
                true,
                packFactory,
                class_3264.field_14188,
                class_3288.class_3289.field_14280,
                class_5352.field_25348
        );
        // The factory may yield null when the profile cannot be built; that case is skipped rather
        // than passed on.
        if (profile != null) profileAdder.accept(profile);
    }

    /** Syncs the pack contents from the Item Change feature state. */
    public static void sync() {
        CustomSwordTextures.syncFromItemChangeFeature();
    }
}
