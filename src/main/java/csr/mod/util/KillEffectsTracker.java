package csr.mod.util;

import java.util.UUID;

/**
 * Tracks the last entity we attacked so we can trigger kill effects
 * when that same entity despawns on the client (hit + killed = vanishes).
 * Cleared when effects are triggered.
 * For projectiles, tracks when a projectile was removed.
 * For bow/shot-based kills, tracks when a projectile was shot.
 */
public final class KillEffectsTracker {

    /**
     * Volatile so a write from one thread is seen by reads from another; the UUID and its time are
     * still written as two separate steps.
     */
    private static volatile UUID lastAttackedUuid = null;
    private static volatile long lastAttackedTime = 0;
    private static volatile long lastProjectileRemovedTime = 0;
    private static volatile long lastShotTime = 0;
    
    // Window in milliseconds where a projectile removal counts as a potential kill
    private static final long PROJECTILE_KILL_WINDOW_MS = 2000;
    
    // Window for shot-based kills (time from shooting to death detection)
    private static final long SHOT_KILL_WINDOW_MS = 6000;

    public static void setLastAttacked(UUID entityUuid) {
        lastAttackedUuid = entityUuid;
        lastAttackedTime = System.currentTimeMillis();
    }
    
    /**
     * Marks that a projectile was just removed.
     * Used for detecting kills from projectiles.
     */
    public static void setProjectileRemoved() {
        lastProjectileRemovedTime = System.currentTimeMillis();
    }
    
    /**
     * Marks that the player just shot a projectile (e.g., bow).
     * Used for detecting kills from shot projectiles.
     */
    public static void setShotProjectile() {
        lastShotTime = System.currentTimeMillis();
    }

    /**
     * A match counts only within 8000 ms of the last setLastAttacked call, which is longer than
     * either projectile window.
     */
    public static boolean wasLastAttackedByUs(UUID entityUuid) {
        if (entityUuid == null || lastAttackedUuid == null) {
            return false;
        }
        if (!entityUuid.equals(lastAttackedUuid)) {
            return false;
        }
        // Time-based validation for melee attacks
        if (System.currentTimeMillis() - lastAttackedTime > 8000L) {
            return false;
        }
        return true;
    }
    
    /**
     * Checks if a projectile was removed recently within the kill window.
     * 
     * @return true if a projectile was removed within the last 2 seconds
     */
    public static boolean hadProjectileRemovedRecently() {
        // Zero means unset or cleared, so a stale timestamp never counts as recent.
        if (lastProjectileRemovedTime == 0) {
            return false;
        }
        return System.currentTimeMillis() - lastProjectileRemovedTime <= PROJECTILE_KILL_WINDOW_MS;
    }
    
    /**
     * Checks if we shot a projectile recently.
     * 
     * @return true if a projectile was shot within the last 6 seconds
     */
    public static boolean hadShotRecently() {
        if (lastShotTime == 0) {
            return false;
        }
        return System.currentTimeMillis() - lastShotTime <= SHOT_KILL_WINDOW_MS;
    }

    /**
     * Leaves lastAttackedTime as it is; wasLastAttackedByUs still fails because the UUID is null.
     */
    public static void clear() {
        lastAttackedUuid = null;
    }
    
    /**
     * Clears the projectile removed timestamp.
     */
    public static void clearProjectileRemoved() {
        lastProjectileRemovedTime = 0;
    }
    
    /**
     * Clears the shot projectile timestamp.
     */
    public static void clearShot() {
        lastShotTime = 0;
    }
}
