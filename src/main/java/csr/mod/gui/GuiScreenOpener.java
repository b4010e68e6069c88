package csr.mod.gui;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Opens the mod-config GUI: if ModernUI is present, sets the current screen to a ModernUI screen
 * hosting ModGuiFragment; otherwise does nothing.
 */
public class GuiScreenOpener {

    public static void open() {
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return;
        }

        // Reflection lets this class load without ModernUI present; a missing class ends quietly.
        // invoke wraps errors in InvocationTargetException, so the cause is printed when there is
        // one.
        try {
            Class<?> muiModApiClass = Class.forName("icyllis.modernui.mc.MuiModApi");
            Object muiModApi = muiModApiClass.getMethod("get").invoke(null);

            // MuiModApi.createScreen wraps the fragment in a screen with the current screen as parent.
            ModGuiFragment fragment = new ModGuiFragment();
            class_437 currentScreen = mc.field_1755;
            // These four parameter types must match createScreen exactly. Otherwise getMethod
            // throws and the generic catch reports it. No ScreenCallback is passed.
            Object muiScreen = muiModApiClass.getMethod("createScreen", Class.forName("icyllis.modernui.fragment.Fragment"), Class.forName("icyllis.modernui.mc.ScreenCallback"), class_437.class, CharSequence.class)
                    .invoke(muiModApi, fragment, null, currentScreen, "Client Config");

            mc.method_1507((class_437) muiScreen);
            
            // Set GUI screen reference in ItemPickerIconHelper for Item Picker screen
            ItemPickerIconHelper.setModGuiScreen(mc.field_1755);
        } catch (ClassNotFoundException e) {
            // ModernUI not present
        } catch (Exception e) {
            // Reflection or the screen's construction failed; the cause is reported.
            System.err.println("Config screen could not be opened: " + (e.getCause() != null ? e.getCause() : e));
        }
    }
}
