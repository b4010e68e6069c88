/*
 * Builds a centered settings panel that lists the item overrides held by an ItemChangeFeature and
 * offers a form to add one, with a Remove area on each row. All form choices (item, replacement,
 * mode, custom texture, on/off) live in final fields, so every change builds a new
 * ItemChangeSettingsScreen carrying the updated values and passes it to method_1507 of
 * field_22787, always with the original parent so Back skips any pickers. method_25426 computes
 * the layout fields that method_25394, method_25402 and method_25401 then read, and the last three
 * must agree on row geometry. Adding or removing an override writes to the feature, saves via
 * ConfigManager and then calls flushPendingResourceReloadIfNeeded, in that order.
 */
package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.ItemChangeFeature;
import csr.mod.util.CustomItemsFolder;
import csr.mod.util.CustomTextureLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Item Change: list of overridden items, Add form, Add Item. Back button.
 */
public class ItemChangeSettingsScreen extends class_437 {

    private final class_437 parent;
    private final ItemChangeFeature feature;
    private final String selectedItem;
    private final String selectedReplacement;
    /**
     * True only when the mode passed in was exactly 0; addOverride stores it as the model-mode
     * flag.
     */
    private final boolean useModel;
    /** Replacement mode: 0=Model, 1=Vanilla, 2=Custom. */
    private final int replacementMode;
    /**
     * Null whenever no texture was chosen; the constructor turns an empty string into null, so
     * later checks need only test for null.
     */
    private final String selectedCustomTexture;
    /** Whether the custom texture is on. */
    private final boolean customItemOn;

    private static final int PANEL_WIDTH = 420;
    private static final int PANEL_HEIGHT = 560;
    private static final int ROW_HEIGHT = 36;
    private static final int LIST_MAX_ROWS = 6;

    /**
     * These layout fields stay 0 until method_25426 runs; rendering, clicking and scrolling all
     * read them.
     */
    private int panelLeft;
    private int panelTop;
    private int listTop;
    private int listBottom;
    private int addSectionTop;
    private int backButtonTop;
    /**
     * Index of the first override row shown. Each change of choice builds a new instance, so the
     * scroll position starts at 0 again after every such change.
     */
    private int listScrollOffset = 0;
    private static final int CUSTOM_PREVIEW_SIZE = 24;

    public ItemChangeSettingsScreen(class_437 parent, ItemChangeFeature feature,
                                    String selectedItem, String selectedReplacement, boolean useModel) {
        // Maps the boolean to mode 0 or 1, with no custom texture and custom on.
        this(parent, feature, selectedItem, selectedReplacement, useModel ? 0 : 1, null, true);
    }

    /** Model/vanilla mode, or custom mode when a custom texture is given; custom on by default. */
    public ItemChangeSettingsScreen(class_437 parent, ItemChangeFeature feature,
                                    String selectedItem, String selectedReplacement, boolean useModel, String selectedCustomTexture) {
        // A non-empty texture name wins over useModel: ("a", "b", true, "x.png") gives mode 2,
        // while ("a", "b", true, "") gives mode 0.
        this(parent, feature, selectedItem, selectedReplacement, (selectedCustomTexture != null && !selectedCustomTexture.isEmpty()) ? 2 : (useModel ? 0 : 1),
                selectedCustomTexture, true);
    }

    /** Custom mode when useCustomReplacement is set, otherwise model/vanilla; custom on by default. */
    public ItemChangeSettingsScreen(class_437 parent, ItemChangeFeature feature,
                                    String selectedItem, String selectedReplacement, boolean useModel,
                                    boolean useCustomReplacement, String selectedCustomTexture) {
        this(parent, feature, selectedItem, selectedReplacement, useCustomReplacement ? 2 : (useModel ? 0 : 1),
                selectedCustomTexture, true);
    }

