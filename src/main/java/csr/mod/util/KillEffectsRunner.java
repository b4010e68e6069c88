package csr.mod.util;

import csr.mod.FeatureManager;
import csr.mod.access.GameRendererTotemAccessor;
import csr.mod.features.Feature;
import csr.mod.features.KillEffectsFeature;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * Client-side kill effects: each entry point re-checks world, player, feature state and target
 * filter before spawning one effect type plus a shared sound.
 */
public final class KillEffectsRunner {

    /**
     * Runs the kill effects for an entity leaving the world. Only runs if:
     * - We're in a world on the client
     * - The entity is the one we last attacked (victim we killed)
     * Then clears the tracked kill so we don't double-trigger.
     */
    public static void runIfOurKill(class_1309 entity) {
        if (entity == null) {
            return;
        }
        if (!entity.method_37908().method_8608()) {
            return; // not client
        }
        // Only the UUID recorded by the tracker counts as our kill; any other entity leaving the
        // world is ignored.
        if (!KillEffectsTracker.wasLastAttackedByUs(entity.method_5667())) {
            return;
        }
        // Cleared before spawning so a second removal event for the same entity cannot fire the
        // effect twice.
        KillEffectsTracker.clear();
        runEffects(entity);
    }

    /**
     * Run kill effects at a given position.
     * Checks if the entity was lastAttackedByUs before running effects.
     * 
     * @param entityUuid UUID of the entity that was killed
     * @param x X coordinate of the impact position
     * @param y Y coordinate of the impact position
     * @param z Z coordinate of the impact position
     * @param isPlayer Whether the killed entity is a player
     * @param isAnimal Whether the killed entity is an animal
     */
    public static void runIfOurKillAtPosition(UUID entityUuid, double x, double y, double z, boolean isPlayer, boolean isAnimal) {
        // Unlike runIfOurKill there is no client-world check here; the caller supplies position
        // and type flags because no entity object is available.
        if (!KillEffectsTracker.wasLastAttackedByUs(entityUuid)) {
            return;
        }
        // The tracked kill is consumed even if a later check (disabled feature, filter, NONE)
        // stops the effect.
        KillEffectsTracker.clear();
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }
        
        Feature f = FeatureManager.getInstance().getFeature("KillEffects");
        if (!(f instanceof KillEffectsFeature feature) || !feature.isEnabled()) {
            return;
        }
        
        String targetFilter = feature.getTarget();
        // Any filter value other than PLAYERS or ANIMALS lets every entity through.
        if ("PLAYERS".equals(targetFilter) && !isPlayer) {
            return;
        }
        if ("ANIMALS".equals(targetFilter) && !isAnimal) {
            return;
        }
        
        String type = feature.getEffectType();
        if ("NONE".equals(type)) {
            return;
        }
        
