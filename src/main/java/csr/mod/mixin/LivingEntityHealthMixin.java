/*
 * At the head of class_1309's handleStatus, runs KillEffectsRunner.runIfOurKill for status 3 on
 * entities whose world returns true from method_8608. It skips the entity when there is no client
 * field_1724, when the entity is that field_1724 itself, or when KillEffectsTracker does not
 * report its method_5667 value as last attacked by us.
 */
package csr.mod.mixin;

import csr.mod.util.KillEffectsRunner;
import csr.mod.util.KillEffectsTracker;

import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Trigger Kill Effects when an entity we last attacked receives the death status (3) via handleStatus.
 */
@Mixin(class_1309.class)
public class LivingEntityHealthMixin {

    @Inject(method = "handleStatus", at = @At("HEAD"))
    private void csr$onHandleStatus(byte status, CallbackInfo ci) {
        if (status != 3) return; // 3 = death
        class_1309 self = (class_1309) (Object) this;
        if (!self.method_37908().method_8608()) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // The client's own field_1724 is excluded even though it is also a class_1309 receiving
        // this status.
        if (self == mc.field_1724) return;
        // The tracker is checked here before the runner is called, whereas the onDeath mixin
        // leaves that decision to runIfOurKill.
        if (!KillEffectsTracker.wasLastAttackedByUs(self.method_5667())) return;
        KillEffectsRunner.runIfOurKill(self);
    }
}
