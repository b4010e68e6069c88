/*
 * Checks the rules in individual feature settings: fallbacks and clamping on stored values, the
 * Keystrokes block's rendered size from its scale and row flags, custom drop scales kept as a JSON
 * string, and hex colour parsing. Most tests use fresh instances. The swing-speed test uses
 * FeatureManager's shared instance, so its changes to the enabled flag persist into later tests.
 */
package csr.mod.features;

import csr.mod.FeatureManager;
import java.util.Map;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FeatureRulesTest {

    @Test
    void zoomFallsBackOnBadStoredValuesAndClampsOnSet() {
        ZoomFeature zoom = new ZoomFeature();
        // A stored 3 lies below the range the setter clamps to (5 to 90), so the getter returns 30
        // instead.
        zoom.setIntSetting("zoomFov", 3);
        assertEquals(30, zoom.getZoomFov());
        zoom.setZoomFov(120);
        assertEquals(90, zoom.getZoomFov());
        zoom.setZoomFov(1);
        assertEquals(5, zoom.getZoomFov());
    }

    @Test
    void swingSpeedIsEnabledByItsSettingAndTheManagerAsksIt() {
        Feature swing = FeatureManager.getInstance().getFeature("SwingSpeed");
        swing.setEnabled(true);
        assertTrue(FeatureManager.getInstance().isFeatureEnabled("SwingSpeed"));
        // Writing the raw "enabled" boolean turns the feature off as the manager sees it, so the
        // enabled state lives in that setting.
        swing.setBooleanSetting("enabled", false);
        assertFalse(FeatureManager.getInstance().isFeatureEnabled("SwingSpeed"));
        SwingSpeedFeature s = (SwingSpeedFeature) swing;
        s.setStringSetting("swingSpeed", "fast");
        // The string "fast" reads back as the speed 5.0.
        assertEquals(5.0, s.getSwingSpeed());
    }

    @Test
    void keystrokesRenderedSize() {
        KeystrokesFeature keys = new KeystrokesFeature();
        // At factor 1 the block is 77 by 98. At 1.5 the width becomes 119 and not 77 × 1.5 =
        // 115.5, so the size is not a plain scaling of 77.
        assertEquals(77, keys.getRenderedWidth());
        assertEquals(98, keys.getRenderedHeight());
        keys.setDisplayFactor(1.5);
        assertEquals(119, keys.getRenderedWidth());
        keys.setShowMovement(false);
        keys.setShowJump(false);
        // With movement and jump hidden, only the click row is left, 37 high at this factor.
        // Hiding it too leaves 0.
        assertEquals(37, keys.getRenderedHeight());
        keys.setShowClick(false);
        assertEquals(0, keys.getRenderedHeight());
    }

    @Test
    void dropSettingsCustomItemsAreJsonWithTheGlobalScaleAsFallback() {
        DropSettingsFeature drop = new DropSettingsFeature();
        // 2.46 is stored rounded to 2.5, and apple, which has no entry, falls back to that value.
        drop.setScale(2.46f);
        // 500 is clamped to 100 when stored, and 100 reads back as scale 10.0, so a stored value
        // is ten times the scale.
        drop.setCustomItemScale("minecraft:stone", 500);
        assertEquals(Map.of("minecraft:stone", 100), drop.getCustomItems());
        assertEquals(10.0f, drop.getItemScale("minecraft:stone"));
        assertEquals(2.5f, drop.getItemScale("minecraft:apple"));
        drop.setStringSetting("customItems", "{\"minecraft:apple\":3}");
        assertEquals(2.5f, drop.getItemScale("minecraft:apple"));
        // Text that does not parse as JSON reads as an empty map.
        drop.setStringSetting("customItems", "not json");
        assertTrue(drop.getCustomItems().isEmpty());
        drop.removeCustomItem("minecraft:stone");
        assertEquals("{}", drop.getStringSetting("customItems"));
        // A null map resets to empty, and adding works normally afterwards.
        drop.setCustomItems(null);
        drop.setCustomItemScale("minecraft:stone", 20);
        assertEquals(Map.of("minecraft:stone", 20), drop.getCustomItems());
    }

    @Test
    void colourParsing() {
        BlockOverlayFeature overlay = new BlockOverlayFeature();
        overlay.setHexColor("#F80");
        assertEquals(0xFF8800, overlay.parseHexColorToRgb());
        overlay.setHexColor("#12ab34");
        assertEquals(0x12AB34, overlay.parseHexColorToRgb());
        // Text without a leading # is rejected and white, 0xFFFFFF, comes back, as it does for
        // digits that are not hex.
        overlay.setHexColor("12ab34");
        assertEquals(0xFFFFFF, overlay.parseHexColorToRgb());
        overlay.setHexColor("#GGGGGG");
        assertEquals(0xFFFFFF, overlay.parseHexColorToRgb());

        CPSFeature cps = new CPSFeature();
        // CPSFeature accepts 3 or 6 digits with or without #, and rejects 4 digits and empty text.
        assertTrue(cps.isValidHexColor("FFF"));
        assertTrue(cps.isValidHexColor("#a1b2c3"));
        assertFalse(cps.isValidHexColor("#abcd"));
        assertFalse(cps.isValidHexColor(""));
    }
}
