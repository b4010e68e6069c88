/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** AbstractTexture. */
public abstract class class_1044 {
}
