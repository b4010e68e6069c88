/*
 * Exercises the static utilities of csr.mod.util: click counting, animations, custom click sounds,
 * the custom items folder and its pack, the Item Change texture pack with its reload, and HUD
 * dragging and resizing through PositionManager. Before every test fabric.configDir points at a
 * fresh temp directory, so files land under configDir/CSRTweaks. The utilities and FeatureManager
 * are static or shared instances, so state can carry from one test to the next.
 */
package csr.mod.util;

import csr.mod.FeatureManager;
import csr.mod.features.CoordinatesFeature;
import csr.mod.features.ItemChangeFeature;
import csr.mod.features.KeystrokesFeature;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class UtilTest {
    @TempDir
    Path configDir;

    @BeforeEach
    void pointConfigAtTempDir() {
        System.setProperty("fabric.configDir", configDir.toString());
    }

    @Test
    void cpsCountsOnlyTheLastSecond() throws Exception {
        // Timeline: two left clicks at 0 ms, then one left and one right click at about 600 ms,
        // when all three left clicks are still within the last second.
        ClickCounter.registerLeftClick();
        ClickCounter.registerLeftClick();
        Thread.sleep(600);
        ClickCounter.registerLeftClick();
        ClickCounter.registerRightClick();
        assertEquals(3, ClickCounter.getLeftCps());
        Thread.sleep(500);
        // At about 1100 ms the first two left clicks are over a second old, leaving one left and
        // one right.
        assertEquals(1, ClickCounter.getLeftCps());
        assertEquals(1, ClickCounter.getRightCps());
    }

    @Test
    void anAnimationStartedUnderTheSameIdWhenTheLastEndsKeepsRunning() {
        // The zero-length animation hands its end value 1 to the callback, which starts a new
        // animation under the same id from inside that callback.
        AnimationManager.startAnimation("chain", value -> {
            if (value == 1f) AnimationManager.startAnimation("chain", next -> {}, 1000, 1f, 2f);
        }, 0, 0f, 1f);
        // One update finishes the first animation, and the replacement must survive instead of
        // being removed along with the finished entry.
        AnimationManager.updateAll();
        assertTrue(AnimationManager.isAnimationRunning("chain"));
        // stopAnimation removes the animation at once, without waiting out its 1000 ms.
        AnimationManager.stopAnimation("chain");
        assertFalse(AnimationManager.isAnimationRunning("chain"));
    }

    @Test
    void customClickSoundsGetIdsThatAreValidIdentifiers() throws Exception {
        // The name is lowercased and the space becomes an underscore, so My Beep.ogg gives
        // my_beep.
        Path ogg = Files.writeString(configDir.resolve("My Beep.ogg"), "");
        assertEquals("my_beep", CustomClickSounds.addCustomSound(ogg));
        Files.writeString(CustomClickSounds.getSoundsDir().resolve("Other Beep.ogg"), "");
        // A file placed straight into the sounds folder registers without throwing, yet
        // getAllSoundIds returns only click, click2, click3 and my_beep.
        assertDoesNotThrow(CustomClickSounds::ensureAllCustomSoundsRegistered);
        assertEquals(List.of("click", "click2", "click3", "my_beep"), CustomClickSounds.getAllSoundIds());
    }

    @Test
    void customItemsFolderListsImagesAndMapsNamesToKeys() throws Exception {
        CustomItemsFolder.ensureFolderExists();
        Path dir = CustomItemsFolder.getCustomItemsDir();
        assertEquals(configDir.resolve("CSRTweaks/custom_items"), dir);
        // notes.txt is dropped as not an image, the extensions match regardless of case, and the
        // order ignores case: a.jpg, b.PNG, My Sword.Jpeg.
        for (String name : List.of("b.PNG", "My Sword.Jpeg", "a.jpg", "notes.txt")) {
            Files.writeString(dir.resolve(name), "x");
        }
        assertEquals(List.of("a.jpg", "b.PNG", "My Sword.Jpeg"), CustomItemsFolder.listImageFilenames());
        assertEquals(dir.resolve("a.jpg"), CustomItemsFolder.resolve("a.jpg"));
        // Even a name containing a NUL character resolves to a non-null path.
        assertNotNull(CustomItemsFolder.resolve("bad\0name"));

        assertEquals("my_sword", CustomItemsFolder.toResourceKey("My Sword.Jpeg"));
        assertEquals(CustomItemsFolder.sanitizeForResourcePath("My Sword"), CustomItemsFolder.toResourceKey("My Sword.Jpeg"));
        // The extension is dropped and slash and colon become underscores, so .PNG alone leaves an
        // empty key.
        assertEquals("a_b_c", CustomItemsFolder.toResourceKey("a/b:c.png"));
        assertEquals("", CustomItemsFolder.toResourceKey(".PNG"));
        // The reverse lookup returns the file whose sanitized name matches, or null when none
        // does.
        assertEquals("My Sword.Jpeg", CustomItemsFolder.findFilenameBySanitized("my_sword"));
        assertNull(CustomItemsFolder.findFilenameBySanitized("nothing"));

        // The apple override writes a model whose parent is csr_custom_ plus the key of b.PNG,
        // while no stick.json is expected for the a.jpg override.
        CustomItemsPackFolder.syncItemModelOverrides(Map.of("minecraft:stick", "a.jpg", "minecraft:apple", "b.PNG"));
        Path models = CustomItemsPackFolder.getPackRoot().resolve("assets/minecraft/models/item");
        assertEquals("{\"parent\":\"csr:item/csr_custom_b\"}", Files.readString(models.resolve("apple.json")));
        assertFalse(Files.exists(models.resolve("stick.json")));
    }

    @Test
    void itemChangeOverrideWritesThePackAndAsksForAReload() throws Exception {
        CustomItemsFolder.ensureFolderExists();
        // The bytes are arbitrary; the test checks that they are copied into the pack unchanged.
        Files.write(CustomItemsFolder.resolve("Blade.png"), new byte[] {1, 2, 3});
        ItemChangeFeature ic = (ItemChangeFeature) FeatureManager.getInstance().getFeature("Item Change");
        ic.setEnabled(true);
        ic.setItemTexture("minecraft:diamond_sword", "Blade.png");
        class_310 client = class_310.method_1551();
        int reloads = client.getResourceReloadCount();

        // runTasks is called before the checks so any work left on the client queue has run, and
        // the reload count must rise by exactly one.
        ic.flushPendingResourceReloadIfNeeded();
        client.runTasks();

        Path pack = configDir.resolve("CSRTweaks/item_textures");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(pack.resolve("assets/minecraft/textures/item/diamond_sword.png")));
        assertTrue(Files.isRegularFile(pack.resolve("pack.mcmeta")));
        assertEquals(reloads + 1, client.getResourceReloadCount());

        // Removing the override and flushing again deletes the copied texture.
        ic.removeItem("minecraft:diamond_sword");
        ic.flushPendingResourceReloadIfNeeded();
        assertFalse(Files.exists(pack.resolve("assets/minecraft/textures/item/diamond_sword.png")));
        // Disabled again because the feature outlives this test.
        ic.setEnabled(false);
    }

    @Test
    void dragAndResizeWriteIntoTheFeatureCoordinatesIncluded() {
        PositionManager pm = PositionManager.getInstance();
        // Dragging needs position mode on; with it off the feature is not draggable, as checked at
        // the end.
        pm.setPositionMode(true);
        CoordinatesFeature coords = (CoordinatesFeature) FeatureManager.getInstance().getFeature("Coordinates");
        assertTrue(pm.isFeatureDraggable("Coordinates"));

        // The new position is the start (10, 10) plus the mouse movement: 10 + (130 − 100) = 40
        // and 10 + (120 − 100) = 30.
        pm.startDragging("Coordinates", 100, 100, 10, 10);
        pm.updateDrag(130, 120);
        assertEquals(40, coords.getIntSetting("PositionX"));
        assertEquals(30, coords.getIntSetting("PositionY"));
        // A drag far past the edge is held so that the feature's right edge meets the screen
        // width.
        pm.updateDrag(5000, 5000);
        int screenW = class_310.method_1551().method_22683().method_4486();
        assertEquals(screenW - pm.getDraggingFeatureWidth(class_310.method_1551()), coords.getIntSetting("PositionX"));
        pm.stopDragging();

        KeystrokesFeature keys = (KeystrokesFeature) FeatureManager.getInstance().getFeature("Keystrokes");
        keys.setDisplayFactor(1.0);
        // Starting at factor 1.0, a move of (60, 40) gives 1.5, and a far move of (1000, 0) stops
        // at 2.5.
        pm.startResizing("Keystrokes", 0, 0);
        pm.updateResize(60, 40);
        assertEquals(1.5, keys.getDisplayFactor(), 1e-9);
        pm.updateResize(1000, 0);
        assertEquals(2.5, keys.getDisplayFactor(), 1e-9);
        pm.stopResizing();
        // Dragging and resizing also saved the settings file.
        assertTrue(Files.isRegularFile(configDir.resolve("CSRTweaks/settings.json")));

        pm.setPositionMode(false);
        assertFalse(pm.isFeatureDraggable("Coordinates"));
    }
}
