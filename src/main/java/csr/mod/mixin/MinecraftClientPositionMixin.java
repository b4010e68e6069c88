package csr.mod.mixin;

import csr.mod.util.PositionManager;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to handle ESC key in position mode
 */
@Mixin(class_310.class)
public class MinecraftClientPositionMixin {
    
    @Inject(method = "handleInputEvents", at = @At("HEAD"))
    private void handleEscapeKey(CallbackInfo ci) {
        // Only fetches the singleton, which may create it; no escape key handling takes place
        // here.
        PositionManager.getInstance();
    }
}
