package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.TimeChangerFeature;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Time Changer: on the client world properties, replaces the time of day with the
 * chosen one while keeping the current day, both when reading and when setting it.
 * The total game time (getTime/setTime) is left alone, so it keeps advancing each tick.
 */
@Mixin(class_638.class_5271.class)
public class ClientWorldPropertiesMixin {

    @Shadow private long field_24438;

    /** Replace the return value of getTimeOfDay with our time of day within the current day. */
    @Inject(method = "getTimeOfDay", at = @At("HEAD"), cancellable = true)
    private void csr$timeChangerGetTimeOfDay(CallbackInfoReturnable<Long> cir) {
        Feature feature = FeatureManager.getInstance().getFeature("Time Changer");
        if (feature instanceof TimeChangerFeature) {
            TimeChangerFeature tc = (TimeChangerFeature) feature;
            if (tc.isEnabled()) {
                // The day is taken from the game time field read directly.
                long actualTime = field_24438;
                long ourTod = tc.getTimeOfDay();
                // This keeps the current day and swaps in the chosen time of day. With actual time
                // 50000 and a chosen time of 6000, the result is 48000 + 6000 = 54000. This
                // assumes the chosen value is in the range 0..23999.
                cir.setReturnValue((actualTime / 24000L) * 24000L + ourTod);
            }
        }
    }

    /** Keep the day of the incoming time of day but store our time of day. */
    @ModifyVariable(method = "setTimeOfDay", at = @At("HEAD"), argsOnly = true)
    private long csr$timeChangerKeepDaySetTimeOfDay(long newTime) {
        Feature feature = FeatureManager.getInstance().getFeature("Time Changer");
        if (feature instanceof TimeChangerFeature) {
            TimeChangerFeature tc = (TimeChangerFeature) feature;
            if (tc.isEnabled()) {
                long ourTod = tc.getTimeOfDay();
                // Integer division rounds toward zero, so for a negative newTime the day base
                // moves toward zero.
                return (newTime / 24000L) * 24000L + ourTod; // same day, our time of day
            }
        }
        return newTime;
    }

    /** Store our time of day instead of the incoming time-of-day value. */
    @ModifyVariable(method = "setTimeOfDay", at = @At("HEAD"), argsOnly = true)
    private long csr$timeChangerSetTimeOfDay(long timeOfDay) {
        Feature feature = FeatureManager.getInstance().getFeature("Time Changer");
        if (feature instanceof TimeChangerFeature) {
            TimeChangerFeature tc = (TimeChangerFeature) feature;
            if (tc.isEnabled()) {
                // The incoming value is ignored completely, so server time updates cannot move the
                // time of day while the feature is on.
                return tc.getTimeOfDay();
            }
        }
        return timeOfDay;
    }
}