        // The position passed in is used as given, with no offset.
        spawnEffect(mc, new class_243(x, y, z), type);
    }
    
    /**
     * Trigger the kill effects directly, without a tracked kill.
     * This spawns the selected effect at the player's position.
     */
    public static void triggerEffectsDirect() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }
        
        Feature f = FeatureManager.getInstance().getFeature("KillEffects");
        if (!(f instanceof KillEffectsFeature feature) || !feature.isEnabled()) {
            return;
        }
        
        String type = feature.getEffectType();
        if ("NONE".equals(type)) {
            return;
        }
        
        // Use player's position for the test
        class_243 pos = mc.field_1724.method_19538();
        spawnEffect(mc, pos, type);
    }

    private static void runEffects(class_1309 entity) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }
        Feature f = FeatureManager.getInstance().getFeature("KillEffects");
        if (!(f instanceof KillEffectsFeature feature) || !feature.isEnabled()) {
            return;
        }
        String targetFilter = feature.getTarget();
        // Players and animals are told apart by type here rather than by flags from a caller.
        boolean isPlayer = entity instanceof class_1657;
        boolean isAnimal = entity instanceof class_1429;
        if ("PLAYERS".equals(targetFilter) && !isPlayer) {
            return;
        }
        if ("ANIMALS".equals(targetFilter) && !isAnimal) {
            return;
        }
        String type = feature.getEffectType();
        if ("NONE".equals(type)) {
            return;
        }
        class_243 pos = entity.method_19538();
        spawnEffect(mc, pos, type);
    }

    private static void spawnEffect(class_310 mc, class_243 pos, String type) {
        if (mc.field_1687 == null) {
            return;
        }
        double x = pos.field_1352;
        double y = pos.field_1351;
        double z = pos.field_1350;
        // A null type falls back to TOTEM, as does any unknown name through the default branch.
        switch (type != null ? type : "TOTEM") {
            case "EXPLOSION" -> spawnExplosion(mc, x, y, z);
            case "TOTEM" -> spawnTotemEffect(mc, x, y, z);
            case "ANVIL" -> spawnAnvilEffect(mc, x, y, z);
            case "LIGHTNING" -> spawnLightning(mc, x, y, z);
            case "NONE" -> { /* no particles */ }
            default -> spawnTotemEffect(mc, x, y, z);
        }
        // This sound plays for every type, including NONE, on top of each effect's own sound.
        mc.field_1687.method_43128(
                mc.field_1724,
                x, y, z,
                class_3417.field_14627,
                class_3419.field_15248,
                1.0F, 1.2F);
    }

    /**
     * The floating totem is shown only when the game renderer carries the accessor; particles and
     * sound still play without it.
     */
    private static void spawnTotemEffect(class_310 mc, double x, double y, double z) {
        // Show floating Totem of Undying
        if (mc.field_1773 instanceof GameRendererTotemAccessor totemAccessor) {
            totemAccessor.csr$showFloatingTotem(new class_1799(class_1802.field_8288), 40);
        }
        // Particles around target
        class_5819 r = mc.field_1687.field_9229;
        // 30 particles start one block above the target with random velocity: x and z in -1.0 to
        // 1.0, y in 0 to 2.0.
        for (int i = 0; i < 30; i++) {
            double ox = (r.method_43058() - 0.5) * 2.0;
            double oy = r.method_43058() * 2.0;
            double oz = (r.method_43058() - 0.5) * 2.0;
            mc.field_1687.method_8406(
                class_2398.field_11220,
                x, y + 1.0, z,
                ox, oy, oz);
        }
        mc.field_1687.method_43128(
                mc.field_1724,
                x, y, z,
                class_3417.field_14931,
                class_3419.field_15248,
                1.0F, 1.0F);
    }

    private static void spawnExplosion(class_310 mc, double x, double y, double z) {
        mc.field_1687.method_8406(class_2398.field_11221, x, y + 1.0, z, 0.0, 0.0, 0.0);
        mc.field_1687.method_43128(
                mc.field_1724,
                x, y, z,
                class_3417.field_15152, // entity.generic.explode
                class_3419.field_15248,
                0.6F, 1.0F);
    }

    private static void spawnAnvilEffect(class_310 mc, double x, double y, double z) {
        class_5819 r = mc.field_1687.field_9229;
        class_2680 blockState = class_2246.field_10535.method_9564();
        // 25 particles built from the block state above, spread with x and z in -0.75 to 0.75 and
        // y in 0 to 1.5.
        for (int i = 0; i < 25; i++) {
            double ox = (r.method_43058() - 0.5) * 1.5;
            double oy = r.method_43058() * 1.5;
            double oz = (r.method_43058() - 0.5) * 1.5;
            mc.field_1687.method_8406(
                new class_2388(class_2398.field_11217, blockState),  // anvil block particles
                x, y + 1.0, z,
                ox, oy, oz);
        }
        mc.field_1687.method_43128(
                mc.field_1724,
                x, y, z,
                class_3417.field_14833, // block.anvil.land
                class_3419.field_15248,
                0.6F, 1.0F);
    }

    /**
     * Particles are drawn at the local player while the thunder sound plays at the kill position.
     */
    private static void spawnLightning(class_310 mc, double x, double y, double z) {
        class_5819 r = mc.field_1687.field_9229;
        
        // Use PLAYER position (mc.field_1724) - lightning comes from above player, not from target
        double px = mc.field_1724.method_23317();
        double py = mc.field_1724.method_23318() + 1.0;
        double pz = mc.field_1724.method_23321();
        
        // Vertical bolt above player
        for (int i = 0; i < 15; i++) {
            // 15 particles stacked 0.15 apart form a column about 2.1 blocks tall, starting one
            // block above the player's feet.
            mc.field_1687.method_8406(
                class_2398.field_29644,
                px, py + i * 0.15, pz,
                (r.method_43058() - 0.5) * 0.3, 0.1, (r.method_43058() - 0.5) * 0.3);
        }
        // Side branches around player
        for (int i = 0; i < 20; i++) {
            // A random angle and a radius up to 1.0 give each branch a horizontal velocity
            // pointing outward in a random direction.
            double angle = r.method_43058() * Math.PI * 2;
            double radius = r.method_43058();
            mc.field_1687.method_8406(
                class_2398.field_29644,
                px, py, pz,
                Math.cos(angle) * radius, r.method_43058() * 1.5, Math.sin(angle) * radius);
        }
        // Thunder sound at kill position
        mc.field_1687.method_43128(
                mc.field_1724,
                x, y, z,
                class_3417.field_14865, // entity.lightning_bolt.thunder
                class_3419.field_15248,
                0.5F, 1.0F);
    }
}
