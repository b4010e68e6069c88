package csr.mod.util;

/**
 * The event fired once the client's resources are loaded: at client start, and after each
 * resource reload (on the client thread).
 */
public final class OverlayReloadListener {

    private OverlayReloadListener() {
    }

    /**
     * Registers the sound events of the custom click sounds, since the reload has just read the
     * sounds.json that names them. Never throws: CsrMod calls it unguarded.
     */
    public static void callEvent() {
        // Only a RuntimeException is swallowed. A failed registration leaves the custom sounds
        // unregistered until the next reload.
        try {
            CustomClickSounds.ensureAllCustomSoundsRegistered();
        } catch (RuntimeException ignored) {}
    }
}
