package csr.mod.util;

import net.minecraft.class_310;

/**
 * Asks the client to reload its resources, so changed item textures and models are picked up.
 */
public final class ResourceReloadHelper {

    private ResourceReloadHelper() {
    }

    /** The reload runs on the client thread, since callers may be on a screen or a worker. */
    public static void scheduleReload() {
        class_310 client = class_310.method_1551();
        // Returns quietly when no client instance exists.
        if (client == null) return;
        client.execute(client::method_1521);
    }
}
