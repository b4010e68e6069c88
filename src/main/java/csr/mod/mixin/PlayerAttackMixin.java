/*
 * At the head of attackEntity, logs every call and records the target's method_5667 value in
 * KillEffectsTracker as the last attacked entity.
 */
package csr.mod.mixin;

import csr.mod.util.KillEffectsTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class PlayerAttackMixin {

    static {
        // Printed once, when the class is initialized.
        System.out.println("[CSR] PlayerAttackMixin class loaded!");
    }

    @Inject(method = "attackEntity", at = @At("HEAD"))
    private void csr$onAttack(class_1657 player, class_1297 target, CallbackInfo ci) {
        System.out.println("[CSR] attackEntity fired on multiplayer, target: " + target);
        // Targets that are not class_1309 are not recorded, so the previous last-attacked value
        // stays.
        if (target instanceof class_1309) {
            KillEffectsTracker.setLastAttacked(target.method_5667());
        }
    }
}
