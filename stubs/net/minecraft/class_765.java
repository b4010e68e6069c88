/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** LightmapTextureManager: only a handler parameter here. */
public class class_765 {
}
