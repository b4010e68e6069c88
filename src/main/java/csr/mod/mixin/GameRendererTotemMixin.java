/*
 * Implements the accessor by writing four private game renderer fields directly: the item stack,
 * the tick duration and two floats both set to 1.
 */
package csr.mod.mixin;

import csr.mod.access.GameRendererTotemAccessor;

import net.minecraft.class_1799;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_757.class)
public abstract class GameRendererTotemMixin implements GameRendererTotemAccessor {

    @Shadow private class_1799 field_4006;
    @Shadow private int field_4007;
    @Shadow private float field_4003, field_4029;

    @Override
    public void csr$showFloatingTotem(class_1799 stack, int durationTicks) {
        this.field_4006 = stack;
        this.field_4007 = durationTicks;
        this.field_4003 = 1;
        this.field_4029 = 1;
    }
}