    /** @param replacementMode 0=Model, 1=Vanilla, 2=Custom. */
    public ItemChangeSettingsScreen(class_437 parent, ItemChangeFeature feature,
                                    String selectedItem, String selectedReplacement, int replacementMode,
                                    String selectedCustomTexture, boolean customItemOn) {
        super(class_2561.method_43470("Item Change"));
        this.parent = parent;
        // Looks the feature up again by name in FeatureManager, so the screen works on the
        // instance registered there; a null argument leaves feature null and the screen shows only
        // Back and the title.
        this.feature = feature != null ? (ItemChangeFeature) FeatureManager.getInstance().getFeature(feature.getName()) : null;
        this.selectedItem = selectedItem;
        this.selectedReplacement = selectedReplacement;
        this.useModel = (replacementMode == 0);
        // Clamps out-of-range modes: -1 becomes 0 and 5 becomes 2.
        this.replacementMode = Math.max(0, Math.min(2, replacementMode));
        this.selectedCustomTexture = (selectedCustomTexture != null && !selectedCustomTexture.isEmpty()) ? selectedCustomTexture : null;
        this.customItemOn = customItemOn;
    }

    /**
     * Returns "?" for null or empty ids and strips a leading "minecraft:", so
     * "minecraft:diamond_sword" becomes "diamond_sword" while "othermod:gem" is unchanged.
     */
    private static String shortName(String id) {
        if (id == null || id.isEmpty()) return "?";
        if (id.startsWith("minecraft:")) return id.substring("minecraft:".length());
        return id;
    }

