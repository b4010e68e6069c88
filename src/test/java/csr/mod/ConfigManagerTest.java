/*
 * Checks ConfigManager's JSON settings file: values written by a save come back on load, a partial
 * JSON changes only what it names, setters and loading clamp out-of-range values, and the GUI key
 * binding is stored as a key code. Before each test, the config directory is pointed at a fresh
 * temporary folder, so every file read or written here lives only in that test's folder.
 */
package csr.mod;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import csr.mod.features.Feature;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_3675;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

class ConfigManagerTest {
    @TempDir
    Path configDir;

    @BeforeEach
    void pointConfigAtTempDir() {
        // Set before each test, so the saves below land in this test's own temporary folder rather
        // than a real config directory.
        System.setProperty("fabric.configDir", configDir.toString());
    }

    @Test
    void settingsSurviveASaveAndLoad() throws Exception {
        FeatureManager fm = FeatureManager.getInstance();
        Feature fps = fm.getFeature("FPS");
        Feature zoom = fm.getFeature("Zoom");
        // One value of each setting kind is set here, then written out by the save.
        fps.setEnabled(true);
        zoom.setIntSetting("zoomFov", 40);
        zoom.setDoubleSetting("speed", 2.5);
        fps.setStringSetting("color", "#00FF00");
        fps.setBooleanSetting("shadow", true);
        ConfigManager.saveConfig();

        Path file = configDir.resolve("CSRTweaks/settings.json");
        JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // Only top-level entries that are JSON objects are counted, so plain values are skipped;
        // exactly 37 are expected.
        assertEquals(37, saved.entrySet().stream().filter(e -> e.getValue().isJsonObject()).count());
        assertTrue(saved.getAsJsonObject("FPS").get("enabled").getAsBoolean());

        // Every value is changed again, so each assertion after the load proves it was restored
        // from the file.
        fps.setEnabled(false);
        zoom.setIntSetting("zoomFov", 70);
        zoom.setDoubleSetting("speed", 0);
        fps.setStringSetting("color", "");
        fps.setBooleanSetting("shadow", false);
        ConfigManager.loadConfig();

        assertTrue(fm.isFeatureEnabled("FPS"));
        assertEquals(40, zoom.getIntSetting("zoomFov"));
        assertEquals(2.5, zoom.getDoubleSetting("speed"));
        assertEquals("#00FF00", fps.getStringSetting("color"));
        assertTrue(fps.getBooleanSetting("shadow"));

        // A truncated file must not throw, and FPS keeps the true value it already had, so a
        // failed parse changes nothing.
        Files.writeString(file, "{\"FPS\":{\"enabled\":fal");
        assertDoesNotThrow(ConfigManager::loadConfig);
        assertTrue(fm.isFeatureEnabled("FPS"));
    }

    @Test
    void partialJsonChangesOnlyWhatItNamesAndSkipsUnknownFeatures() {
        Feature zoom = FeatureManager.getInstance().getFeature("Zoom");
        zoom.setIntSetting("keyCode", 5);
        ConfigManager.setGuiKeyCode(48);
        JsonObject json = JsonParser.parseString(
                "{\"guiKeyCode\":70,\"lastGuiNavItem\":9,\"NoSuchFeature\":{\"enabled\":true},"
                        + "\"Zoom\":{\"intSettings\":{\"zoomFov\":20}}}").getAsJsonObject();
        // Zoom's keyCode, set to 5 above, is not named in this JSON and must survive; the unknown
        // feature must not be created.
        ConfigManager.loadFromJson(json);

        assertEquals(70, ConfigManager.getGuiKeyCode());
        // The stored 9 comes back as 6, so the nav index is capped at 6 on load.
        assertEquals(6, ConfigManager.getLastGuiNavItem());
        assertEquals(20, zoom.getIntSetting("zoomFov"));
        assertEquals(5, zoom.getIntSetting("keyCode"));
        assertNull(FeatureManager.getInstance().getFeature("NoSuchFeature"));
        assertFalse(FeatureManager.getInstance().isFeatureEnabled("NoSuchFeature"));
    }

    @Test
    void documentedClamps() {
        // Opacity is clamped to 0-255 at both ends, and the nav index is clamped to at least 0.
        ConfigManager.setOverlayOpacity(300);
        assertEquals(255, ConfigManager.getOverlayOpacity());
        ConfigManager.setOverlayOpacity(-5);
        assertEquals(0, ConfigManager.getOverlayOpacity());
        ConfigManager.setLastGuiNavItem(-3);
        assertEquals(0, ConfigManager.getLastGuiNavItem());
        // -15066598 is 0xFF1A1A1A as a signed int; only the low 24 RGB bits are kept, which gives
        // 0x1A1A1A.
        ConfigManager.loadFromJson(JsonParser.parseString("{\"guiBackgroundColorRgb\":-15066598}").getAsJsonObject());
        assertEquals(0x1A1A1A, ConfigManager.getGuiBackgroundColorRgb());
        // A blank key counts as none, so the built JSON leaves the field out.
        ConfigManager.setSupabaseAnonKey("   ");
        assertFalse(ConfigManager.buildConfigJson().has("supabaseAnonKey"));
    }

    @Test
    void guiKeySavesLettersAndDigitsAsThemselvesOtherKeysAsZeroAndUnboundAsMinusOne() {
        // Registers the bindings only if no earlier test has already done so.
        if (CsrKeyBindings.GUI_BIND == null) CsrKeyBindings.register();
        // Each pair is the key bound and the code expected in the config: F and 7 keep their GLFW
        // codes, left shift saves as GLFW_KEY_0 (48), and -1 stays -1.
        int[][] cases = {
                {GLFW.GLFW_KEY_F, GLFW.GLFW_KEY_F},
                {GLFW.GLFW_KEY_7, GLFW.GLFW_KEY_7},
                {GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_0},
                {-1, -1},
        };
        for (int[] c : cases) {
            CsrKeyBindings.GUI_BIND.method_1422(class_3675.method_15985(c[0], 0));
            CsrKeyBindings.saveToConfig();
            assertEquals(c[1], ConfigManager.getGuiKeyCode(), "key " + c[0]);
        }
        ConfigManager.setGuiKeyCode(GLFW.GLFW_KEY_G);
        CsrKeyBindings.loadFromConfig();
        assertEquals("key.keyboard.g", CsrKeyBindings.GUI_BIND.method_1428());
        // An out-of-range negative code must still load without error, leaving method_1415 true.
        ConfigManager.setGuiKeyCode(-7);
        CsrKeyBindings.loadFromConfig();
        assertTrue(CsrKeyBindings.GUI_BIND.method_1415());
        // The calls above must also have written settings.json into this test's fresh folder.
        assertTrue(Files.isRegularFile(configDir.resolve("CSRTweaks/settings.json")));
    }
}
