package csr.mod.gui;

import csr.mod.ConfigManager;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Simple screen for rebinding the GUI menu hotkey.
 * Press a key to set the new GUI key; press Escape to use None.
 */
public class GuiKeybindScreen extends class_437 {

    public GuiKeybindScreen() {
        super(class_2561.method_43470("Press key for GUI menu (Esc = None)"));
    }

    @Override
    public boolean method_25421() {
        return false; // don't pause the game
    }

    @Override
    public boolean method_25422() {
        return true; // release mouse
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape and keys GLFW cannot identify both store -1, meaning no GUI key. The key is
        // consumed and the screen closes.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_UNKNOWN) {
            ConfigManager.setGuiKeyCode(-1);
            ConfigManager.saveConfig();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(null);
            }
            return true;
        }
        // Any other key, modifiers included, is stored as its raw GLFW key code.
        ConfigManager.setGuiKeyCode(keyCode);
        ConfigManager.saveConfig();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(null);
        }
        return true;
    }
}
