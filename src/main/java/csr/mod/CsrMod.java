/*
 * Client entry point that wires the mod together. At start-up it gets FeatureManager, loads the
 * config, registers the GUI key and applies its saved code, and registers the lifecycle, particle
 * and tick handlers. The end-of-tick handler forces or restores gamma for Fullbright, records the
 * use key for ClickCounter, and opens or closes the GUI on the GUI key. It also toggles ChatToggle
 * and the ArmorHud outline on key presses and sets the zoom flag while the Zoom key is held. On
 * shutdown it restores the chat values and gamma, turns ChatToggle off and saves. Static fields
 * carry key and gamma state between ticks.
 */
package csr.mod;

import csr.mod.client.particle.KillHeartParticle;
import csr.mod.features.ArmorHudFeature;
import csr.mod.features.ChatToggleFeature;
import csr.mod.features.Feature;
import csr.mod.features.ZoomFeature;
import csr.mod.gui.GuiModule;
import csr.mod.gui.GuiScreenOpener;
import csr.mod.gui.ModGuiFragment;
import csr.mod.util.ClickCounter;
import csr.mod.util.CustomClickSounds;
import csr.mod.util.CustomItemsPackFolder;
import csr.mod.util.OverlayReloadListener;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_7923;

/**
 * Main mod class for CSR Tweaks.
 *
 * Bootstraps the modular GUI system and loads/saves config + feature state.
 */
@Environment(EnvType.CLIENT)
public class CsrMod implements ClientModInitializer {

    /**
     * Set in onInitializeClient; getGuiModule returns null before then.
     */
    private static GuiModule guiModule;

    /**
     * Last tick's key state, so each toggle fires once per press rather than on every tick the key
     * is held.
     */
    private static boolean chatToggleKeyPressed = false;
    private static boolean armorHudOutlineKeyPressed = false;

    /**
     * Gamma from before Fullbright forced it; it stays 1.0 if gamma was already at or above 100 on
     * the first Fullbright tick.
     */
    private static double savedGammaBeforeFullbright = 1.0;

    /**
     * Registered when the class is initialized, under csr:click; the two below follow the same
     * pattern with csr:click2 and csr:click3.
     */
    public static final class_3414 CLICK_SOUND = class_2378.method_10230(
            class_7923.field_41172,
            new class_2960("csr", "click"),
            class_3414.method_47908(new class_2960("csr", "click"))
    );
    public static final class_3414 CLICK_SOUND_2 = class_2378.method_10230(
            class_7923.field_41172,
            new class_2960("csr", "click2"),
            class_3414.method_47908(new class_2960("csr", "click2"))
    );
    public static final class_3414 CLICK_SOUND_3 = class_2378.method_10230(
            class_7923.field_41172,
            new class_2960("csr", "click3"),
            class_3414.method_47908(new class_2960("csr", "click3"))
    );

