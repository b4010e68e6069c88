/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Screen: title, size, children (buttons, text fields), and the input and render hooks. */
public abstract class class_437 {
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_2561 field_22785;
    private final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called when the screen is set: stores client and size, clears the children, then runs init. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    /** Clears the children, then runs init again. */
    protected void method_41843() {
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public List<Object> method_25396() {
        return children;
    }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** Draws the children. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Object child : children) {
            if (child instanceof class_4185 button) {
                button.render(context);
            } else if (child instanceof class_342 field) {
                field.render(context);
            }
        }
    }

    public void method_25420(class_332 context) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    /** Presses the button under the point. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button presses here; the host's button reacts only to the left one and plays a
        // click sound.
        for (Object child : new ArrayList<>(children)) {
            if (child instanceof class_4185 b && b.contains(mouseX, mouseY)) {
                b.method_25306();
                return true;
            }
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25393() {
    }
}
