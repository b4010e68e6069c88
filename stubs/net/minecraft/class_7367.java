/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.io.IOException;

/** InputSupplier: opens something on demand. */
@FunctionalInterface
public interface class_7367<T> {
    T get() throws IOException;
}
