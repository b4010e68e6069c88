/* Stand-in for the host (Fabric Loader / Fabric API), not the real library. */
package net.fabricmc.api;

/** A client entrypoint, created and started by the loader. */
public interface ClientModInitializer {
    void onInitializeClient();
}
