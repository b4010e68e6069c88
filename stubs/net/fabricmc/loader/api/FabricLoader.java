/* Stand-in for the host (Fabric Loader / Fabric API), not the real library. */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

/** The loader: where mods keep their config. */
public interface FabricLoader {
    /** run/config under the working directory, or the folder the system property fabric.configDir names. */
    static FabricLoader getInstance() {
        // A new instance on each call, unlike Fabric's single loader instance.
        return () -> {
            String dir = System.getProperty("fabric.configDir");
            return (dir != null ? Paths.get(dir) : Paths.get("run", "config")).toAbsolutePath();
        };
    }

    Path getConfigDir();
}
