/*
 * Registers the key that opens the mod GUI through Fabric's KeyBindingHelper, and copies its key
 * to and from ConfigManager's guiKeyCode as a raw GLFW code. loadFromConfig moves the stored code
 * into the binding. saveToConfig turns the binding's translation key back into a code, stores it
 * and writes the config file. register must run first, because both methods dereference GUI_BIND.
 * The class also holds zoomActive, a flag that CsrMod rewrites on every client tick.
 */
package csr.mod;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Key bindings: open GUI key, plus the zoom state updated each tick.
 * The GUI key code is stored in ConfigManager.
 */
public class CsrKeyBindings {
    /** Open gui keybinding (default: 0). */
    public static class_304 GUI_BIND;
    /**
     * Set each tick to whether the Zoom feature's key is held with no screen open, so it turns
     * false as soon as the key is released.
     */
    public static boolean zoomActive = false;

    public static void register() {
        // The default GLFW_KEY_0 matches ConfigManager's default guiKeyCode; "key.csr.gui_bind" is
        // the translation key and "CSR" the category.
        GUI_BIND = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.csr.gui_bind", class_3675.class_307.field_1668, org.lwjgl.glfw.GLFW.GLFW_KEY_0, "CSR"
        ));
    }

    /**
     * ConfigManager.loadConfig must already have run for the saved code to apply; otherwise the
     * default field value is used.
     */
    public static void loadFromConfig() {
        // Config stores raw GLFW key codes
        int savedKeyCode = ConfigManager.getGuiKeyCode();
        
        // Any negative code, e.g. -7, is passed on as -1, so all unbound values collapse to one.
        if (savedKeyCode >= 0) {
            // Construct key from raw GLFW key code
            GUI_BIND.method_1422(class_3675.method_15985(savedKeyCode, 0));
        } else {
            // Negative code means unbound
            GUI_BIND.method_1422(class_3675.method_15985(-1, 0));
        }
    }

    public static void saveToConfig() {
        // -1 is what gets saved when method_1415() is true, when the translation key is
        // "key.unknown", or when it does not start with "key.keyboard.".
        int keyCode = -1;
        if (!GUI_BIND.method_1415()) {
            try {
                // Get the translation key to extract the key name
                String translationKey = GUI_BIND.method_1428();
                
                if (translationKey.equals("key.unknown")) {
                    keyCode = -1;
                } else {
                    // Extract key name from translation key (e.g., "key.keyboard.0" -> "0")
                    String prefix = "key.keyboard.";
                    if (translationKey.startsWith(prefix)) {
                        // E.g. "key.keyboard.g" gives "g", which maps to GLFW_KEY_G.
                        String keyName = translationKey.substring(prefix.length());
                        
                        // Convert key name to raw GLFW key code
                        switch (keyName.toLowerCase()) {
                            case "0": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_0; break;
                            case "1": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_1; break;
                            case "2": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_2; break;
                            case "3": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_3; break;
                            case "4": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_4; break;
                            case "5": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_5; break;
                            case "6": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_6; break;
                            case "7": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_7; break;
                            case "8": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_8; break;
                            case "9": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_9; break;
                            case "a": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_A; break;
                            case "b": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_B; break;
                            case "c": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_C; break;
                            case "d": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_D; break;
                            case "e": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_E; break;
                            case "f": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_F; break;
                            case "g": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_G; break;
                            case "h": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_H; break;
                            case "i": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_I; break;
                            case "j": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_J; break;
                            case "k": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_K; break;
                            case "l": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_L; break;
                            case "m": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_M; break;
                            case "n": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_N; break;
                            case "o": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_O; break;
                            case "p": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_P; break;
                            case "q": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_Q; break;
                            case "r": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_R; break;
                            case "s": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_S; break;
                            case "t": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_T; break;
                            case "u": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_U; break;
                            case "v": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_V; break;
                            case "w": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_W; break;
                            case "x": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_X; break;
                            case "y": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_Y; break;
                            case "z": keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_Z; break;
                            default: keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_0; break; // Default fallback
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the translation key, including a null one, also
                // stores GLFW_KEY_0.
                keyCode = org.lwjgl.glfw.GLFW.GLFW_KEY_0; // Default fallback
            }
        }
        // saveConfig writes the whole config right away, not just this key.
        ConfigManager.setGuiKeyCode(keyCode);
        ConfigManager.saveConfig();
    }
}
