/*
 * Wraps another pack object and serves files from an on-disk override folder ahead of it. A single
 * lookup first tries resolveOverridePath and returns a lazy opener for the file it finds;
 * otherwise it asks the delegate. Listing reports the delegate's entries and then every override
 * file under the requested namespace and prefix. The namespace set merges in the folder names
 * found under assets. The name, root lookups, metadata and close go straight to the delegate, and
 * I/O errors during listing are swallowed, which can leave partial results.
 */
package csr.mod.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3270;
import net.minecraft.class_7367;

/**
 * Resource pack that overlays files from an override folder on top of the delegate pack.
 * Client resources found under the override root's assets folder are served from there;
 * everything else is delegated to the wrapped pack.
 */
public final class CustomItemsOverridingPack implements class_3262 {

    private final class_3262 delegate;
    private final Path overrideRoot;

    public CustomItemsOverridingPack(class_3262 delegate, Path overrideRoot) {
        this.delegate = delegate;
        this.overrideRoot = overrideRoot;
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        Path overridePath = resolveOverridePath(type, id);
        if (overridePath != null && Files.isRegularFile(overridePath)) {
            // The file is opened only when the supplier is called. An IOException raised then
            // escapes unchecked through sneakyThrow.
            return () -> {
                try {
                    return Files.newInputStream(overridePath);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            };
        }
        return delegate.method_14405(type, id);
    }

    @Override
    public void method_14408(class_3264 type, String namespace, String prefix, class_3262.class_7664 consumer) {
        // An id that exists both in the delegate and in the override folder is passed to the
        // consumer twice, with the delegate's entry first.
        delegate.method_14408(type, namespace, prefix, consumer);
        final Path assetsDir = overrideRoot.resolve("assets").resolve(namespace);
        if (!Files.isDirectory(assetsDir)) return;
        Path prefixPath = prefix.isEmpty() ? assetsDir : assetsDir.resolve(prefix);
        if (!Files.isDirectory(prefixPath)) return;
        // Files deeper than 10 levels below the prefix folder are not reported.
        try (Stream<Path> walk = Files.walk(prefixPath, 10)) {
            walk.filter(f -> Files.isRegularFile(f))
                    .forEach(p -> {
                        // Example: the file assets/minecraft/textures/item/apple.png yields the id
                        // minecraft:textures/item/apple.png. Backslash separators are turned into
                        // slashes.
                        String relative = assetsDir.relativize(p).toString().replace('\\', '/');
                        class_2960 id = class_2960.method_43902(namespace, relative);
                        consumer.accept(id, () -> {
                            try {
                                return Files.newInputStream(p);
                            } catch (Throwable e) {
                                throw sneakyThrow(e);
                            }
                        });
                    });
        } catch (IOException ignored) {}
    }

    @Override
    public Set<String> method_14406(class_3264 type) {
        // A new set is built from the delegate's namespaces, so adding the override folder names
        // leaves the delegate's own set untouched.
        Set<String> set = new HashSet<>(delegate.method_14406(type));
        Path assetsDir = overrideRoot.resolve("assets");
        if (Files.isDirectory(assetsDir)) {
            try (Stream<Path> list = Files.list(assetsDir)) {
                list.filter(Files::isDirectory)
                        .map(p -> p.getFileName().toString())
                        .forEach(set::add);
            } catch (IOException ignored) {}
        }
        return set;
    }

    @Override
    public String method_14409() {
        return delegate.method_14409();
    }

    @Override
    public class_7367<InputStream> method_14410(String... segments) {
        return delegate.method_14410(segments);
    }

    @Override
    public <T> T method_14407(class_3270<T> metaReader) throws IOException {
        return delegate.method_14407(metaReader);
    }

    @Override
    public void close() {
        delegate.close();
    }

    private Path resolveOverridePath(class_3264 type, class_2960 id) {
        // Any other pack type returns null, so those lookups always fall through to the delegate.
        if (type != class_3264.field_14188) return null;
        String path = id.method_12832();
        String ns = id.method_12836();
        Path p = overrideRoot.resolve("assets").resolve(ns).resolve(path);
        if (Files.isRegularFile(p)) return p;
        if (!path.endsWith(".png")) {
            Path withPng = overrideRoot.resolve("assets").resolve(ns).resolve(path + ".png");
            if (Files.isRegularFile(withPng)) return withPng;
        }
        // Example: for minecraft:item/apple the candidates are tried in this order:
        // assets/minecraft/item/apple, then item/apple.png, then textures/item/apple.png, then
        // item/apple.json. The first regular file found wins.
        if (!path.startsWith("textures/") && (path.startsWith("item/") || path.startsWith("block/"))) {
            Path texPath = overrideRoot.resolve("assets").resolve(ns).resolve("textures").resolve(path + ".png");
            if (Files.isRegularFile(texPath)) return texPath;
        }
        if (!path.endsWith(".json")) {
            Path withJson = overrideRoot.resolve("assets").resolve(ns).resolve(path + ".json");
            if (Files.isRegularFile(withJson)) return withJson;
        }
        return null;
    }

    /**
     * The unchecked cast to an erased type parameter lets a checked exception leave a lambda
     * without being declared. The method always throws, and its return type only lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
