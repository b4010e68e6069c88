/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.UUID;

/** ClientPlayNetworkHandler. */
public class class_634 {
    public class_640 method_2871(UUID uuid) {
        // Always null here, while the real handler looks the player up in its list.
        return null;
    }
}
