/*
 * Lists the item texture overrides held by an item change feature, eight rows at a time. Each row
 * shows the item's target, a preview of any custom texture and a Remove button. Render and click
 * both rebuild the id list from the feature's override map keys and walk it from listScrollOffset,
 * a row index, in 40-pixel rows, so a click resolves to the row drawn there as long as the map's
 * order holds. Remove deletes the override, saves the config and applies any pending resource
 * reload. When onSelect is given, clicking the left part of a row returns to the parent and
 * reports that item id; Back returns without a choice.
 */
package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.ItemChangeFeature;
import csr.mod.util.CustomTextureLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Central panel listing overridden items: Item -> target (Custom texture, Model path, or Vanilla).
 * With a selection callback, clicking a row selects that item. Remove = clear override.
 */
public class OverriddenItemsListScreen extends class_437 {

    private final class_437 parent;
    private final ItemChangeFeature feature;
    /**
     * Optional; when it is null, rows are not selectable and only Remove reacts to clicks.
     */
    private final Consumer<String> onSelect;
    /**
     * Runs after the parent is shown, both from Back and from a row selection; on a selection it
     * runs before onSelect.
     */
    private final Runnable afterReturn;

    private static final int PANEL_WIDTH = 480;
    private static final int PANEL_HEIGHT = 420;
    private static final int ROW_HEIGHT = 40;
    /**
     * Rows per page; listBottom lies 8 * 40 = 320 pixels below listTop.
     */
    private static final int MAX_VISIBLE_ROWS = 8;
    private static final int CUSTOM_PREVIEW_SIZE = 24;

    private int panelLeft, panelTop, listTop, listBottom;
    /**
     * Index of the first visible override, not a pixel offset; it is kept between 0 and size - 8.
     */
    private int listScrollOffset = 0;

    /**
     * ARGB: a nearly opaque dark panel drawn over a black dim of the whole screen at alpha 0x60.
     */
    private static final int PANEL_BG = 0xF01A1A1A;
    private static final int DIM_BG = 0x60000000;

    public OverriddenItemsListScreen(class_437 parent, ItemChangeFeature feature) {
        this(parent, feature, null, null);
    }

    public OverriddenItemsListScreen(class_437 parent, ItemChangeFeature feature, Consumer<String> onSelect, Runnable afterReturn) {
        super(class_2561.method_43470("Overridden items"));
        this.parent = parent;
        // The passed feature is replaced by the instance registered under its name in
        // FeatureManager. That lookup may return null, and render and click then behave as if
        // there were no feature.
        this.feature = feature != null ? (ItemChangeFeature) FeatureManager.getInstance().getFeature(feature.getName()) : null;
        this.onSelect = onSelect;
        this.afterReturn = afterReturn;
    }

    /**
     * Strips only "minecraft:". It is used for both item ids and model sources, and returns "?"
     * for null or empty, so a missing model source shows as "? (Model)".
     */
    private static String shortName(String id) {
		if (id == null || id.isEmpty()) {
			return "?";
		}
		if (id.startsWith("minecraft:")) {
			return id.substring(10);
		}
		return id;
    }

