/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.function.Consumer;

/** TextFieldWidget: text, placeholder, max length, and a listener told of every change. */
public class class_342 {
    private final int x;
    private final int y;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        // Width, height and message are ignored here; the host widget keeps them.
        this.x = x;
        this.y = y;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    /** Sets the text (cut to the max length) and notifies the listener. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    void render(class_332 context) {
        String shown = text.isEmpty() && placeholder != null ? placeholder.getString() : text;
        context.method_25303(class_310.method_1551().field_1772, shown, x + 4, y + 6, 0xFFE0E0E0);
    }
}
