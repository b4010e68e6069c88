/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

/** DirectoryResourcePack: a pack read from a folder. */
public class class_3259 implements class_3262 {
    private final String name;
    private final Path root;

    /**
     * alwaysStable is dropped here, while Minecraft passes it on and keeps it as the pack's
     * always-stable flag.
     */
    public class_3259(String name, Path root, boolean alwaysStable) {
        this.name = name;
        this.root = root;
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        Path file = root.resolve(type.method_14413()).resolve(id.method_12836()).resolve(id.method_12832());
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    @Override
    public void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer) {
        Path base = root.resolve(type.method_14413()).resolve(namespace);
        Path start = base.resolve(prefix);
        if (!Files.isDirectory(start)) return;
        try (Stream<Path> walk = Files.walk(start)) {
            walk.filter(Files::isRegularFile).forEach(p -> consumer.accept(
                    new class_2960(namespace, base.relativize(p).toString().replace('\\', '/')),
                    () -> Files.newInputStream(p)));
        } catch (IOException ignored) {
        }
    }

    @Override
    public Set<String> method_14406(class_3264 type) {
        Set<String> namespaces = new HashSet<>();
        try (Stream<Path> list = Files.list(root.resolve(type.method_14413()))) {
            list.filter(Files::isDirectory).forEach(p -> namespaces.add(p.getFileName().toString()));
        } catch (IOException ignored) {
        }
        return namespaces;
    }

    @Override
    public String method_14409() {
        return name;
    }

    @Override
    public class_7367<InputStream> method_14410(String... segments) {
        Path file = root.resolve(String.join("/", segments));
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    /** Reads the reader's section of pack.mcmeta, or null when there is none. */
    @Override
    public <T> T method_14407(class_3270<T> metaReader) throws IOException {
        Path meta = root.resolve("pack.mcmeta");
        if (!Files.isRegularFile(meta)) return null;
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(meta), StandardCharsets.UTF_8)) {
            // Malformed JSON throws here, unlike Minecraft, which logs the error and returns null
            // for the metadata.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return json.has(metaReader.method_14420()) ? metaReader.method_14421(json.getAsJsonObject(metaReader.method_14420())) : null;
        }
    }

    @Override
    public void close() {
    }
}
