package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ItemChangeFeature;
import csr.mod.util.CustomClickSounds;
import csr.mod.util.CustomItemsPackFolder;
import csr.mod.util.CustomSwordTextures;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3259;
import net.minecraft.class_3262;
import net.minecraft.class_3283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Appends a directory resource pack rooted at {@link CustomItemsPackFolder} to the created pack
 * list when the Item Change feature is enabled, has texture overrides and the folder exists, and
 * the custom click sounds folder after it.
 */
@Mixin(class_3283.class)
public class ResourcePackManagerCsrMixin {
    /**
     * Runs after vanilla builds the pack list, so the custom packs go last. One handler appends
     * both to one copy of the list, since setReturnValue cancels: a second RETURN handler would
     * never run.
     */
    @Inject(method = "createResourcePacks", at = @At("RETURN"), cancellable = true)
    private void csr$appendCustomPacks(CallbackInfoReturnable<List<class_3262>> cir) {
        // Copies the returned list since it may be immutable.
        List<class_3262> list = new ArrayList<>(cir.getReturnValue());
        csr$addCustomItemsPack(list);
        csr$addClickSoundsPack(list);
        cir.setReturnValue(list);
    }

    private void csr$addCustomItemsPack(List<class_3262> list) {
        try {
            // Sync first so the override check and the folder reflect current settings.
            CustomSwordTextures.syncFromItemChangeFeature();
        } catch (Exception ignored) {
        }

        Feature f = FeatureManager.getInstance().getFeature("Item Change");
        // Nothing is added when the feature is absent, disabled or has no overrides.
        if (!(f instanceof ItemChangeFeature ic) || !ic.isEnabled() || ic.getItemTextureOverrides().isEmpty()) {
            return;
        }
        Path root = CustomItemsPackFolder.getPackRoot();
        // Folder creation can still fail; the directory check below covers that.
        CustomSwordTextures.ensureFolderExists();
        if (!Files.isDirectory(root)) {
            return;
        }
        // Appended last so its textures take priority over earlier packs.
        list.add(new class_3259("csr_custom_items", root, true));
    }

    /**
     * Appends the custom click sounds folder as a pack, whatever Item Change does, so the dropped-in
     * sounds and their sounds.json load.
     */
    private void csr$addClickSoundsPack(List<class_3262> list) {
        CustomClickSounds.ensureFolderExists();
        Path root = CustomClickSounds.getClickSoundsPackRoot();
        if (!Files.isDirectory(root)) {
            return;
        }
        list.add(new class_3259("csr_click_sounds", root, true));
    }
}