    @Override
    public void onInitializeClient() {
        // Load features + settings first so screens apply correctly
        FeatureManager.getInstance();
        // Features must exist before loading so loadFromJson can find them by name; GUI_BIND is
        // still null here, so the loadFromConfig call after register applies the key.
        ConfigManager.loadConfig();

        CsrKeyBindings.register();
        CsrKeyBindings.loadFromConfig();

        // On client start: hide chat if ChatToggle is enabled
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            OverlayReloadListener.callEvent();
            // When ChatToggle was saved as enabled, both values are zeroed at start; they are the
            // same two options restored from savedChatOpacity and savedTextBackgroundOpacity on
            // shutdown.
            Feature chatToggle = FeatureManager.getInstance().getFeature("ChatToggle");
            if (chatToggle != null && chatToggle.isEnabled() && client.field_1690 != null) {
                client.field_1690.method_42542().method_41748(0.0);
                client.field_1690.method_42550().method_41748(0.0);
            }
        });

        guiModule = new GuiModule();
        CustomClickSounds.ensureFolderExists();
        CustomItemsPackFolder.ensureFolderExists();

        ParticleFactoryRegistry.getInstance().register(
                CsrParticles.KILL_HEART, KillHeartParticle.Factory::new
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skipping ticks without method_22683() keeps the method_4490 handle calls below from
            // dereferencing null.
            if (client.method_22683() == null) return;

            if (client.field_1690 != null && client.field_1690.method_42473() != null) {
                try {
                    boolean fullbrightOn = FeatureManager.getInstance().isFeatureEnabled("Fullbright");
                    double currentGamma = client.field_1690.method_42473().method_41753();
                    if (fullbrightOn) {
                        // Only values under 100 are saved, so the forced 10000 never overwrites
                        // the remembered gamma. E.g. gamma 0.5 with Fullbright on saves 0.5 and
                        // sets 10000; once Fullbright is off, 10000 ≥ 100, so 0.5 is restored.
                        if (currentGamma < 100.0) {
                            savedGammaBeforeFullbright = currentGamma;
                        }
                        client.field_1690.method_42473().method_41748(10000.0);
                    } else if (currentGamma >= 100.0) {
                        // Only restore while gamma is still at the fullbright value
                        client.field_1690.method_42473().method_41748(savedGammaBeforeFullbright);
                    }
                } catch (Exception ignored) {}
            }

            if (client.field_1690 != null) {
                ClickCounter.setUseKeyDownLastTick(client.field_1690.field_1904.method_1434());
            }

            if (CsrKeyBindings.GUI_BIND.method_1436()) {
                // With a class_408 screen open, the GUI key does nothing.
                if (client.field_1755 instanceof class_408) {
                    return;
                }
                // With no screen, the key opens the GUI; a current ModGuiFragment closes after its
                // animation; any other screen closes at once. The config is saved after each
                // close.
                if (client.field_1755 == null) {
                    GuiScreenOpener.open();
                } else if (ModGuiFragment.hasCurrentFragment()) {
                    ModGuiFragment.requestCloseWithAnimation(client, () -> {
                        client.method_1507(null);
                        ConfigManager.saveConfig();
                    });
                } else {
                    client.method_1507(null);
                    ConfigManager.saveConfig();
                }
            }

            Feature chatToggleFeature = FeatureManager.getInstance().getFeature("ChatToggle");
            if (chatToggleFeature instanceof ChatToggleFeature ct) {
                int chatKey = ct.getKeyCode();
                // Polled as a raw GLFW key on the window handle, and only with no screen open; a
                // negative code means no key.
                boolean isChatKeyPressed = client.field_1755 == null && chatKey >= 0 && class_3675.method_15987(client.method_22683().method_4490(), chatKey);
                if (isChatKeyPressed && !chatToggleKeyPressed) {
                    chatToggleFeature.toggle();
                    ConfigManager.saveConfig();
                }
                chatToggleKeyPressed = isChatKeyPressed;
            }

            Feature zoomFeature = FeatureManager.getInstance().getFeature("Zoom");
            // Reset each tick, so zoom is active only while the key is held, and ends when a
            // screen opens or Zoom is disabled.
            boolean zoomKeyHeld = false;
            if (client.field_1755 == null && zoomFeature instanceof ZoomFeature zf && zf.isEnabled()) {
                int keyCode = zf.getKeyCode();
                if (keyCode >= 0 && client.method_22683() != null) {
                    zoomKeyHeld = class_3675.method_15987(client.method_22683().method_4490(), keyCode);
                }
            }
            CsrKeyBindings.zoomActive = zoomKeyHeld;

            Feature armorHudFeature = FeatureManager.getInstance().getFeature("ArmorHud");
            if (armorHudFeature instanceof ArmorHudFeature ah) {
                int outlineKey = ah.getOutlineKeyCode();
                // Unlike the chat key, this one is checked while a screen is open too.
                boolean isOutlineKeyPressed = outlineKey >= 0 && class_3675.method_15987(client.method_22683().method_4490(), outlineKey);
                if (isOutlineKeyPressed && !armorHudOutlineKeyPressed) {
                    ah.setOutline(!ah.getOutline());
                    ConfigManager.saveConfig();
                }
                armorHudOutlineKeyPressed = isOutlineKeyPressed;
            }
        });

        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            if (client.field_1690 != null) {
                Feature chatToggle = FeatureManager.getInstance().getFeature("ChatToggle");
                // Restores the saved values and calls setEnabled(false) before the saveConfig
                // below, so the saved state reflects that call.
                if (chatToggle != null && chatToggle.isEnabled() && chatToggle instanceof ChatToggleFeature ct) {
                    double savedChat = ct.getDoubleSetting("savedChatOpacity");
                    double savedBg = ct.getDoubleSetting("savedTextBackgroundOpacity");
                    client.field_1690.method_42542().method_41748(savedChat);
                    client.field_1690.method_42550().method_41748(savedBg);
                    ct.setEnabled(false);
                }
                if (client.field_1690.method_42473() != null) {
                    // Only when Fullbright is on, so gamma goes back to the remembered value
                    // instead of staying at 10000.
                    if (FeatureManager.getInstance().isFeatureEnabled("Fullbright")) {
                        try {
                            client.field_1690.method_42473().method_41748(savedGammaBeforeFullbright);
                        } catch (Exception ignored) {}
                    }
                }
            }
            // Runs even when field_1690 is null, so a save is attempted on every stop.
            ConfigManager.saveConfig();
        });
    }

    public static GuiModule getGuiModule() {
        return guiModule;
    }

}
