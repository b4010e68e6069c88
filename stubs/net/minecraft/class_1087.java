/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** BakedModel. */
public interface class_1087 {
    boolean method_4713();

    class_1058 method_4711();
}
