/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ShaderProgram: only a return type here. */
public class class_5944 {
}
