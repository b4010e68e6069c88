/*
 * Opens the mod's ModernUI config GUI through GuiScreenOpener before each test and drives it as a
 * user would. It clicks Buttons found by label in the view tree, types into EditText fields, moves
 * SeekBars, and presses keys and class_4185 buttons on the screens the entries open. After each
 * action, settle() drains the client's queued tasks and the views' due tasks, because GUI
 * callbacks run through them. The tests then read the features from FeatureManager and the
 * settings JSON written to the temporary config folder. Features are FeatureManager's shared
 * instances, so tests put changed values back where later tests rely on them. Drawn text is read
 * by rendering the open screen into a recording class_332.
 */
package csr.mod.gui;

import com.google.gson.JsonParser;
import csr.mod.ConfigManager;
import csr.mod.CsrKeyBindings;
import csr.mod.FeatureManager;
import com.google.gson.JsonObject;
import csr.mod.features.ArmorHudFeature;
import csr.mod.features.CPSFeature;
import csr.mod.features.ChatToggleFeature;
import csr.mod.features.CustomFOVFeature;
import csr.mod.features.DropSettingsFeature;
import csr.mod.features.FPSFeature;
import csr.mod.features.Feature;
import csr.mod.features.ItemChangeFeature;
import csr.mod.features.KillEffectsFeature;
import csr.mod.features.ScoreboardFeature;
import csr.mod.features.ZoomFeature;
import csr.mod.util.CustomItemsFolder;
import csr.mod.util.PositionManager;
import icyllis.modernui.mc.MuiScreen;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.SeekBar;
import icyllis.modernui.widget.TextView;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.imageio.ImageIO;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** The mod-config GUI as the GUI key opens it, and the screens its entries open. */
class ModGuiTest {
    /**
     * Not static, so each test gets its own empty folder and its own settings.json.
     */
    @TempDir
    Path configDir;

    private final class_310 client = class_310.method_1551();

    @BeforeEach
    void openGui() {
        System.setProperty("fabric.configDir", configDir.toString());
        // Registers the binding only while GUI_BIND is still null, so registration happens once no
        // matter how many test instances run.
        if (CsrKeyBindings.GUI_BIND == null) CsrKeyBindings.register();
        client.method_1507(null);
        // Settled before opening, so no task queued by closing the old screen is left to run after
        // the new GUI opens.
        settle();
        GuiScreenOpener.open();
    }

    @Test
    void guiListsEveryFeatureAndItsToggleEnablesAndSaves() throws Exception {
        List<String> texts = texts(((MuiScreen) client.field_1755).getContentView(), new ArrayList<>());
        // Every registered feature must show both its toggle label, "Name: On" or "Name: Off", and
        // its description.
        for (Feature f : FeatureManager.getInstance().getAllFeatures().values()) {
            assertTrue(texts.contains(f.getName() + ": " + (f.isEnabled() ? "On" : "Off")), f.getName());
            assertTrue(texts.contains(f.getDescription()), f.getName());
        }
        Feature noFire = FeatureManager.getInstance().getFeature("NoFire");
        // Forced off first, so the click must turn it on and the saved JSON must then record
        // enabled as true.
        noFire.setEnabled(false);
        click("NoFire: Off");
        assertTrue(noFire.isEnabled());
        String saved = Files.readString(configDir.resolve("CSRTweaks/settings.json"));
        assertTrue(JsonParser.parseString(saved).getAsJsonObject().getAsJsonObject("NoFire").get("enabled").getAsBoolean());
    }

