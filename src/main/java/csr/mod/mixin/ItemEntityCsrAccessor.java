/*
 * Mixin invoker that lets other code call class_1542's getStack through csr$invokeGetStack,
 * returning its class_1799.
 */
package csr.mod.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1542.class)
public interface ItemEntityCsrAccessor {
    @Invoker("getStack")
    class_1799 csr$invokeGetStack();
}
