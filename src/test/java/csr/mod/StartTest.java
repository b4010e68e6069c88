/*
 * Drives the mod through a host Client that starts it once for the whole class, then feeds it
 * presses, releases and ticks as command strings and checks the effects on the shared client, its
 * options and the features held by FeatureManager. Every test sees the same started mod and the
 * same feature instances, so tests that switch a feature on or change a value switch it back or
 * leave a state the others accept. The config folder is a per-class temporary directory passed in
 * through the fabric.configDir system property.
 */
package csr.mod;

import csr.mod.features.ArmorHudFeature;
import csr.mod.features.ChatToggleFeature;
import csr.mod.features.ClickSoundFeature;
import csr.mod.features.Feature;
import csr.mod.features.ZoomFeature;
import csr.mod.util.ClickCounter;
import icyllis.modernui.mc.MuiScreen;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4003;
import net.minecraft.class_408;
import net.minecraft.class_638;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Client;

import static org.junit.jupiter.api.Assertions.*;

/** The mod as the host starts it: entrypoint from fabric.mod.json, then events and key presses. */
class StartTest {
    @TempDir
    static Path configDir;
    private static Client host;
    private final class_310 client = class_310.method_1551();
    private final class_315 options = client.field_1690;

    @BeforeAll
    static void startTheMod() throws Exception {
        // Set before start() so the mod reads its config location from the temporary folder as it
        // starts.
        System.setProperty("fabric.configDir", configDir.toString());
        host = new Client();
        host.start();
    }

    @BeforeEach
    void noScreen() {
        // Set again before each test because ModGuiTest in the same run points the property at its
        // own folder. method_1507(null) then drops any screen a previous test left open.
        System.setProperty("fabric.configDir", configDir.toString());
        client.method_1507(null);
    }

    /** Presses and holds the key for one tick, then releases it for one. */
    private void tap(int key) throws Exception {
        // One tick held, then one tick released, so a binding that acts on the press sees exactly
        // one press per tap.
        host.run("press " + key);
        host.run("tick");
        host.run("release " + key);
        host.run("tick");
    }

    private Feature feature(String name) {
        return FeatureManager.getInstance().getFeature(name);
    }

    @Test
    void guiKeyOpensTheGuiAndClosesItSavingTheSettings() throws Exception {
        // Deleted first, so the isRegularFile check can pass only if closing the GUI wrote the
        // file.
        Path settings = configDir.resolve("CSRTweaks/settings.json");
        Files.deleteIfExists(settings);
        tap(48);
        assertInstanceOf(MuiScreen.class, client.field_1755);
        tap(48);
        assertNull(client.field_1755);
        assertTrue(Files.isRegularFile(settings));

        // With another screen already open, the GUI key must leave it in place: class_408 is still
        // the open screen after the tap.
        client.method_1507(new class_408(""));
        tap(48);
        assertInstanceOf(class_408.class, client.field_1755);
    }

    @Test
    void chatToggleKeyHidesAndRestoresChat() throws Exception {
        ((ChatToggleFeature) feature("ChatToggle")).setKeyCode(67);
        // Both options start at non-zero values, so the test can see them drop to 0.0 and then
        // return to exactly 0.8 and 0.4.
        options.method_42542().method_41748(0.8);
        options.method_42550().method_41748(0.4);
        tap(67);
        assertEquals(0.0, options.method_42542().method_41753());
        assertEquals(0.0, options.method_42550().method_41753());
        tap(67);
        assertEquals(0.8, options.method_42542().method_41753());
        assertEquals(0.4, options.method_42550().method_41753());
        // While a screen is open the toggle key does nothing, and 0.8 stays.
        client.method_1507(new class_408(""));
        tap(67);
        assertEquals(0.8, options.method_42542().method_41753());
        client.method_1507(null);

        // Hides the chat once more and then stops the host. Stopping must restore 0.8 and leave
        // the feature disabled.
        tap(67);
        host.stop();
        assertEquals(0.8, options.method_42542().method_41753());
        assertFalse(feature("ChatToggle").isEnabled());
    }

