/* Stand-in for the host (Fabric API), not the real library. */
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1058;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_707;
import net.minecraft.class_7923;

/** Particle factories by type; a factory that needs sprites gets those its particle json names. */
public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> pending) {
        // Unlike Fabric API, which makes the factory later when the game loads particle sprites,
        // this stub reads the particle json and makes the factory at once, during registration.
        List<class_1058> sprites = readSprites(class_7923.field_41180.method_10221(type));
        factories.put(type, pending.create(new FabricSpriteProvider() {
            @Override
            public List<class_1058> getSprites() {
                return sprites;
            }

            @Override
            public class_1058 method_18139(int age, int maxAge) {
                // A maxAge of 0 counts as 1 here, while the game divides by maxAge as given, so 0
                // throws there.
                return sprites.get(age * (sprites.size() - 1) / Math.max(1, maxAge));
            }

            @Override
            public class_1058 method_18138(class_5819 random) {
                return sprites.get((int) (random.method_43058() * sprites.size()));
            }
        }));
    }

    /** The factory registered for a type, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_707<T> getFactory(class_2396<T> type) {
        return (class_707<T>) factories.get(type);
    }

    /** The textures of assets/&lt;ns&gt;/particles/&lt;id&gt;.json, as sprites. */
    private static List<class_1058> readSprites(class_2960 id) {
        List<class_1058> sprites = new ArrayList<>();
        if (id == null) return sprites;
        var resource = class_310.method_1551().method_1478()
                .method_14486(new class_2960(id.method_12836(), "particles/" + id.method_12832() + ".json"));
        if (resource.isEmpty()) return sprites;
        try (InputStream in = resource.get().method_14482()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement texture : json.getAsJsonArray("textures")) {
                sprites.add(new class_1058(class_2960.method_12829(texture.getAsString())));
            }
        } catch (Exception ignored) {
        }
        return sprites;
    }

    /** Makes the factory once the sprites are known. */
    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
