/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** PlayerListEntry. */
public class class_640 {
    private final GameProfile profile;
    private final class_2561 displayName;
    private final int latency;

    /**
     * Minecraft's PlayerListEntry takes no display name or latency here; player-list updates set
     * them later.
     */
    public class_640(GameProfile profile, class_2561 displayName, int latency) {
        this.profile = profile;
        this.displayName = displayName;
        this.latency = latency;
    }

    public GameProfile method_2966() {
        return profile;
    }

    public class_2561 method_2971() {
        return displayName;
    }

    public int method_2959() {
        return latency;
    }
}
