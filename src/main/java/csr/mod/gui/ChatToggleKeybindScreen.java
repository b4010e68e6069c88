/*
 * Captures one key press for the Chat Toggle key: the "ChatToggle" feature is fetched by name, its
 * key code set to the pressed GLFW code or to -1 for Escape or an unknown key, the config saved,
 * and method_1507(null) called on field_22787 when it is non-null. Scan code and modifiers are
 * ignored, so Shift+K stores the same code as plain K.
 */
package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.ChatToggleFeature;
import csr.mod.features.Feature;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Full-screen overlay to capture the key for Chat Toggle when user clicks "Set Keybind" in ChatToggle settings.
 * Press a key to bind; Escape = clear/unbind.
 */
public class ChatToggleKeybindScreen extends class_437 {

    public ChatToggleKeybindScreen() {
        super(class_2561.method_43470("Press key for Chat Toggle (Esc to cancel)"));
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
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape and GLFW_KEY_UNKNOWN (-1) both clear the binding, so neither can be bound and -1
        // stays the one unbound value.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_UNKNOWN) {
            Feature f = FeatureManager.getInstance().getFeature("ChatToggle");
            if (f instanceof ChatToggleFeature ct) {
                ct.setKeyCode(-1);
                ConfigManager.saveConfig();
            }
            if (field_22787 != null) {
                field_22787.method_1507(null);
            }
            return true;
        }
        Feature f = FeatureManager.getInstance().getFeature("ChatToggle");
        // A missing or differently typed feature is skipped without saving, while the screen is
        // still closed.
        if (f instanceof ChatToggleFeature ct) {
            ct.setKeyCode(keyCode);
            ConfigManager.saveConfig();
        }
        if (field_22787 != null) {
            field_22787.method_1507(null);
        }
        // Returning true in both branches keeps every key press away from the superclass handler.
        return true;
    }
}
