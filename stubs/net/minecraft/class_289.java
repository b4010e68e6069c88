/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Tessellator: one buffer; drawing keeps what was built, so a run or test can read it. */
public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    private final class_287 buffer = new class_287();
    private final List<List<class_287.Vertex>> drawn = new ArrayList<>();

    public static class_289 method_1348() {
        return INSTANCE;
    }

    public class_287 method_1349() {
        return buffer;
    }

    /** Draws the built shape. */
    public void method_1350() {
        drawn.add(List.copyOf(buffer.getVertices()));
    }

    public List<List<class_287.Vertex>> getDrawn() {
        return drawn;
    }
}