    @Test
    void settingControlsHandChangesToTheFeatureSettersAndSave() throws Exception {
        FeatureManager features = FeatureManager.getInstance();
        CustomFOVFeature fov = (CustomFOVFeature) features.getFeature("CustomFOV");
        ScoreboardFeature scoreboard = (ScoreboardFeature) features.getFeature("Scoreboard");
        CPSFeature cps = (CPSFeature) features.getFeature("CPS");
        FPSFeature fps = (FPSFeature) features.getFeature("FPS");
        // Set before reopen() because the controls show the values read when the GUI is built.
        fov.setFov(90);
        scoreboard.setShown(true);
        cps.setDisplayType(CPSFeature.DisplayType.BOTH);
        reopen();

        // 500 is past the slider's end, and the feature keeps its clamp of 180.
        after("CustomFOV FOV:", SeekBar.class).setProgressFromUser(500);
        assertEquals(180, fov.getFov(), "past its end the slider stores the clamp");
        click("Scoreboard shown: On");
        assertFalse(scoreboard.isShown());
        // Choice buttons cycle through the enum's values in order. BOTH is the last value, so one
        // click wraps around to LEFT.
        click("CPS display type: BOTH");
        assertEquals(CPSFeature.DisplayType.LEFT, cps.getDisplayType(), "after the last value comes the first");
        edit("FPS format:", "Frames %fps%");
        assertEquals("Frames %fps%", fps.getFormat());

        // Each feature is saved under its name, with separate intSettings, booleanSettings and
        // stringSettings objects for each kind of value.
        JsonObject saved = JsonParser.parseString(Files.readString(configDir.resolve("CSRTweaks/settings.json"))).getAsJsonObject();
        assertEquals(180, saved.getAsJsonObject("CustomFOV").getAsJsonObject("intSettings").get("fov").getAsInt());
        assertFalse(saved.getAsJsonObject("Scoreboard").getAsJsonObject("booleanSettings").get("shown").getAsBoolean());
        assertEquals("LEFT", saved.getAsJsonObject("CPS").getAsJsonObject("stringSettings").get("displayType").getAsString());
        assertEquals("Frames %fps%", saved.getAsJsonObject("FPS").getAsJsonObject("stringSettings").get("format").getAsString());
        // Turned back on because the feature instance is shared with later tests.
        scoreboard.setShown(true);
    }

    @Test
    void guiColoursThatDoNotParseAreKeptOutAndChoicesStepPastAValueTheGetterRenames() {
        // Alpha FF with RGB 123456, and the field shows only the six RGB digits.
        ConfigManager.setGuiTextColor(0xFF123456);
        KillEffectsFeature kill = (KillEffectsFeature) FeatureManager.getInstance().getFeature("KillEffects");
        kill.setEffectType(KillEffectsFeature.TYPE_TOTEM);
        reopen();
        try {
            // Text that does not parse leaves the colour unchanged and resets the field to
            // #123456.
            edit("GUI text colour:", "not hex");
            assertEquals(0xFF123456, ConfigManager.getGuiTextColor());
            assertEquals("#123456", after("GUI text colour:", EditText.class).getText().toString());
            edit("GUI text colour:", "#00ff00");
            assertEquals(0xFF00FF00, ConfigManager.getGuiTextColor(), "full alpha");
        } finally {
            // Reset in finally, so a failure here does not leave changed colours for other tests.
            ConfigManager.resetGuiColorsToDefault();
        }

        // NONE reads as TOTEM, yet the next click goes on to LIGHTNING
        click("KillEffects effect: TOTEM");
        // Two clicks step from TOTEM through ANVIL to NONE. This is checked on the raw string
        // setting because the getter reports NONE as TOTEM.
        click("KillEffects effect: ANVIL");
        assertEquals(KillEffectsFeature.TYPE_NONE, kill.getStringSetting("effectType"));
        click("KillEffects effect: TOTEM");
        assertEquals(KillEffectsFeature.TYPE_LIGHTNING, kill.getEffectType());
    }

    @Test
    void togglingItemChangeAsksForOneResourceReload() {
        // A single toggle must add exactly one to the reload count.
        int reloads = client.getResourceReloadCount();
        String label = "Item Change: " + (FeatureManager.getInstance().isFeatureEnabled("Item Change") ? "On" : "Off");
        click(label);
        assertEquals(reloads + 1, client.getResourceReloadCount());
        // Clicks back so the feature ends as it began. The label now shows the flipped state.
        click(label.endsWith("On") ? "Item Change: Off" : "Item Change: On");
    }

    @Test
    void closeRequestWaitsForTheAnimationThenRunsOnTheClientThread() throws Exception {
        assertTrue(ModGuiFragment.hasCurrentFragment());
        AtomicBoolean closed = new AtomicBoolean();
        long start = System.currentTimeMillis();
        // The action waits for the closing animation, so a single settle straight after must not
        // run it yet.
        ModGuiFragment.requestCloseWithAnimation(client, () -> closed.set(true));
        settle();
        assertFalse(closed.get());
        // Tries up to 200 rounds, each sleeping until the next due view task and then settling,
        // and afterwards requires that at least 200 ms have passed.
        for (int i = 0; i < 200 && !closed.get(); i++) {
            Thread.sleep(Math.max(1, View.millisUntilNextTask()));
            settle();
        }
        assertTrue(closed.get());
        assertTrue(System.currentTimeMillis() - start >= 200);

        // With no screen open there is no fragment, and the request runs the action at once on the
        // calling thread.
        client.method_1507(null);
        assertFalse(ModGuiFragment.hasCurrentFragment());
        AtomicBoolean atOnce = new AtomicBoolean();
        ModGuiFragment.requestCloseWithAnimation(client, () -> atOnce.set(true));
        assertTrue(atOnce.get());
    }

