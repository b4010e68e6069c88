/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.io.InputStream;
import java.util.Optional;

/** ResourceManager: resources found on the class path under assets/. */
public class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        // Only the class path is searched here; the host looks through the loaded packs.
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader.getResource(path) == null) return Optional.empty();
        return Optional.of(new class_3298(() -> {
            InputStream in = loader.getResourceAsStream(path);
            if (in == null) throw new java.io.FileNotFoundException(path);
            return in;
        }));
    }
}
