/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** VertexConsumerProvider: only a handler parameter here. */
public interface class_4597 {
}
