/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** SpriteProvider: the sprites of one particle type. */
public interface class_4002 {
    class_1058 method_18139(int age, int maxAge);

    class_1058 method_18138(class_5819 random);
}
