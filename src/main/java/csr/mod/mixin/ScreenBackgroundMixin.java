/*
 * Targets class_437 but adds no members, so it changes nothing.
 */
package csr.mod.mixin;

import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_437.class)
public class ScreenBackgroundMixin {

}
