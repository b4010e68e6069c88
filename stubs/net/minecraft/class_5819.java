/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.Random;

/** Random. */
public interface class_5819 {
    double method_43058();

    static class_5819 method_43047() {
        Random random = new Random();
        return random::nextDouble;
    }
}
