/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** StatusEffectUtil. */
public final class class_1292 {
    private class_1292() {
    }

    /** The remaining duration as m:ss. */
    public static class_2561 method_5577(class_1293 effect, float multiplier) {
        // An infinite duration gets no special text here, unlike the game.
        int seconds = (int) (effect.method_5584() * multiplier) / 20;
        return class_2561.method_43470(String.format("%d:%02d", seconds / 60, seconds % 60));
    }
}
