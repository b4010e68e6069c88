package csr.mod.mixin;

import csr.mod.util.CustomClickSounds;
import csr.mod.util.CustomSwordTextures;
import csr.mod.util.OverlayReloadListener;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3304;
import net.minecraft.class_4011;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Syncs the custom sword textures and the click sounds' sounds.json before each resource reload
 * and fires {@link OverlayReloadListener} once the reload has finished.
 *
 * <p>The callback is queued via the client's {@code execute} so it runs on the main thread after
 * the returned reload future completes.
 */
@Mixin(class_3304.class)
public class ReloadableResourceManagerImplCsrMixin {

    /**
     * Syncs sword textures and writes sounds.json for the dropped-in click sounds before the reload
     * reads packs, so overrides and sounds are current.
     */
    @Inject(method = "reload", at = @At("HEAD"))
    private void csr$syncBeforeReload(
            Executor prepareExecutor,
            Executor applyExecutor,
            CompletableFuture<?> initialStage,
            List<class_3262> packs,
            CallbackInfoReturnable<?> cir) {
        // Errors are swallowed so a sync failure cannot abort the reload.
        try {
            CustomClickSounds.refreshSoundsJson();
            CustomSwordTextures.syncFromItemChangeFeature();
        } catch (Exception ignored) {
        }
    }

    /**
     * Wraps the returned reload rather than replacing it.
     */
    @Inject(method = "reload", at = @At("RETURN"))
    private void csr$onReloadComplete(
            Executor prepareExecutor,
            Executor applyExecutor,
            CompletableFuture<?> initialStage,
            List<class_3262> packs,
            CallbackInfoReturnable<class_4011> cir) {

        class_4011 reload = cir.getReturnValue();
        if (reload == null) {
            return;
        }

        final class_310 client = class_310.method_1551();
        // Completion runs on whatever thread finishes the future, so the event is handed to the
        // client's main thread.
        reload.method_18364().thenRun(() -> {
            if (client != null) {
                client.execute(OverlayReloadListener::callEvent);
            }
        });
    }
}
