/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ResourcePackManager: a mixin target (ResourcePackManagerCsrMixin). */
public class class_3283 {
}
