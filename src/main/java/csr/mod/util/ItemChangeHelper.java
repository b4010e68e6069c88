package csr.mod.util;

import net.minecraft.class_1799;

/**
 * Item-change rendering helper.
 */
public final class ItemChangeHelper {

    /** Render stack: returns the given stack so vanilla/resource pack handles textures, or the empty stack for null. */
    public static class_1799 getRenderStack(class_1799 original) {
        // Never returns null, so render code can use the result directly.
        return original != null ? original : class_1799.field_8037;
    }
}