    @Test
    void zoomIsActiveOnlyWhileHeldWithTheFeatureOnAndNoScreen() throws Exception {
        ZoomFeature zoom = (ZoomFeature) feature("Zoom");
        zoom.setKeyCode(90);
        zoom.setEnabled(true);
        // Held and ticked once, zoom turns on. Each later tick checks the open screen, the
        // feature's enabled flag and the held key again, and clears zoomActive if any of them
        // fails.
        host.run("press 90");
        host.run("tick");
        assertTrue(CsrKeyBindings.zoomActive);
        client.method_1507(new class_408(""));
        host.run("tick");
        assertFalse(CsrKeyBindings.zoomActive);
        client.method_1507(null);
        zoom.setEnabled(false);
        host.run("tick");
        assertFalse(CsrKeyBindings.zoomActive);
        // Re-enabled but with the key released, zoom stays off. The feature is disabled again at
        // the end for the tests that follow.
        zoom.setEnabled(true);
        host.run("release 90");
        host.run("tick");
        assertFalse(CsrKeyBindings.zoomActive);
        zoom.setEnabled(false);
    }

    @Test
    void armorHudOutlineKeyFlipsTheOutline() throws Exception {
        ArmorHudFeature armor = (ArmorHudFeature) feature("ArmorHud");
        armor.setOutlineKeyCode(79);
        boolean before = armor.getOutline();
        host.run("press 79");
        // Held across three ticks, the outline flips once and not three times, so the flip happens
        // on the press and not on each tick the key is held.
        host.run("tick 3");
        assertEquals(!before, armor.getOutline());
        host.run("release 79");
        host.run("tick");
        tap(79);
        assertEquals(before, armor.getOutline());
    }

    @Test
    void fullbrightRaisesGammaAndGivesBackTheUsersGamma() throws Exception {
        // 0.7 is the user's value, which the feature must remember while it forces 10000.0.
        options.method_42473().method_41748(0.7);
        feature("Fullbright").setEnabled(true);
        host.run("tick");
        assertEquals(10000.0, options.method_42473().method_41753());
        feature("Fullbright").setEnabled(false);
        host.run("tick");
        assertEquals(0.7, options.method_42473().method_41753());

        // Stopping the host while Fullbright is still on must also give 0.7 back.
        feature("Fullbright").setEnabled(true);
        host.run("tick 2");
        host.stop();
        assertEquals(0.7, options.method_42473().method_41753());
        feature("Fullbright").setEnabled(false);
    }

    @Test
    void clickSoundPlaysTheChosenSoundForItsButtonOnly() {
        ClickSoundFeature sound = (ClickSoundFeature) feature("ClickSound");
        sound.setSoundId("click2");
        sound.setVolume(80);
        sound.setClickType(ClickSoundFeature.ClickType.LEFT);
        var played = client.method_1483().played;
        played.clear();

        // This left click lands while the feature is off. Because played was cleared above,
        // isEmpty shows that neither it nor the right click played anything.
        ClickCounter.registerLeftClick();
        sound.setEnabled(true);
        ClickCounter.registerRightClick();
        assertTrue(played.isEmpty());
        ClickCounter.registerLeftClick();
        assertEquals(1, played.size());
        class_1113 clicked = played.get(0);
        assertEquals("csr:click2", clicked.method_4775().toString());
        // A volume of 80 on the 0–100 setting reaches the sound as 80 / 100 = 0.8.
        assertEquals(0.8f, clicked.method_4781(), 1e-6);
        sound.setEnabled(false);
    }

    @Test
    void killHeartFactoryMakesAShortLivedHeartFromItsParticleJson() {
        var factory = ParticleFactoryRegistry.getInstance().getFactory(CsrParticles.KILL_HEART);
        // Builds the particle at y 64 with zero velocity in a new class_638.
        class_4003 heart = (class_4003) factory.method_3090(CsrParticles.KILL_HEART, new class_638(), 0, 64, 0, 0, 0, 0);
        assertEquals("csr:kill_heart", heart.method_18141().toString());
        // method_3086 is still true after 20 calls to method_3070 and false after the 21st, which
        // pins the lifetime at exactly 20 ticks.
        for (int tick = 0; tick < 20; tick++) heart.method_3070();
        assertTrue(heart.method_3086());
        heart.method_3070();
        assertFalse(heart.method_3086());
    }
}
