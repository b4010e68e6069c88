package csr.mod.mixin;

import csr.mod.util.KillEffectsRunner;
import csr.mod.util.KillEffectsTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Kill Effects: on client-side removal, reports removal of our own projectiles to the tracker,
 * and for living entities removed as killed runs the effects if it was our kill.
 */
@Mixin(class_1297.class)
public class EntityKillEffectsMixin {

    @Inject(method = "setRemoved", at = @At("HEAD"))
    private void csr$onRemovedKillEffects(class_1297.class_5529 reason, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        if (self instanceof class_1676 projectile) {
            // Only client-world projectiles count; a removal in the integrated server's world is
            // ignored.
            if (!self.method_37908().method_8608()) return;
            class_1297 owner = projectile.method_24921();
            class_746 player = class_310.method_1551().field_1724;
            // Owner and player are compared by reference, so only projectiles owned by the current
            // local player instance are reported.
            if (player != null && owner == player) {
                KillEffectsTracker.setProjectileRemoved();
            }
            // Projectiles return early and never reach the kill check, even when removed as
            // killed.
            return;
        }
        // Only removals for the killed reason count; entities that are unloaded or discarded do
        // not trigger effects.
        if (reason != class_1297.class_5529.field_26998) return;
        if (self instanceof class_1309 living && self.method_37908().method_8608()) {
            KillEffectsRunner.runIfOurKill(living);
        }
    }
}
