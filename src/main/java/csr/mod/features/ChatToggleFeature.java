/*
 * Hides chat while enabled by saving two option values reached through method_1551's field_1690
 * into settings and writing 0.0 to both, then writing the saved values back when disabled. The
 * base class calls these hooks only when the enabled flag actually changes.
 */
package csr.mod.features;

import net.minecraft.class_310;

/**
 * ChatToggle - Hides chat when enabled with a keybind (sets text opacity and background opacity to 0).
 * Restores both when toggled off.
 */
public class ChatToggleFeature extends Feature {

    public ChatToggleFeature() {
        super("ChatToggle", "Hide chat (0% opacity) with a keybind; restore when toggled off");
        setIntSetting("keyCode", -1);
        setDoubleSetting("savedChatOpacity", 1.0);
        setDoubleSetting("savedTextBackgroundOpacity", 0.5);
    }

    public int getKeyCode() {
        return getIntSetting("keyCode");
    }

    public void setKeyCode(int keyCode) {
        setIntSetting("keyCode", keyCode);
    }

    @Override
    protected void onEnable() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1690 == null) return;
        double chatOpacity = client.field_1690.method_42542().method_41753();
        double textBgOpacity = client.field_1690.method_42550().method_41753();
        // Saving must come before zeroing; otherwise the stored values would be 0.0 and disabling
        // could not bring the chat back.
        setDoubleSetting("savedChatOpacity", chatOpacity);
        setDoubleSetting("savedTextBackgroundOpacity", textBgOpacity);
        client.field_1690.method_42542().method_41748(0.0);
        client.field_1690.method_42550().method_41748(0.0);
    }

    @Override
    protected void onDisable() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1690 == null) return;
        // If onEnable returned early on a null client or field_1690, these are still the
        // constructor defaults 1.0 and 0.5.
        double savedChat = getDoubleSetting("savedChatOpacity");
        double savedBg = getDoubleSetting("savedTextBackgroundOpacity");
        client.field_1690.method_42542().method_41748(savedChat);
        client.field_1690.method_42550().method_41748(savedBg);
    }
}
