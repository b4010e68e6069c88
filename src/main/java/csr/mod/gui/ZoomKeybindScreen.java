/*
 * A prompt screen that waits for a single key press and stores it as the Zoom feature's key.
 * Escape or an unknown key stores -1 instead, meaning no key. Any other key is stored as its raw
 * GLFW code. Either way the config is saved and the screen goes back to its parent.
 */
package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ZoomFeature;

import javax.annotation.Nullable;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Full-screen prompt: "Press key for Zoom (Esc = No key)". Next key or Esc closes and assigns/clears zoom key.
 */
public class ZoomKeybindScreen extends class_437 {

    /**
     * The screen shown again after a key press; it may be null.
     */
    @Nullable
    private final class_437 parent;

    public ZoomKeybindScreen() {
        this(null);
    }

    public ZoomKeybindScreen(@Nullable class_437 parent) {
        super(class_2561.method_43470("Press key for Zoom (Esc = No key)"));
        this.parent = parent;
    }

    private void closeAndReturn() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    /**
     * Every key press is consumed here and returns true, Escape included, so Escape clears the key
     * here rather than only closing the screen.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Esc, or an unknown key, stores -1, which means no zoom key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_UNKNOWN) {
            // When the "Zoom" entry is not a ZoomFeature, nothing is stored or saved, but the
            // screen still closes.
            Feature feature = FeatureManager.getInstance().getFeature("Zoom");
            if (feature instanceof ZoomFeature) {
                ((ZoomFeature) feature).setKeyCode(-1);
                ConfigManager.saveConfig();
            }
            closeAndReturn();
            return true;
        }
        // For example, pressing Z stores GLFW code 90, which the settings screen then turns into a
        // key name.
        Feature feature = FeatureManager.getInstance().getFeature("Zoom");
        if (feature instanceof ZoomFeature) {
            ((ZoomFeature) feature).setKeyCode(keyCode);
            ConfigManager.saveConfig();
        }
        closeAndReturn();
        return true;
    }
}
