/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** SoundInstance. */
public interface class_1113 {
    class_2960 method_4775();

    float method_4781();

    float method_4782();
}
