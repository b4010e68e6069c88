/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** World: records the particles and sounds it is asked to add and play. */
public class class_1937 {
    /** A particle added: effect, position and velocity. */
    public record Particle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
    }

    /** A sound played: event, position, volume and pitch. */
    public record Sound(class_3414 sound, double x, double y, double z, float volume, float pitch) {
    }

    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final class_5819 field_9229 = class_5819.method_43047();
    private final boolean client;

    protected class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        // Recorded even on a server world, where the game's addParticle does nothing.
        particles.add(new Particle(effect, x, y, z, vx, vy, vz));
    }

    public void method_8466(class_2394 effect, boolean force, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(effect, x, y, z, vx, vy, vz));
    }

    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }
}