    @Override
    protected void method_25426() {
        // Without field_22787 no widgets are added, not even Back.
        if (this.field_22787 == null) return;
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        this.panelLeft = centerX - PANEL_WIDTH / 2;
        this.panelTop = centerY - PANEL_HEIGHT / 2;

        // Relative to panelTop the list spans +60 to +276 (6 rows of 36), the add section starts
        // at +296 and Back sits at +28, above the list header.
        this.listTop = panelTop + 60;
        this.listBottom = listTop + LIST_MAX_ROWS * ROW_HEIGHT;
        this.addSectionTop = listBottom + 20;
        this.backButtonTop = panelTop + 28;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> {
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
        }).method_46434(panelLeft + 20, backButtonTop, 80, 20).method_46431());

        // With no feature only the Back button exists; everything below needs it.
        if (feature == null) return;

        // btnW is 380 for the 420-wide panel, leaving a 20-pixel margin on each side.
        int btnW = PANEL_WIDTH - 40;
        int btnH = 20;
        int left = panelLeft + 20;
        int y = addSectionTop;

        // Button to open the list of overrides
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Manage overrides"), b -> {
            if (this.field_22787 != null) this.field_22787.method_1507(new OverriddenItemsListScreen(this, feature));
        }).method_46434(left + btnW - 140, listTop - 28, 130, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Add item (pick from list)"), b -> openItemPicker())
                .method_46434(left, y, btnW, 24).method_46431());
        // The steps of 32 and 24 put the item button and the mode buttons at y - 2, that is
        // addSectionTop + 30 and + 54, level with the "Item" and "Item replacement" labels drawn
        // in method_25394.
        y += 32;
        String itemLabel = selectedItem != null ? shortName(selectedItem) : "Select item";
        this.method_37063(class_4185.method_46430(class_2561.method_43470(itemLabel), b -> openItemPicker())
                .method_46434(left + 100, y - 2, btnW - 100, btnH).method_46431());
        y += 24;
        // Model | Vanilla | Custom as three buttons, side by side
        int modeButtonWidth = (btnW - 16) / 3;
        // The active mode is shown in brackets and clicking it does nothing; switching to Model or
        // Vanilla drops the custom texture, while switching to Custom keeps it.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(replacementMode == 0 ? "[Model]" : "Model"), b -> {
            if (this.field_22787 != null && replacementMode != 0)
                this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, feature, selectedItem, selectedReplacement, 0, null, customItemOn));
        }).method_46434(left, y - 2, modeButtonWidth, btnH).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(replacementMode == 1 ? "[Vanilla]" : "Vanilla"), b -> {
            if (this.field_22787 != null && replacementMode != 1)
                this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, feature, selectedItem, selectedReplacement, 1, null, customItemOn));
        }).method_46434(left + modeButtonWidth + 4, y - 2, modeButtonWidth, btnH).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(replacementMode == 2 ? "[Custom]" : "Custom"), b -> {
            if (this.field_22787 != null && replacementMode != 2)
                this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, feature, selectedItem, selectedReplacement, 2, selectedCustomTexture, customItemOn));
        }).method_46434(left + (modeButtonWidth + 4) * 2, y - 2, modeButtonWidth, btnH).method_46431());
        y += 24;
        // Custom = custom texture picker, model/vanilla = replacement model picker
        if (replacementMode == 0 || replacementMode == 1) {
            String replLabel = selectedReplacement != null ? shortName(selectedReplacement) : "Select replacement";
            this.method_37063(class_4185.method_46430(class_2561.method_43470(replLabel), b -> openModelPicker())
                    .method_46434(left, y, btnW, btnH).method_46431());
        } else {
            String customLabel = selectedCustomTexture != null ? selectedCustomTexture : "Select custom texture";
            // Long names are cut to 19 characters plus "..." so the label fits beside the preview
            // and the On/Off button.
            if (customLabel.length() > 22) customLabel = customLabel.substring(0, 19) + "...";
            // The texture button is 380 - 90 - 24 - 8 = 258 wide, ending at left + 258; the
            // preview drawn in method_25394 fills left + 266 to left + 290 and the On/Off button
            // starts at left + 294.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(customLabel), b -> openCustomTexturePicker())
                    .method_46434(left, y, btnW - 90 - CUSTOM_PREVIEW_SIZE - 8, btnH).method_46431());
            // On/Off button for custom item texture
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Custom: " + (customItemOn ? "On" : "Off")), b -> {
                if (this.field_22787 != null) {
                    // Toggling rebuilds the screen in Custom mode with customItemOn flipped and
                    // all other choices kept.
                    this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, feature, selectedItem, selectedReplacement, 2, selectedCustomTexture, !customItemOn));
                }
            }).method_46434(left + btnW - 86, y, 86, btnH).method_46431());
        }
        y += 26;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Add own Items"), b -> openCustomItemsFolder())
                .method_46434(left, y, btnW, btnH).method_46431());
        y += 26;
        // This last button spans addSectionTop + 132 to + 152, that is panelTop + 428 to + 448,
        // inside the 560-high panel.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Add override"), b -> addOverride())
                .method_46434(left, y, btnW, btnH).method_46431());
    }

    /** Open the CustomItems folder in the OS file manager. Runs on the main thread. */
    private void openCustomItemsFolder() {
        if (this.field_22787 == null) return;
        // The work is queued through field_22787.execute; every exception is swallowed, so a
        // failure shows nothing to the user.
        this.field_22787.execute(() -> {
            try {
                CustomItemsFolder.ensureFolderExists();
                File dir = CustomItemsFolder.getCustomItemsDir().toFile();
                // Stops quietly if the folder is still not a directory after ensureFolderExists.
                if (!dir.exists() || !dir.isDirectory()) return;
                String path = dir.getAbsolutePath();
                boolean opened = false;
                // Windows: explorer.exe to open folder
                if (System.getProperty("os.name", "").toLowerCase(java.util.Locale.ROOT).contains("win")) {
                    try {
                        new ProcessBuilder("explorer.exe", path).start();
                        // opened only records that explorer.exe was started without an exception,
                        // not that a window appeared.
                        opened = true;
                    } catch (Exception ignored) { }
                }
                // Fallback to AWT Desktop (macOS/Linux and fallback on Windows)
                if (!opened && java.awt.Desktop.isDesktopSupported()) {
                    try {
                        if (java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)) {
                            java.awt.Desktop.getDesktop().open(dir);
                        }
                    } catch (Exception ignored) { }
                }
            } catch (Exception ignored) { }
        });
    }

    private void openCustomTexturePicker() {
        if (this.field_22787 == null) return;
        // The callback returns to a fresh screen in Custom mode with the chosen filename; a null
        // filename skips the reload and stays null in the new screen.
        this.field_22787.method_1507(new CustomItemPickerScreen(this, filename -> {
            if (filename != null)
                CustomTextureLoader.reload(filename);
            if (this.field_22787 != null)
                this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, feature, selectedItem, selectedReplacement, 2, filename, customItemOn));
        }));
    }

    private void openItemPicker() {
        if (this.field_22787 == null) return;
        // Keeps the current mode, replacement and texture; only the item id changes.
        this.field_22787.method_1507(new ItemSelectScreen(this, "Select item to change", id -> {
            if (this.field_22787 != null)
                this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, feature, id, selectedReplacement, replacementMode, selectedCustomTexture, customItemOn));
        }));
    }

    private void openModelPicker() {
        if (this.field_22787 == null) return;
        // A new replacement clears the custom texture, since the replacement is used only in Model
        // or Vanilla mode.
        this.field_22787.method_1507(new ItemSelectScreen(this, "Select replacement", id -> {
            if (this.field_22787 != null)
                this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, feature, selectedItem, id, replacementMode, null, customItemOn));
        }));
    }

    private void addOverride() {
        // Nothing happens until an item is picked.
        if (this.field_22787 == null || selectedItem == null) return;
        // Fetches the feature by name again so the write goes to the instance FeatureManager
        // currently holds.
        ItemChangeFeature f = feature != null ? (ItemChangeFeature) FeatureManager.getInstance().getFeature(feature.getName()) : null;
        if (f == null) return;
        // A custom override needs Custom mode, customItemOn and a chosen texture; in Custom mode
        // without both of the last two, neither branch runs and the click does nothing.
        if (replacementMode == 2 && customItemOn && selectedCustomTexture != null) {
            // Customized item = On + custom selected
            f.setItemTexture(selectedItem, selectedCustomTexture);
            // Clearing the model source and model mode makes the list show this entry as "Custom:
            // " plus the texture name.
            f.setItemModelSource(selectedItem, null);
            f.setItemUsingModelMode(selectedItem, false);
            f.setItemTextureOn(selectedItem, true);
            // Saving comes before the flush, and the form is then reset to a blank Vanilla form
            // with custom on.
            ConfigManager.saveConfig();
            f.flushPendingResourceReloadIfNeeded();
            this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, f, null, null, 1, null, true));
            return;
        }
        if (replacementMode == 0 || replacementMode == 1) {
            if (selectedReplacement == null) return;
            // "default" is the texture value the list shows as Vanilla; with model mode on the row
            // instead shows the replacement, so item "minecraft:stick" with replacement
            // "minecraft:blaze_rod" in mode 0 reads "blaze_rod (Model)".
            f.setItemTexture(selectedItem, "default");
            f.setItemModelSource(selectedItem, selectedReplacement);
            // useModel is true only for mode 0, so mode 1 stores an override with model mode off.
            f.setItemUsingModelMode(selectedItem, useModel);
            ConfigManager.saveConfig();
            f.flushPendingResourceReloadIfNeeded();
            this.field_22787.method_1507(new ItemChangeSettingsScreen(parent, f, null, null, 1, null, true));
        }
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTicks) {
        gfx.method_25294(0, 0, this.field_22789, this.field_22790, 0x60000000);
        int alpha = 240;
        // Alpha 240 goes into the top byte above the RGB value 0x202020.
        int panelBg = (alpha << 24) | 0x202020;
        gfx.method_25294(panelLeft, panelTop, panelLeft + PANEL_WIDTH, panelTop + PANEL_HEIGHT, panelBg);

        gfx.method_25300(this.field_22787.field_1772, "Item Change", this.field_22789 / 2, panelTop + 8, 0xFFFFFF);

        // Without a feature only the backdrop, panel and title are drawn.
        if (feature == null) {
            super.method_25394(gfx, mouseX, mouseY, partialTicks);
            return;
        }

        gfx.method_25303(this.field_22787.field_1772, "Your changed items", panelLeft + 20, listTop - 12, 0xB0B0B0);

        // List rows: custom texture preview, item name, replacement line, remove button
        List<String> itemIds = new ArrayList<>(feature.getItemTextureOverrides().keySet());
        // Rows follow the key order of getItemTextureOverrides(); method_25402 rebuilds the same
        // list to find which row was hit, so both must see the same order.
        int rowY = listTop;
        int textLeft = panelLeft + 12;
        // Draws from listScrollOffset while the row offset stays below 216, so at most 6 rows
        // appear: with 10 overrides and offset 3, rows 3 to 8 are shown.
        for (int i = listScrollOffset; i < itemIds.size() && (rowY - listTop) < LIST_MAX_ROWS * ROW_HEIGHT; rowY += ROW_HEIGHT, i++) {
            String itemId = itemIds.get(i);
            String itemName = shortName(itemId);
            String textureId = feature.getItemTexture(itemId);
            boolean useModelMode = feature.isItemUsingModelMode(itemId);
            String modelSource = feature.getItemModelSource(itemId);
            String repl;
            // Model mode is checked first, so a model override shows its source even if its
            // texture id is not "default".
            if (useModelMode) {
                repl = shortName(modelSource) + " (Model)";
            } else if ("default".equals(textureId)) {
                repl = "Vanilla";
            } else {
                repl = "Custom: " + textureId;
            }
            int nameLeft = textLeft;
            // A preview is drawn only for a non-empty texture id other than "default"; the text
            // then moves right by 24 + 6 = 30 pixels.
            if (textureId != null && !textureId.isEmpty() && !"default".equals(textureId)) {
                class_2960 texId = CustomTextureLoader.getOrLoadForPreview(textureId);
                int previewX = textLeft;
                int previewY = rowY + 6;
                gfx.method_25294(previewX, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF2A2A2A);
                if (texId != null) {
                    int[] dims = CustomTextureLoader.getDimensions(texId);
                    // A missing or non-positive dimension falls back to 256; the full width and
                    // height are passed as both region and texture size.
                    int tw = (dims != null && dims[0] > 0) ? dims[0] : 256;
                    int th = (dims != null && dims[1] > 0) ? dims[1] : 256;
                    gfx.method_25293(texId, previewX, previewY, CUSTOM_PREVIEW_SIZE, CUSTOM_PREVIEW_SIZE, 0.0F, 0.0F, tw, th, tw, th);
                }
                // Four 1-pixel strips drawn after the image frame its top, bottom, left and right
                // edges.
                gfx.method_25294(previewX, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + 1, 0xFF505050);
                gfx.method_25294(previewX, previewY + CUSTOM_PREVIEW_SIZE - 1, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
                gfx.method_25294(previewX, previewY, previewX + 1, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
                gfx.method_25294(previewX + CUSTOM_PREVIEW_SIZE - 1, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
                nameLeft = textLeft + CUSTOM_PREVIEW_SIZE + 6;
            }
            gfx.method_25303(this.field_22787.field_1772, itemName, nameLeft, rowY + 2, 0xFFFFFF);
            String subLine = itemName + ": " + repl;
            // The replacement line may use 330 pixels, or 300 beside a preview, keeping clear of
            // the Remove area; when wider it is cut with method_27523 to 6 pixels less and ".." is
            // appended.
            int maxW = PANEL_WIDTH - 90 - (nameLeft - textLeft);
            if (this.field_22787.field_1772.method_1727(subLine) > maxW)
                subLine = this.field_22787.field_1772.method_27523(subLine, maxW - 6) + "..";
            gfx.method_25303(this.field_22787.field_1772, subLine, nameLeft, rowY + 14, 0xA0A0A0);
            int removeWidth = 46;
            // The Remove area is a drawn rectangle, not a widget: 46 wide at panelLeft + 362 and a
            // full row high. method_25402 hit-tests it with the same numbers.
            int delX = panelLeft + PANEL_WIDTH - removeWidth - 12;
            boolean delHover = mouseX >= delX && mouseX < delX + removeWidth && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT;
            gfx.method_25294(delX, rowY, delX + removeWidth, rowY + ROW_HEIGHT, delHover ? 0x60FF4444 : 0x40CC3333);
            gfx.method_25300(this.field_22787.field_1772, "Remove", delX + removeWidth / 2, rowY + 14, 0xFFFFFF);
        }

        gfx.method_25303(this.field_22787.field_1772, "Item", panelLeft + 20, addSectionTop + 30, 0xB0B0B0);
        gfx.method_25303(this.field_22787.field_1772, "Item replacement", panelLeft + 20, addSectionTop + 54, 0xB0B0B0);
        // Previews the texture being chosen in the add form, only in Custom mode with a texture
        // set.
        if (replacementMode == 2 && selectedCustomTexture != null && !selectedCustomTexture.isEmpty()) {
            class_2960 texId = CustomTextureLoader.getOrLoadForPreview(selectedCustomTexture);
            // Between the custom texture button and the On/Off button, so neither covers it.
            int previewX = panelLeft + PANEL_WIDTH - 20 - 86 - 4 - CUSTOM_PREVIEW_SIZE;
            // addSectionTop + 78 puts the 24-pixel preview 2 pixels above and below the 20-high
            // replacement row at addSectionTop + 80.
            int previewY = addSectionTop + 30 + 24 + 24;
            gfx.method_25294(previewX, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF2A2A2A);
            if (texId != null) {
                int[] dims = CustomTextureLoader.getDimensions(texId);
                int tw = (dims != null && dims[0] > 0) ? dims[0] : 256;
                int th = (dims != null && dims[1] > 0) ? dims[1] : 256;
                gfx.method_25293(texId, previewX, previewY, CUSTOM_PREVIEW_SIZE, CUSTOM_PREVIEW_SIZE, 0.0F, 0.0F, tw, th, tw, th);
            }
            gfx.method_25294(previewX, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + 1, 0xFF505050);
            gfx.method_25294(previewX, previewY + CUSTOM_PREVIEW_SIZE - 1, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
            gfx.method_25294(previewX, previewY, previewX + 1, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
            gfx.method_25294(previewX + CUSTOM_PREVIEW_SIZE - 1, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
        }

        // super draws the widgets last, over the panel and list.
        super.method_25394(gfx, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 can remove an override.
        if (button == 0 && feature != null) {
            ItemChangeFeature f = (ItemChangeFeature) FeatureManager.getInstance().getFeature(feature.getName());
            if (f != null) {
                // Rebuilds the row list and geometry exactly as method_25394 does, so the hit row
                // matches what was drawn.
                List<String> itemIds = new ArrayList<>(f.getItemTextureOverrides().keySet());
                int rowY = listTop;
                for (int i = listScrollOffset; i < itemIds.size() && (rowY - listTop) < LIST_MAX_ROWS * ROW_HEIGHT; rowY += ROW_HEIGHT, i++) {
                    int removeWidth = 46;
                    int delX = panelLeft + PANEL_WIDTH - removeWidth - 12;
                    if (mouseX >= delX && mouseX < delX + removeWidth && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT) {
                        // After removal the config is saved and the flush runs; returning true
                        // skips the super call.
                        f.removeItem(itemIds.get(i));
                        ConfigManager.saveConfig();
                        f.flushPendingResourceReloadIfNeeded();
                        return true;
                    }
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Scrolling applies only when the pointer is over the list area.
        if (feature != null && mouseX >= panelLeft && mouseX <= panelLeft + PANEL_WIDTH && mouseY >= listTop && mouseY <= listBottom) {
            // With 10 overrides offsets run 0 to 4; an amount of -1 moves the offset from 0 to 1
            // and a positive amount moves it back. The int cast drops fractions, so an amount of
            // 0.5 does not scroll.
            int maxScroll = Math.max(0, feature.getItemTextureOverrides().size() - LIST_MAX_ROWS);
            listScrollOffset = Math.max(0, Math.min(maxScroll, listScrollOffset - (int) amount));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