    @Test
    void keybindScreensStoreThePressedKeyAndEscapeStoresNone() {
        ChatToggleFeature chat = (ChatToggleFeature) FeatureManager.getInstance().getFeature("ChatToggle");
        ArmorHudFeature armor = (ArmorHudFeature) FeatureManager.getInstance().getFeature("ArmorHud");
        class_437 gui = client.field_1755;

        // Pressing 66 on the key screen stores the key and returns to the same GUI screen object.
        click("GUI key");
        key(66);
        assertSame(gui, client.field_1755);
        assertEquals("key.keyboard.b", CsrKeyBindings.GUI_BIND.method_1428());
        assertEquals(66, ConfigManager.getGuiKeyCode());
        click("GUI key");
        // Escape (256) stores -1, meaning no key.
        key(256);
        assertEquals(-1, ConfigManager.getGuiKeyCode());

        // Each key entry is reached from a newly opened GUI.
        reopenAndClick("Chat Toggle key");
        key(67);
        assertEquals(67, chat.getKeyCode());
        reopenAndClick("Chat Toggle key");
        key(256);
        assertEquals(-1, chat.getKeyCode());

        reopenAndClick("Armor HUD outline key");
        key(79);
        assertEquals(79, armor.getOutlineKeyCode());
        reopenAndClick("Armor HUD outline key");
        key(256);
        assertEquals(-1, armor.getOutlineKeyCode());
    }

    @Test
    void zoomSettingsShowsTheKeyNameOrNone() {
        ZoomFeature zoom = (ZoomFeature) FeatureManager.getInstance().getFeature("Zoom");
        zoom.setKeyCode(-1);
        // The zoom screen's key button shows the bound key's name, or None when no key is bound.
        // Pressing it waits for a key.
        click("Zoom settings");
        class_437 zoomSettings = client.field_1755;
        pressButton("None");
        key(90);
        // After the key press, the same zoom screen object stays open.
        assertSame(zoomSettings, client.field_1755);
        assertEquals(90, zoom.getKeyCode());
        assertTrue(drawnTexts().contains("Z"));
        pressButton("Z");
        key(256);
        assertEquals(-1, zoom.getKeyCode());
        assertTrue(drawnTexts().contains("None"));
        pressButton("Back");
        // Back must return a screen whose class is exactly MuiScreen.
        assertSame(MuiScreen.class, client.field_1755.getClass());
    }

