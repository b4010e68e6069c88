/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ResourcePackSendS2CPacket: only a handler parameter here. */
public class class_2720 {
}
