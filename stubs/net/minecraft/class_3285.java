/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.function.Consumer;

/** ResourcePackProvider. */
public interface class_3285 {
    void method_14453(Consumer<class_3288> profileAdder);
}
