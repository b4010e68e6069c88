/*
 * Hooks the head of class_1309's onDeath and hands the dying entity to KillEffectsRunner by one of
 * two paths, chosen by its world's method_8608 result. In the direct path the entity itself is
 * passed straight away. In the other path the position and type flags are captured and the call is
 * queued on the client with execute.
 */
package csr.mod.mixin;

import csr.mod.util.KillEffectsRunner;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Trigger Kill Effects when one of our victims dies.
 * For server-side entities, snapshot position at HEAD and run on the client thread.
 */
@Mixin(class_1309.class)
public class LivingEntityDeathMixin {

    @Inject(method = "onDeath", at = @At("HEAD"))
    private void csr$onDeath(class_1282 source, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_37908().method_8608()) {
            KillEffectsRunner.runIfOurKill(self);
        } else {
            class_310 mc = class_310.method_1551();
            if (mc != null) {
                // The coordinates and both instanceof results are read now, at the head of
                // onDeath, so the queued task sees their values from the moment of death.
                // method_5667, by contrast, is read inside the lambda only when it runs.
                final double x = self.method_23317();
                final double y = self.method_23318();
                final double z = self.method_23321();
                mc.execute(() -> KillEffectsRunner.runIfOurKillAtPosition(
                    self.method_5667(), x, y, z,
                    self instanceof class_1657,
                    self instanceof class_1429
                ));
            }
        }
    }
}
