/*
 * Forces the label on for a class_1657 instance whose method_5667 equals that of
 * client.field_1724. This happens only when the flag read below is false and NameInF5 or
 * NameTagPing is on. In every other case the callback is left alone and the original hasLabel
 * result stands.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin<T extends class_1309> {

    @Inject(method = "hasLabel", at = @At("HEAD"), cancellable = true)
    private void forceLabelInF5(T livingEntity, CallbackInfoReturnable<Boolean> cir) {
        if (livingEntity instanceof class_1657) {
            class_310 client = class_310.method_1551();
            if (client != null && client.field_1724 != null && livingEntity.method_5667().equals(client.field_1724.method_5667())) {
                boolean firstPerson = true;
                // If reading the flag throws, it is treated as true, so no label is forced.
                try {
                    firstPerson = client.field_1690.method_31044().method_31034();
                } catch (Exception e) {
                    firstPerson = true;
                }
                if (!firstPerson && (FeatureManager.getInstance().isNameInF5() || FeatureManager.getInstance().isNameTagPing())) {
                    cir.setReturnValue(true);
                }
            }
        }
    }
}
