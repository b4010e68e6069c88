/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** VertexFormat. */
public class class_293 {
    /** DrawMode. */
    public enum class_5596 {
        field_29344
    }
}
