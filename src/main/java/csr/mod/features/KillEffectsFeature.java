/*
 * Stores which kill effect to show and which kind of victim triggers it. Both are plain strings
 * compared against the constants below.
 */
package csr.mod.features;

/**
 * Kill Effects: visual effect (totem, lightning, etc.) when the player kills another player or an animal.
 */
public class KillEffectsFeature extends Feature {
    public static final String TYPE_NONE = "NONE";
    public static final String TYPE_LIGHTNING = "LIGHTNING";
    public static final String TYPE_EXPLOSION = "EXPLOSION";
    public static final String TYPE_TOTEM = "TOTEM";
    public static final String TYPE_ANVIL = "ANVIL";
    public static final String TARGET_ALL = "ALL";
    public static final String TARGET_PLAYERS = "PLAYERS";
    public static final String TARGET_ANIMALS = "ANIMALS";

    /**
     * Points at the most recently constructed instance. It stays null until one is created.
     */
    private static KillEffectsFeature INSTANCE;

    public KillEffectsFeature() {
        super("KillEffects", "Visual effects when you kill a player or animal");
        setStringSetting("effectType", TYPE_TOTEM);
        setStringSetting("target", TARGET_ALL);
        INSTANCE = this;
    }

    public static KillEffectsFeature getInstance() {
        return INSTANCE;
    }

    public String getEffectType() {
        String t = getStringSetting("effectType");
        // A stored NONE reads back as TOTEM, so this getter never returns NONE. Any other string,
        // including null, is returned unchanged.
        return TYPE_NONE.equals(t) ? TYPE_TOTEM : t;
    }

    public void setEffectType(String type) {
        setStringSetting("effectType", type);
    }

    public String getTarget() {
        String t = getStringSetting("target");
        // A null or unknown target reads as PLAYERS, even though the constructor's default is ALL.
        return (t != null && (TARGET_ALL.equals(t) || TARGET_PLAYERS.equals(t) || TARGET_ANIMALS.equals(t))) ? t : TARGET_PLAYERS;
    }

    public void setTarget(String target) {
        setStringSetting("target", target != null ? target : TARGET_PLAYERS);
    }
}
