package csr.mod.gui;

import net.minecraft.class_310;

/**
 * Singleton for the mod-config GUI. Opens/closes the GUI on the client.
 */
public final class GuiModule {

    private static GuiModule instance;

    /**
     * Each construction replaces the shared instance. getInstance returns null until one has been
     * built.
     */
    public GuiModule() {
        instance = this;
    }

    public static GuiModule getInstance() {
        return instance;
    }

    /**
     * Open the mod-config screen.
     */
    public void openGui() {
        GuiScreenOpener.open();
    }

    /** Close the current screen and return to the game. */
    public void closeGui() {
        class_310 mc = class_310.method_1551();
        // Does nothing when no screen is open.
        if (mc != null && mc.field_1755 != null) {
            mc.method_1507(null);
        }
    }
}
