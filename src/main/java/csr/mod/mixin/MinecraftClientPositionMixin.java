package csr.mod.mixin;

import csr.mod.util.PositionManager;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Creates the PositionManager singleton when the client first handles input.
 */
@Mixin(class_310.class)
public class MinecraftClientPositionMixin {
    
    @Inject(method = "handleInputEvents", at = @At("HEAD"))
    private void csr$ensurePositionManager(CallbackInfo ci) {
        // Only fetches the singleton, which may create it.
        PositionManager.getInstance();
    }
}
