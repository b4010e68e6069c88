/* Stand-in for the host (Fabric Loader / Fabric API), not the real library. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Registers mod key bindings with the game. */
public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** The binding is live as soon as it is created (class_304 tracks every binding), so it is handed back. */
    public static class_304 registerKeyBinding(class_304 binding) {
        // Repeats pass here, while Fabric API throws on a binding or name registered twice.
        return binding;
    }
}
