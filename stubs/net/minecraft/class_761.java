/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** WorldRenderer: records the boxes drawn through it. */
public class class_761 {
    /** One box outline: the box and its colour. */
    public record DrawnBox(class_238 box, float red, float green, float blue, float alpha) {
    }

    private static final List<DrawnBox> BOXES = new ArrayList<>();

    /** Draws a box outline. */
    public static void method_22982(class_4587 matrices, class_4588 vertices, class_238 box,
                                    float red, float green, float blue, float alpha) {
        BOXES.add(new DrawnBox(box, red, green, blue, alpha));
    }

    public static List<DrawnBox> getDrawnBoxes() {
        return BOXES;
    }
}
