package csr.mod.mixin;

import csr.mod.util.KillEffectsTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1676;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Detects when the local player fires a projectile (bow, snowball, eye, pearl, etc.).
 * Any ProjectileEntity whose owner is the local player means the player has shot something.
 */
@Mixin(class_1676.class)
public class ProjectileShotTrackerMixin {

    /**
     * Runs every tick for every projectile; any projectile owned by the local player counts as a
     * shot.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void csr$trackOurProjectile(CallbackInfo ci) {
        class_1676 self = (class_1676)(Object)this;
        // Client-side worlds only; the server copy is ignored.
        if (!self.method_37908().method_8608()) return;

        class_1297 owner = self.method_24921();
        class_310 client = class_310.method_1551();
        // Owner is compared by identity against the local player instance.
        if (client.field_1724 != null && owner == client.field_1724) {
            KillEffectsTracker.setShotProjectile();
        }
    }
}
