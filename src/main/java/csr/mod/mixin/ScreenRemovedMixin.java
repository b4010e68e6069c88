package csr.mod.mixin;

import csr.mod.gui.ItemPickerIconHelper;

import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin que intercepta a remoção da GUI do mod e limpa o estado do
 * ItemPickerIconHelper.
 */
@Mixin(class_437.class)
public class ScreenRemovedMixin {
    
    /**
     * Quando a Screen é removida, verifica se é a GUI do mod
     * e limpa o estado do helper.
     */
    @Inject(method = "removed", at = @At("HEAD"))
    private void csr$onScreenRemoved(CallbackInfo ci) {
        // The double cast is needed because a mixin class cannot be cast directly to its target
        // type.
        class_437 self = (class_437) (Object) this;
        
        // Verificar se esta é a GUI do mod
        if (self == ItemPickerIconHelper.getModGuiScreen()) {
            ItemPickerIconHelper.onModGuiScreenClosed();
        }
    }
}
