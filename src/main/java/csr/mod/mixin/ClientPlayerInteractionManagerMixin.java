/*
 * Declares a mixin on class_636 with no members or injections, so it adds no behavior to it.
 */
package csr.mod.mixin;

import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
}