    @Test
    void itemChangeAddsAPickedOverrideThatTheListShowsAndRemoves() throws Exception {
        ItemChangeFeature itemChange = (ItemChangeFeature) FeatureManager.getInstance().getFeature("Item Change");
        click("Item Change");
        class_437 form = client.field_1755;
        // Escape in the item selector returns to the same Item Change form object.
        pressButton("Select item");
        key(256);
        assertSame(form, client.field_1755);
        pressButton("Select item");
        pick("diamond_sword");
        pressButton("Select replacement");
        pick("stick");
        // Both picks show on the Item Change screen left open
        assertTrue(buttonLabels().containsAll(List.of("diamond_sword", "stick")), buttonLabels().toString());
        pressButton("Add override");
        assertEquals("minecraft:stick", itemChange.getItemModelSource("minecraft:diamond_sword"));
        // A texture picked in CustomItemPickerScreen shows too
        CustomItemsFolder.ensureFolderExists();
        // A 2×2 PNG in the custom items folder is enough for the picker to list it.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png",
                CustomItemsFolder.getCustomItemsDir().resolve("blade.png").toFile());
        pressButton("Custom");
        pressButton("Select custom texture");
        clickDrawnText("blade.png");
        assertTrue(buttonLabels().contains("blade.png"), buttonLabels().toString());
        // Its preview is not under a button: a click on it presses none
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0);
        // The preview is taken as the last op drawn in 0xFF2A2A2A. A click 12 px inside its corner
        // must leave the button labels unchanged.
        class_332.Op preview = context.ops.stream().filter(o -> o.color() == 0xFF2A2A2A).reduce((a, b) -> b).orElseThrow();
        List<String> labels = buttonLabels();
        client.field_1755.method_25402(preview.x1() + 12, preview.y1() + 12, 0);
        assertEquals(labels, buttonLabels());

        pressButton("Manage overrides");
        // The list shows the override as the item's path, an arrow and Vanilla, plus a Remove
        // link. After Remove, the empty message appears.
        assertTrue(drawnTexts().stream().anyMatch(t -> t.startsWith("diamond_sword \u2192 Vanilla")), drawnTexts().toString());
        clickDrawnText("Remove");
        assertFalse(itemChange.getItemTextureOverrides().containsKey("minecraft:diamond_sword"));
        assertTrue(drawnTexts().contains("No overrides yet."));
    }

    @Test
    void customTexturePickerRefreshBuildsOneSetOfButtonsAndListsTheFilesLeftFromTheTop() throws Exception {
        CustomItemsFolder.ensureFolderExists();
        Path dir = CustomItemsFolder.getCustomItemsDir();
        // Eight textures, enough that scrolling down hides t0.png.
        for (int i = 0; i < 8; i++) {
            ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve("t" + i + ".png").toFile());
        }
        client.method_1507(new CustomItemPickerScreen(null, name -> {}));
        client.field_1755.method_25401(300, 200, -1);
        assertFalse(drawnTexts().contains("t0.png"));
        // Deleting six files leaves two. Refresh must list them from the top again without adding
        // a second Refresh button.
        for (int i = 2; i < 8; i++) Files.delete(dir.resolve("t" + i + ".png"));
        pressButton("Refresh");
        assertEquals(1, buttonLabels().stream().filter("Refresh"::equals).count());
        assertTrue(drawnTexts().containsAll(List.of("t0.png", "t1.png")), drawnTexts().toString());
    }

    @Test
    void itemListsScrolledDownShowTheFewMatchesOfANewQuery() {
        for (int i = 0; i < 100; i++) {
            // The containsId check skips ids already registered, so the 100 fillers are added only
            // once per JVM and make the list long enough to scroll away from apple.
            class_2960 id = new class_2960("minecraft", "zz_filler_" + i);
            if (!class_7923.field_41178.method_10250(id)) class_2378.method_10230(class_7923.field_41178, id, new class_1792());
        }
        DropSettingsFeature drop = (DropSettingsFeature) FeatureManager.getInstance().getFeature("Drop settings");
        for (class_437 picker : List.of(new ItemPickerScreen(null, drop, null), new ItemSelectScreen(null, "Select", id -> {}))) {
            client.method_1507(picker);
            picker.method_25401(480, 300, -100);
            assertFalse(drawnTexts().contains("apple"));
            ((class_342) picker.method_25396().get(0)).method_1852("apple");
            assertEquals(2, drawnTexts().stream().filter("apple"::equals).count(), "the search field's and the list's");
        }
    }

    @Test
    void overridesListScrolledDownKeepsTheRowsLeftInViewAsTheyAreRemoved() {
        ItemChangeFeature itemChange = (ItemChangeFeature) FeatureManager.getInstance().getFeature("Item Change");
        // Ten overrides, scrolled down by 5, then eight removed. The two rows left must still be
        // drawn.
        for (int i = 0; i < 10; i++) itemChange.setItemTexture("minecraft:zz_filler_" + i, "t.png");
        client.method_1507(new OverriddenItemsListScreen(null, itemChange));
        client.field_1755.method_25401(480, 200, -5);
        for (int i = 0; i < 8; i++) clickDrawnText("Remove");
        assertEquals(2, drawnTexts().stream().filter("Remove"::equals).count());
        // Cleared so no overrides remain for other tests.
        itemChange.setItemTextureOverrides(java.util.Map.of());
    }

    @Test
    void customItemsAddFromThePickerScaleWithTheSliderAndRemove() {
        DropSettingsFeature drop = (DropSettingsFeature) FeatureManager.getInstance().getFeature("Drop settings");
        // A new mutable map, so the test starts with no custom items and the picker can add to it.
        drop.setCustomItems(new java.util.HashMap<>());
        click("Custom items");
        click("Add item (pick from list)");
        assertInstanceOf(ItemPickerScreen.class, client.field_1755);
        clickDrawnText("apple");
        settle();
        // A picked item starts at 10 and is stored under its path, "apple".
        assertEquals(10, drop.getCustomItems().get("apple"));

        View content = ((MuiScreen) client.field_1755).getContentView();
        // The first SeekBar in tree order is the added item's scale.
        SeekBar slider = find(content, SeekBar.class, v -> true);
        slider.setProgressFromUser(25);
        assertEquals(25, drop.getCustomItems().get("apple"));
        click("Remove");
        assertFalse(drop.getCustomItems().containsKey("apple"));
        assertTrue(texts(((MuiScreen) client.field_1755).getContentView(), new ArrayList<>()).contains("No custom items added yet"));
    }

    @Test
    void hudPositionsEntersPositionModeAndEscapeLeavesIt() {
        // Escape leaves position mode and also closes the screen entirely.
        click("HUD positions");
        assertInstanceOf(PositionModeScreen.class, client.field_1755);
        assertTrue(PositionManager.getInstance().isPositionMode());
        key(256);
        assertFalse(PositionManager.getInstance().isPositionMode());
        assertNull(client.field_1755);
    }

    /** Runs the client's queued tasks and the views' due tasks until neither has any left. */
    private void settle() {
        int ran;
        do {
            // Loops because a task can queue another. It stops only when a full round runs
            // nothing.
            ran = client.runTasks() + View.runDueTasks();
        } while (ran > 0);
    }

    /** Clicks the ModernUI button with this label on the open screen, as the host's click does. */
    private void click(String label) {
        View root = ((MuiScreen) client.field_1755).getContentView();
        // find returns null when no label matches, so a wrong label fails with a
        // NullPointerException here.
        find(root, Button.class, b -> label.contentEquals(b.getText())).performClick();
        settle();
    }

    /** Opens the GUI anew, so its controls show the values set since. */
    private void reopen() {
        client.method_1507(null);
        settle();
        GuiScreenOpener.open();
    }

    /** The first view of the type after the text view with this text, in tree order. */
    private <T extends View> T after(String label, Class<T> type) {
        List<View> all = new ArrayList<>();
        flatten(((MuiScreen) client.field_1755).getContentView(), all);
        // indexOf locates the label's view in the flattened list, and the search starts right
        // after it.
        int at = all.indexOf(find(((MuiScreen) client.field_1755).getContentView(), TextView.class, t -> label.contentEquals(t.getText())));
        return all.subList(at + 1, all.size()).stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** Types the text into the field under the label and ends editing as Enter does. */
    private void edit(String label, String text) {
        EditText field = after(label, EditText.class);
        field.setText(text);
        // onEditorAction ends the edit, and that is when the GUI applies the typed text.
        field.onEditorAction(0);
        settle();
    }

    private static void flatten(View view, List<View> out) {
        out.add(view);
        // Walks depth-first with each parent before its children, the same order find uses.
        if (view instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) flatten(g.getChildAt(i), out);
        }
    }

    private void reopenAndClick(String label) {
        GuiScreenOpener.open();
        click(label);
    }

    private void key(int keyCode) {
        // Sends the key code with scan code and modifiers both 0, then settles.
        client.field_1755.method_25404(keyCode, 0, 0);
        settle();
    }

    private List<class_4185> buttons() {
        return client.field_1755.method_25396().stream()
                .filter(c -> c instanceof class_4185).map(c -> (class_4185) c).toList();
    }

    private List<String> buttonLabels() {
        return buttons().stream().map(b -> b.method_25369().getString()).toList();
    }

    private void pressButton(String label) {
        // Presses the first button with the label. On failure it lists the labels that are
        // present.
        buttons().stream().filter(b -> b.method_25369().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError(label + " not in " + buttonLabels())).method_25306();
        settle();
    }

    private List<class_332.Op> render() {
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0);
        // Keeps only text ops, in draw order.
        return context.ops.stream().filter(op -> op.kind().equals("text")).toList();
    }

    private List<String> drawnTexts() {
        return render().stream().map(class_332.Op::text).toList();
    }

    /** Clicks where the open screen last draws this text (list cells are drawn after widgets). */
    private void clickDrawnText(String text) {
        class_332.Op op = render().stream().filter(o -> o.text().equals(text)).reduce((a, b) -> b)
                .orElseThrow(() -> new AssertionError(text + " not in " + drawnTexts()));
        // Clicks one pixel inside the top-left corner of the text's op.
        client.field_1755.method_25402(op.x1() + 1, op.y1() + 1, 0);
        settle();
    }

    /** Filters an item picker down to one item and clicks it. */
    private void pick(String path) {
        class_342 search = (class_342) client.field_1755.method_25396().stream()
                .filter(c -> c instanceof class_342).findFirst().orElseThrow();
        // The search field draws the query too, so clickDrawnText takes the last match drawn,
        // which is the list's.
        search.method_1852(path);
        clickDrawnText(path);
    }

    private static List<String> texts(View view, List<String> out) {
        // ModernUI Buttons are TextViews, so their labels are collected along with plain text.
        if (view instanceof TextView t) out.add(t.getText().toString());
        if (view instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
        return out;
    }

    private static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> test) {
        // Returns the first match in depth-first order, or null when nothing matches.
        if (type.isInstance(view) && test.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
