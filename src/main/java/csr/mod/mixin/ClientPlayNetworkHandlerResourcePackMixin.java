/*
 * While ResourcePackBypass is enabled, the server's resource-pack packet is cancelled at the head
 * of its handler, so the normal handling of that packet never runs.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;

import net.minecraft.class_2720;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerResourcePackMixin {

    @Inject(method = "onResourcePackSend", at = @At("HEAD"), cancellable = true)
    private void csr$cancelResourcePack(class_2720 packet, CallbackInfo ci) {
        // The flag is read per packet, so turning the feature off affects the next pack the server
        // sends.
        if (FeatureManager.getInstance().isFeatureEnabled("ResourcePackBypass")) {
            ci.cancel();
        }
    }
}
