/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.concurrent.CompletableFuture;

/** ResourceReload: a reload in progress. */
public interface class_4011 {
    /** Completes when the reload has finished. */
    CompletableFuture<?> method_18364();
}
