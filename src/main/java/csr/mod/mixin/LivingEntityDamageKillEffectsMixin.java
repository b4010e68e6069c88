/*
 * At the head of class_1309's damage, when the entity's world returns true from method_8608,
 * stores the entity's method_5667 value in KillEffectsTracker if the damage source's method_5529
 * is the client's current field_1724. The death and status mixins later compare against this
 * value.
 */
package csr.mod.mixin;

import csr.mod.util.KillEffectsTracker;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Records the last entity we deal damage to, so we can treat it as "our kill" when it dies.
 */
@Mixin(class_1309.class)
public class LivingEntityDamageKillEffectsMixin {

    @Inject(method = "damage", at = @At("HEAD"))
    private void csr$trackDamageByUs(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        // Entities whose world returns false here are skipped; the onDeath mixin handles those
        // through its queued path.
        if (!self.method_37908().method_8608()) return;
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null) return;
        // This is a reference comparison. A null field_1724 has already returned, so a null
        // attacker cannot match.
        if (source.method_5529() == player) {
            KillEffectsTracker.setLastAttacked(self.method_5667());
        }
    }
}