    @Override
    protected void method_25426() {
        if (this.field_22787 == null) return;

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        panelLeft = centerX - PANEL_WIDTH / 2;
        panelTop = centerY - PANEL_HEIGHT / 2;
        // Rows start 56 pixels below the panel top, under the title, the Back button and the hint
        // line.
        listTop = panelTop + 56;
        listBottom = listTop + MAX_VISIBLE_ROWS * ROW_HEIGHT;

        // Back reopens the parent and then runs afterReturn.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), btn -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
            if (afterReturn != null) {
                afterReturn.run();
            }
        })
                .method_46434(panelLeft + 20, panelTop + 12, 80, 22)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dims the whole screen and then draws the panel; the superclass draw runs last so the
        // Back button ends up on top.
        context.method_25294(0, 0, this.field_22789, this.field_22790, DIM_BG);
        context.method_25294(panelLeft, panelTop, panelLeft + PANEL_WIDTH, panelTop + PANEL_HEIGHT, PANEL_BG);

        context.method_25300(field_22787.field_1772, "Overridden items", this.field_22789 / 2, panelTop + 8, 0xFFFFFF);
        String hint = onSelect != null ? "Click row to select. On/Off = override active. Remove = clear." : "On/Off = override active for that item. Remove = clear override.";
        context.method_25303(field_22787.field_1772, hint, panelLeft + 20, panelTop + 42, 0xB0B0B0);

        // With no feature, only the frame, title, hint and Back button are drawn.
        if (feature == null) {
            super.method_25394(context, mouseX, mouseY, delta);
            return;
        }

        Map<String, String> overridesMap = feature.getItemTextureOverrides();
        // The order comes from the map's key set; the click handler rebuilds the list the same
        // way, so both must see the same order.
        List<String> itemIds = new ArrayList<>(overridesMap.keySet());

        if (itemIds.isEmpty()) {
            context.method_25300(field_22787.field_1772, "No overrides yet.", this.field_22789 / 2, listTop + 40, 0xA0A0A0);
            context.method_25300(field_22787.field_1772, "Use Item Change settings to add overrides.", this.field_22789 / 2, listTop + 56, 0x808080);
        } else {
            int rowY = listTop;
            int textLeft = panelLeft + 12;
            // Starts at listScrollOffset and stops after eight rows or at the end of the list.
            for (int i = listScrollOffset; i < itemIds.size() && (rowY - listTop) < MAX_VISIBLE_ROWS * ROW_HEIGHT; i++) {
                String itemId = itemIds.get(i);
                String textureId = feature.getItemTexture(itemId);
				boolean useModel = feature.isItemUsingModelMode(itemId);
				String modelSource = feature.getItemModelSource(itemId);
				// Model mode takes precedence over the texture and shows the model source.
				// Otherwise "default" reads "Vanilla" and any other value reads "Custom: " plus
				// the texture id; for example, an entry "minecraft:stick" with texture "default"
				// reads "stick → Vanilla".
				String repl = useModel ? (shortName(modelSource) + " (Model)")
						: ("default".equals(textureId) ? "Vanilla" : ("Custom: " + textureId));
                int lineLeft = textLeft;
				// A preview is drawn whenever a real texture id is set, even in model mode, and
				// the text is then shifted right by 24 + 6 = 30 pixels.
				if (textureId != null && !textureId.isEmpty() && !"default".equals(textureId)) {
					class_2960 texId = CustomTextureLoader.getOrLoadForPreview(textureId);
					int previewX = textLeft;
					int previewY = rowY + 8;
					context.method_25294(previewX, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF2A2A2A);
					if (texId != null) {
						int[] dims = CustomTextureLoader.getDimensions(texId);
						// Unknown or zero dimensions fall back to 256, and the full tw × th
						// texture is scaled into the 24 × 24 square.
						int tw = (dims != null && dims[0] > 0) ? dims[0] : 256;
						int th = (dims != null && dims[1] > 0) ? dims[1] : 256;
						context.method_25293(texId, previewX, previewY, CUSTOM_PREVIEW_SIZE, CUSTOM_PREVIEW_SIZE,
								0.0F, 0.0F, tw, th, tw, th);
					}
					// A one-pixel border on all four edges, drawn after the texture so that it
					// frames it.
					context.method_25294(previewX, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + 1, 0xFF505050);
					context.method_25294(previewX, previewY + CUSTOM_PREVIEW_SIZE - 1, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
					context.method_25294(previewX, previewY, previewX + 1, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
					context.method_25294(previewX + CUSTOM_PREVIEW_SIZE - 1, previewY, previewX + CUSTOM_PREVIEW_SIZE, previewY + CUSTOM_PREVIEW_SIZE, 0xFF505050);
					lineLeft = textLeft + CUSTOM_PREVIEW_SIZE + 6;
				}
				String line = shortName(itemId) + " \u2192 " + repl;
                // The text width limit is 390 pixels, or 360 with a preview; longer lines are cut
                // to 6 pixels less than the limit and given "..".
                int maxW = 390 - (lineLeft - textLeft);
				if (field_22787.field_1772.method_1727(line) > maxW) {
					line = field_22787.field_1772.method_27523(line, maxW - 6) + "..";
				}
				context.method_25303(field_22787.field_1772, line, lineLeft, rowY + 12, 0xFFFFFF);

                // Remove sits 72 pixels in from the panel's right edge and is 60 wide. Its hover
                // highlight is inset 4 pixels at top and bottom, while clicks count over the full
                // 40-pixel row height.
                int delX = panelLeft + PANEL_WIDTH - 72;
                boolean delHover = mouseX >= delX && mouseX < delX + 60 && mouseY >= rowY + 4 && mouseY < rowY + ROW_HEIGHT - 4;
                context.method_25294(delX, rowY + 4, delX + 60, rowY + ROW_HEIGHT - 4, delHover ? 0x80B71C1C : 0x60B71C1C);
                context.method_25300(field_22787.field_1772, "Remove", delX + 30, rowY + 14, 0xFFFFFF);
                rowY += ROW_HEIGHT;
            }
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && feature != null) {
            // The feature is looked up again by name on every click rather than taken from the
            // field.
            ItemChangeFeature f = (ItemChangeFeature) FeatureManager.getInstance().getFeature(feature.getName());
            if (f != null) {
				List<String> itemIds = new ArrayList<>(f.getItemTextureOverrides().keySet());
                int rowY = listTop;
                for (int i = listScrollOffset; i < itemIds.size() && (rowY - listTop) < MAX_VISIBLE_ROWS * ROW_HEIGHT; i++) {
                    String itemId = itemIds.get(i);
                    // Remove is tested before selection. The selection area ends at panelLeft +
                    // 400, 8 pixels left of the button at panelLeft + 408, so the two never
                    // overlap.
                    int delX = panelLeft + PANEL_WIDTH - 72;
                    if (mouseX >= delX && mouseX < delX + 60 && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT) {
                        // Remove only this override
                        f.removeItem(itemId);
                        // The offset is clamped to the shorter list, so the rows left stay in view.
                        listScrollOffset = Math.max(0, Math.min(listScrollOffset, f.getItemTextureOverrides().size() - MAX_VISIBLE_ROWS));
                        // Example: with 10 overrides at offset 2, removal leaves 9, so the offset
                        // becomes min(2, 9 - 8) = 1.
                        ConfigManager.saveConfig();
                        // Apply the change right away if a resource reload is pending
                        f.flushPendingResourceReloadIfNeeded();
                        return true;
                    }
                    if (onSelect != null) {
                        if (mouseX >= panelLeft + 8 && mouseX < panelLeft + PANEL_WIDTH - 80 && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT) {
                            // Selection needs a client; without one the click is still consumed.
                            // The parent is shown and afterReturn runs before onSelect gets the
                            // id, so any screen that onSelect opens replaces the parent.
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(parent);
                                if (afterReturn != null) {
                                    afterReturn.run();
                                }
                                onSelect.accept(itemId);
                            }
                            return true;
                        }
                    }
                    rowY += ROW_HEIGHT;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
	public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (feature != null && mouseX >= panelLeft && mouseX <= panelLeft + PANEL_WIDTH && mouseY >= listTop && mouseY <= listBottom) {
            // Scrolling moves whole rows because amount is truncated to an int: a step of 1 moves
            // one row and fractions below 1 move none. With 11 overrides, maxScroll is 3.
            int maxScroll = Math.max(0, feature.getItemTextureOverrides().size() - MAX_VISIBLE_ROWS);
            listScrollOffset = Math.max(0, Math.min(maxScroll, listScrollOffset - (int) amount));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25421() {
        // The game is not paused while the list is open.
        return false;
    }
}
