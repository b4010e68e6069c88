/*
 * Holds which mouse buttons trigger a click sound, the sound id and the volume. The button choice
 * is stored as an enum name and read back with a BOTH fallback, and volume is clamped to 0–1000 on
 * write.
 */
package csr.mod.features;

/**
 * ClickSound feature - Plays a click sound when clicking mouse buttons.
 */
public class ClickSoundFeature extends Feature {
    public enum ClickType {
        LEFT, RIGHT, BOTH
    }

    public ClickSoundFeature() {
        super("ClickSound", "Plays a sound when clicking mouse buttons");
        setStringSetting("clickType", "BOTH");
        setStringSetting("soundId", "click");
        setIntSetting("volume", 50);
    }

    public ClickType getClickType() {
        String type = getStringSetting("clickType");
        try {
            return ClickType.valueOf(type);
        } catch (Exception e) {
            return ClickType.BOTH;
        }
    }

    public void setClickType(ClickType type) {
        setStringSetting("clickType", type.name());
    }

    public String getSoundId() {
        String id = getStringSetting("soundId");
        if (id == null || id.isEmpty()) {
            // Fall back to the soundNumber setting
            int num = getIntSetting("soundNumber");
            if (num == 2) return "click2";
            if (num == 3) return "click3";
            return "click";
        }
        return id;
    }

    public void setSoundId(String soundId) {
        // Null or empty is replaced by "click", so the fallback above is reached only through a
        // direct setStringSetting call.
        setStringSetting("soundId", soundId != null && !soundId.isEmpty() ? soundId : "click");
    }

    public int getVolume() {
        return getIntSetting("volume");
    }

    public void setVolume(int volume) {
        setIntSetting("volume", Math.max(0, Math.min(1000, volume))); // Allow up to 1000
    }
}
