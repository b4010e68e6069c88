/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** TextureManager: nothing is uploaded here. */
public class class_1060 {
    public void method_4616(class_2960 id, class_1044 texture) {
    }
}
