/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** DrawContext: records what is drawn, so a run or a test can read it. */
public class class_332 {
    /** One drawing call: kind (fill, text, texture, sprite, item), box or position, colour and text or id. */
    public record Op(String kind, int x1, int y1, int x2, int y2, int color, String text) {
    }

    public final List<Op> ops = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        ops.add(new Op("fill", x1, y1, x2, y2, color, null));
    }

    /**
     * The u, v and region arguments are ignored and only the box is recorded, unlike Minecraft,
     * which draws that region of the texture.
     */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        ops.add(new Op("texture", x, y, x + width, y + height, 0, texture.toString()));
    }

    public void method_25298(int x, int y, int z, int width, int height, class_1058 sprite) {
        ops.add(new Op("sprite", x, y, x + width, y + height, 0, String.valueOf(sprite)));
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        text(text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return text(text, x, y, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    /**
     * The shadow flag is ignored, while Minecraft draws a drop shadow when it is true.
     */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        return text(text, x, y, color);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(text.getString(), x, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        ops.add(new Op("item", x, y, x + 16, y + 16, 0, stack.method_7909().toString()));
    }

    /**
     * Draws nothing here, unlike Minecraft, which draws the stack's count and durability bar over
     * the slot.
     */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
    }

    public class_4587 method_51448() {
        return matrices;
    }

    private int text(String text, int x, int y, int color) {
        ops.add(new Op("text", x, y, x + text.length() * 6, y + 9, color, text));
        return x + text.length() * 6;
    }
}
