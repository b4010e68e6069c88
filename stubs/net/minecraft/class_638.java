/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ClientWorld. */
public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    /** ClientWorld.Properties: the world's time. */
    public static class class_5271 {
        private long field_24438;
    }
}
