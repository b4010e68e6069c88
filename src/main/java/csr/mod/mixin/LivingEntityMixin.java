/*
 * Overrides the result of getHandSwingDuration at its head. An enabled SwingAnimationFixer's tick
 * count wins; otherwise an enabled SwingSpeed feature supplies a length derived from an attribute
 * value or its fixed setting. With neither enabled, the original method runs. At the tail of
 * onDeath, the dying entity is handed to KillEffectsRunner.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.SwingAnimationFixerFeature;
import csr.mod.features.SwingSpeedFeature;
import csr.mod.util.KillEffectsRunner;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_5131;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the hand swing length of every living entity, but only while the SwingAnimationFixer or
 * the SwingSpeed feature is enabled.
 */
@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "getHandSwingDuration", at = @At("HEAD"), cancellable = true)
    private void onHandSwingDuration(CallbackInfoReturnable<Integer> cir) {
        FeatureManager fm = FeatureManager.getInstance();
        // A fixed swing length wins over SwingSpeed, which may follow the attack speed.
        if (fm.getFeature("SwingAnimationFixer") instanceof SwingAnimationFixerFeature fixer && fixer.isEnabled()) {
            cir.setReturnValue(fixer.getSwingTicks());
            return;
        }
        Feature f = fm.getFeature("SwingSpeed");
        // A missing or disabled SwingSpeed leaves the callback uncancelled, so the original
        // duration is used.
        if (f == null || !f.isEnabled()) return;
        SwingSpeedFeature ss = (SwingSpeedFeature) f;
        if (ss.isUseItemSwing()) {
            // Derive the swing duration from the entity's attack speed attribute
            double attackSpeed = 4.0;
            class_5131 attributes = ((class_1309) (Object) this).method_6127();
            if (attributes.method_27306(class_5134.field_23723)) {
                attackSpeed = attributes.method_26852(class_5134.field_23723);
            }
            // A value below 0.01 falls back to 4.0, which keeps 20.0 / attackSpeed from becoming
            // huge or infinite.
            if (attackSpeed < 0.01) attackSpeed = 4.0;
            // Gives ticks per swing: 20 / 1.6 = 12.5 rounds to 13, 4.0 gives 5, and 50 gives 0.4,
            // which rounds to 0 and is raised to 1 on the next line.
            int duration = (int) Math.round(20.0 / attackSpeed);
            cir.setReturnValue(Math.max(1, duration));
        } else {
            double speed = ss.getSwingSpeed();
            // The setting is clamped to at least 1 and then truncated, so 6.7 gives 6 and 0.3
            // gives 1.
            cir.setReturnValue((int) Math.max(1.0, speed));
        }
    }

    /**
     * Injected at TAIL, so the kill effects run after the original death handling has finished.
     */
    @Inject(method = "onDeath", at = @At("TAIL"))
    private void csr$onDeathKillEffects(class_1282 damageSource, CallbackInfo ci) {
        KillEffectsRunner.runIfOurKill((class_1309) (Object) this);
    }
}
