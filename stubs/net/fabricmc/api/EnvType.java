/* Stand-in for the host (Fabric Loader / Fabric API), not the real library. */
package net.fabricmc.api;

/** The side a class is for. */
public enum EnvType {
    CLIENT,
    SERVER
}
