/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ColorHelper. */
public final class class_5253 {
    private class_5253() {
    }

    /** Argb. */
    public static final class class_5254 {
        private class_5254() {
        }

        /** Packs four 0..255 channels into one ARGB int. */
        public static int method_27764(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }
    }
}
