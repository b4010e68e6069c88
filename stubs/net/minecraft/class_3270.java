/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import com.google.gson.JsonObject;

/** ResourceMetadataReader: reads one section of pack.mcmeta. */
public interface class_3270<T> {
    String method_14420();

    T method_14421(JsonObject json);
}
