package csr.mod.gui;

import csr.mod.CsrKeyBindings;

import net.minecraft.class_2561;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Full-screen overlay to capture the key for CSR GUI Bind when user clicks "Set Keybind".
 * Press a key to bind; Escape = leave bind without a key (None).
 */
public class CsrKeybindScreen extends class_437 {
    private final class_437 parentScreen;
    private final Runnable onClosed;

    public CsrKeybindScreen(class_437 parentScreen) {
        this(parentScreen, null);
    }

    public CsrKeybindScreen(class_437 parentScreen, Runnable onClosed) {
        super(class_2561.method_43470("Press key for CSR GUI Bind (Esc = None)"));
        this.parentScreen = parentScreen;
        this.onClosed = onClosed;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    @Override
    public void method_25419() {
        // The callback runs before the screen switch, on every close path.
        if (onClosed != null) {
            onClosed.run();
        }
        // Returns to the parent when one was given; otherwise closes with null.
        if (field_22787 != null && parentScreen != null) {
            field_22787.method_1507(parentScreen);
        } else if (field_22787 != null) {
            field_22787.method_1507(null);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape or an unknown key clears the binding.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_UNKNOWN) {
            // Key code -1 is stored as the unbound key, then saved.
            CsrKeyBindings.GUI_BIND.method_1422(class_3675.method_15985(-1, 0));
            CsrKeyBindings.saveToConfig();
            method_25419();
            return true;
        }
        // Stored with scan code 0, so only the key code identifies the binding.
        CsrKeyBindings.GUI_BIND.method_1422(class_3675.method_15985(keyCode, 0));
        CsrKeyBindings.saveToConfig();
        // Closing through method_25419 runs onClosed and returns to the parent.
        method_25419();
        return true;
    }
}
