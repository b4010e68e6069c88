/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ReloadableResourceManagerImpl: a mixin target (ReloadableResourceManagerImplCsrMixin). */
public class class_3304 {
}
