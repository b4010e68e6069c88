/*
 * Captures one key press to set the Armor HUD outline toggle key, then saves the config and
 * closes. It looks up the "ArmorHud" feature by name, stores the pressed GLFW key code, or -1 for
 * Escape and unknown keys, calls ConfigManager.saveConfig, and passes null to
 * field_22787.method_1507 when field_22787 is set.
 */
package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.ArmorHudFeature;
import csr.mod.features.Feature;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Full-screen overlay to capture the key for the Armor HUD outline toggle.
 * Press a key to bind; Escape = clear/unbind.
 */
public class ArmorHudOutlineKeybindScreen extends class_437 {

    public ArmorHudOutlineKeybindScreen() {
        super(class_2561.method_43470("Press key for Armor HUD outline toggle (Esc to cancel)"));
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
        // Escape is consumed as the unbind action, so it can never be bound; GLFW_KEY_UNKNOWN (-1)
        // takes the same path, keeping -1 the single unbound value.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_UNKNOWN) {
            Feature f = FeatureManager.getInstance().getFeature("ArmorHud");
            // If the feature is missing or of another type, nothing is stored or saved, but the
            // screen still closes.
            if (f instanceof ArmorHudFeature ah) {
                ah.setOutlineKeyCode(-1);
                ConfigManager.saveConfig();
            }
            if (field_22787 != null) {
                field_22787.method_1507(null);
            }
            return true;
        }
        Feature f = FeatureManager.getInstance().getFeature("ArmorHud");
        if (f instanceof ArmorHudFeature ah) {
            ah.setOutlineKeyCode(keyCode);
            ConfigManager.saveConfig();
        }
        if (field_22787 != null) {
            field_22787.method_1507(null);
        }
        // Both branches return true, so no key press reaches the superclass handler.
        return true;
    }
}
