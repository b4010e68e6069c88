/*
 * Tests KillEffectsRunner against a world that records played sounds and spawned particles in
 * lists. Each test installs a fresh world and player on the client instance and enables
 * KillEffects with the EXPLOSION type. It then marks a victim as last attacked through
 * KillEffectsTracker, runs the runner and counts what the world recorded. In these checks an
 * explosion effect on a matching kill plays two sounds.
 */
package csr.mod.util;

import csr.mod.FeatureManager;
import csr.mod.features.KillEffectsFeature;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class KillEffectsRunnerTest {
    private final class_310 client = class_310.method_1551();
    private KillEffectsFeature feature;
    private class_638 world;

    @BeforeEach
    void inAWorld() {
        world = new class_638();
        client.field_1687 = world;
        client.field_1724 = new class_746(world);
        // The feature object is shared, so the target from an earlier test persists; each test
        // sets the target it relies on.
        feature = (KillEffectsFeature) FeatureManager.getInstance().getFeature("KillEffects");
        feature.setEnabled(true);
        feature.setEffectType("EXPLOSION");
    }

    /** Kills the entity as ours and reports how many sounds the effect played. */
    private int killAsOurs(class_1309 victim) {
        KillEffectsTracker.setLastAttacked(victim.method_5667());
        KillEffectsRunner.runIfOurKill(victim);
        // Reads the count before clearing, so each call starts from empty lists.
        int played = world.sounds.size();
        world.sounds.clear();
        world.particles.clear();
        return played;
    }

    @Test
    void targetFilterDecidesWhichKillsShowEffects() {
        class_1657 player = new class_1657(world);
        class_1429 animal = new class_1429(world);
        class_1309 other = new class_1309(world);

        feature.setTarget("PLAYERS");
        assertEquals(0, killAsOurs(animal));
        // A matching kill plays 2 sounds and a non-matching one plays none.
        assertEquals(2, killAsOurs(player));
        feature.setTarget("ANIMALS");
        assertEquals(0, killAsOurs(player));
        assertEquals(2, killAsOurs(animal));
        feature.setTarget("ALL");
        assertEquals(2, killAsOurs(other));
        // An unknown target string matches no entity, even one that ALL matched just before.
        feature.setTarget("bogus");
        assertEquals(0, killAsOurs(other));
    }

    @Test
    void onlyTheTrackedKillCountsAndOnlyOnce() {
        class_1309 victim = new class_1309(world);
        // Another entity's id is tracked, so this victim is not ours and nothing plays.
        KillEffectsTracker.setLastAttacked(new class_1309(world).method_5667());
        KillEffectsRunner.runIfOurKill(victim);
        assertTrue(world.sounds.isEmpty());

        feature.setTarget("ALL");
        KillEffectsTracker.setLastAttacked(victim.method_5667());
        KillEffectsRunner.runIfOurKill(victim);
        // The second run adds nothing, since the count stays 2, so only the first run for a
        // tracked kill shows the effect.
        KillEffectsRunner.runIfOurKill(victim);
        assertEquals("minecraft:explosion", String.valueOf(class_7923.field_41180.method_10221(world.particles.get(0).effect().method_10295())));
        assertEquals(2, world.sounds.size());
        world.sounds.clear();

        feature.setEnabled(false);
        // Once disabled, even a tracked kill shows nothing.
        assertEquals(0, killAsOurs(victim));
    }

    @Test
    void positionKillsUseTheCallersFlags() {
        feature.setTarget("PLAYERS");
        java.util.UUID id = java.util.UUID.randomUUID();
        KillEffectsTracker.setLastAttacked(id);
        // With the PLAYERS target, the flags false, true play nothing, while true, false below
        // play at the given position; the flags come from the caller, not from an entity.
        KillEffectsRunner.runIfOurKillAtPosition(id, 1, 2, 3, false, true);
        assertTrue(world.sounds.isEmpty());
        KillEffectsTracker.setLastAttacked(id);
        KillEffectsRunner.runIfOurKillAtPosition(id, 1, 2, 3, true, false);
        // The first sound is at x 1 and the first particle at y 3, both taken from the passed
        // coordinates.
        assertEquals(1.0, world.sounds.get(0).x());
        assertEquals(3.0, world.particles.get(0).y());
    }
}
