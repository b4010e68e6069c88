/*
 * Holds the result of class_310.method_1551(), fetched once when this class loads.
 */
package csr.mod.util;

import net.minecraft.class_310;

public final class MinecraftHelper {
    public static final class_310 client = class_310.method_1551();
}
