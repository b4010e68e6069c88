package csr.mod.gui;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Opens the Custom Items settings using Modern UI screen.
 */
public class CustomItemsScreenOpener {
    public static void open() {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        
        // Scheduled on the client thread so the screen is built and set there.
        mc.execute(() -> {
            try {
                // Create the Modern UI fragment
                Class<?> muiModApiClass = Class.forName("icyllis.modernui.mc.MuiModApi");
                Object muiModApi = muiModApiClass.getMethod("get").invoke(null);
                
                CustomItemsSettingsFragment fragment = new CustomItemsSettingsFragment();
                class_437 currentScreen = mc.field_1755;
                Object muiScreen = muiModApiClass.getMethod("createScreen", 
                    Class.forName("icyllis.modernui.fragment.Fragment"),
                    Class.forName("icyllis.modernui.mc.ScreenCallback"),
                    class_437.class,
                    CharSequence.class)
                    .invoke(muiModApi, fragment, null, currentScreen, "Custom Items Settings");
                
                mc.method_1507((class_437) muiScreen);
            } catch (ClassNotFoundException e) {
                // Modern UI not available
            } catch (Exception e) {
                // Screen could not be created; nothing is opened
            }
        });
    }
}
