package csr.mod.access;

import net.minecraft.class_1799;

/**
 * Added to the game renderer by GameRendererTotemMixin, so the kill effects can show the floating
 * totem animation with any stack.
 */
public interface GameRendererTotemAccessor {
    /**
     * Named with the csr$ prefix because the mixin adds it to the renderer's own class.
     */
    void csr$showFloatingTotem(class_1799 stack, int durationTicks);
}
