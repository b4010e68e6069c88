/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

/** ResourcePack. */
public interface class_3262 extends AutoCloseable {
    class_7367<InputStream> method_14405(class_3264 type, class_2960 id);

    void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer);

    Set<String> method_14406(class_3264 type);

    String method_14409();

    class_7367<InputStream> method_14410(String... segments);

    <T> T method_14407(class_3270<T> metaReader) throws IOException;

    @Override
    void close();

    /** ResultConsumer: told of each resource found. */
    @FunctionalInterface
    interface class_7664 extends BiConsumer<class_2960, class_7367<InputStream>> {
    }
}
