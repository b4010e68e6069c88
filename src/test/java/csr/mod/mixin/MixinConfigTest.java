/*
 * Checks that the mod's mixin config matches the compiled mixin classes. Gson parses the JSON
 * resources, ASM scans each class file for the @Mixin annotation, and the package directory is
 * listed from the class path. The single test first checks the config's header fields and that
 * every listed name is a real mixin. It then collects each top-level class in the package that
 * carries @Mixin, drops the two in UNLISTED, and requires the rest to equal the listed set with no
 * name listed twice.
 */
package csr.mod.mixin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import static org.junit.jupiter.api.Assertions.*;

/** fabric.mod.json names csr.mixins.json, which lists every mixin of csr.mod.mixin but the two repeats. */
class MixinConfigTest {
    /** Applied twice with InGameHudMixin they would repeat its work, so they stay unlisted. */
    private static final Set<String> UNLISTED = Set.of("InGameHudTitleMixin", "InGameHudPositionMixin");

    /**
     * Returns null instead of failing when the resource is absent, so the caller decides whether a
     * missing file matters; a top level that is not a JSON object makes getAsJsonObject throw.
     */
    private static JsonObject json(String resource) throws IOException {
        try (InputStream in = MixinConfigTest.class.getClassLoader().getResourceAsStream(resource)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** @Mixin is kept in the class file only (CLASS retention), so it is read with ASM. */
    private static boolean carriesMixin(String className) throws IOException {
        // A one-element array lets the anonymous visitor set the result, since an inner class can
        // only capture effectively final locals.
        boolean[] found = {false};
        // Turns the dotted name into a class-path resource, e.g. csr.mod.mixin.InGameHudMixin
        // becomes csr/mod/mixin/InGameHudMixin.class.
        try (InputStream in = MixinConfigTest.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            // A name with no class file fails here with that name as the message, not with a
            // NullPointerException inside ClassReader.
            assertNotNull(in, className);
            // SKIP_CODE skips method bodies, because only the class-level annotation is needed.
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    // Matches on the JVM type descriptor, so invisible annotations count as well
                    // as visible ones; |= keeps true once any annotation matches, and returning
                    // null skips the annotation's values.
                    found[0] |= descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;");
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return found[0];
    }

    @Test
    void configListsEveryMixinButTheTwoRepeats() throws Exception {
        // fabric.mod.json may be missing from the test class path, and then its check is skipped,
        // but csr.mixins.json must be present.
        JsonObject mod = json("fabric.mod.json");
        if (mod != null) {
            // This is a substring test on the serialized array, so it also passes if the quoted
            // name sits inside an object entry.
            assertTrue(mod.getAsJsonArray("mixins").toString().contains("\"csr.mixins.json\""), mod.toString());
        }
        JsonObject config = json("csr.mixins.json");
        assertNotNull(config);
        assertEquals("csr.mod.mixin", config.get("package").getAsString());
        assertTrue(config.get("required").getAsBoolean());
        assertEquals("JAVA_17", config.get("compatibilityLevel").getAsString());
        List<String> listed = new ArrayList<>();
        // Only the client array is read, and each element must be a JSON string or getAsString
        // throws.
        config.getAsJsonArray("client").forEach(e -> listed.add(e.getAsString()));
        for (String name : listed) {
            assertTrue(carriesMixin("csr.mod.mixin." + name), name);
        }

        // TreeSet gives a sorted, duplicate-free set, so a failed comparison prints in order.
        Set<String> mixins = new TreeSet<>();
        for (String name : classesOfThePackage()) {
            if (carriesMixin("csr.mod.mixin." + name)) mixins.add(name);
        }
        // Both repeats must still exist as mixins, or removing them would let a deleted class go
        // unnoticed.
        assertTrue(mixins.containsAll(UNLISTED));
        mixins.removeAll(UNLISTED);
        // Set equality ignores duplicates in listed; the size check below catches them, e.g. three
        // entries naming two mixins give equal sets but sizes 3 and 2.
        assertEquals(mixins, new TreeSet<>(listed));
        assertEquals(listed.size(), mixins.size(), "listed once each");
    }

    private static List<String> classesOfThePackage() throws IOException, URISyntaxException {
        // Finds the compiled package directory as the parent of one known class file.
        Path dir = Path.of(MixinConfigTest.class.getClassLoader().getResource("csr/mod/mixin/InGameHudMixin.class").toURI()).getParent();
        try (Stream<Path> files = Files.list(dir)) {
            // Keeps top-level classes only, since names with $ belong to nested or anonymous
            // classes; stripping .class leaves the simple name, e.g. InGameHudMixin.class becomes
            // InGameHudMixin.
            return files.map(p -> p.getFileName().toString())
                    .filter(n -> n.endsWith(".class") && !n.contains("$"))
                    .map(n -> n.substring(0, n.length() - ".class".length()))
                    .toList();
        }
    }
}
