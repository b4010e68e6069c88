/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** BlockStateParticleEffect. */
public class class_2388 implements class_2394 {
    private final class_2396<class_2388> type;

    /**
     * The block state is dropped here; the game keeps it.
     */
    public class_2388(class_2396<class_2388> type, class_2680 blockState) {
        this.type = type;
    }

    @Override
    public class_2396 method_10295() {
        return type;
    }
}
