/*
 * Shows a centered panel listing every item registered under the "minecraft" namespace by its
 * path, filtered by a search box, and adds a clicked path to the drop settings' custom items. The
 * constructor collects and sorts the paths once. Init lays out the panel and wires the search
 * field to filterList, which rebuilds filteredPaths and resets scrolling. Render, click and scroll
 * all walk filteredPaths with the same pixel-based scrollOffset and row geometry, so the row drawn
 * under the cursor is the one a click resolves to. Picking an item and pressing ESC both end in
 * closeAndRefresh, which runs onClose and then reopens the parent screen.
 */
package csr.mod.gui;

import csr.mod.ConfigManager;
import csr.mod.features.DropSettingsFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/**
 * Screen that lists all items from the game registry (filterable). Click to add that item as a custom item in settings.
 * Uses same central panel layout as ItemSelectScreen.
 */
public class ItemPickerScreen extends class_437 {

    private final class_437 parent;
    /**
     * Target of a pick: a new path is added here with scale 10 unless it is already present.
     */
    private final DropSettingsFeature dropSettings;
    /** Called when the picker closes (after picking an item or on ESC). */
    private final Runnable onClose;

    /**
     * Every "minecraft" item path, sorted once in the constructor and never changed afterwards;
     * each filter pass copies from it.
     */
    private final List<String> allPaths = new ArrayList<>();
    /**
     * Subset of allPaths that matches the current query, in the same sorted order; filterList
     * clears and refills it in place.
     */
    private List<String> filteredPaths = new ArrayList<>();
    private class_342 searchField;
    /**
     * Pixel offset of the list, not a row index; scrolling keeps it between 0 and maxScroll.
     */
    private int scrollOffset = 0;

    private static final int ROW_HEIGHT = 28;
    private static final int ICON_SIZE = 16;
    private static final int PANEL_WIDTH = 340;
    private static final int PANEL_HEIGHT = 400;
    private static final int SEARCH_BAR_HEIGHT = 24;
    private static final int GAP_BELOW_SEARCH = 24;

    /**
     * List bounds are computed in init and stay 0 until it runs, so before that nothing is drawn
     * and hit-testing finds no row.
     */
    private int listTop, listBottom, listLeft, listRight;
    /**
     * Time init ran; 0 means the screen has not been opened yet, and render then treats the panel
     * as fully faded in.
     */
    private long openTimeMs = 0L;

    public ItemPickerScreen(class_437 parent, DropSettingsFeature dropSettings, Runnable onClose) {
        super(class_2561.method_43470("Pick an item to add"));
        this.parent = parent;
        this.dropSettings = dropSettings;
        this.onClose = onClose;
        // Only ids in the "minecraft" namespace are kept, and only their path part, so render and
        // click rebuild each id as minecraft:path.
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            if ("minecraft".equals(id.method_12836())) {
                allPaths.add(id.method_12832());
            }
        }
        Collections.sort(allPaths);
        filteredPaths = new ArrayList<>(allPaths);
    }

    @Override
    public void method_25393() {
        super.method_25393();
    }

    @Override
    protected void method_25426() {
        // Without a client there is no text renderer for the search field, so layout is skipped
        // and the list bounds stay at 0.
        if (field_22787 == null) {
            return;
        }
        openTimeMs = System.currentTimeMillis();

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        int panelTop = centerY - PANEL_HEIGHT / 2;
        int titleHeight = 22;
        // From the panel top: 22 pixels for the title, a 4-pixel gap, the 24-pixel search bar and
        // a 24-pixel gap. The list therefore starts 74 pixels down and ends 8 above the panel
        // bottom, leaving 318 pixels for rows.
        int searchY = panelTop + titleHeight + 4;
        listTop = searchY + SEARCH_BAR_HEIGHT + GAP_BELOW_SEARCH;
        listBottom = panelTop + PANEL_HEIGHT - 8;

        listLeft = panelLeft + 14;
        listRight = panelLeft + PANEL_WIDTH - 14;

        // The field spans the panel minus a 14-pixel margin on each side, matching listLeft to
        // listRight.
        searchField = new class_342(field_22787.field_1772, listLeft, searchY, PANEL_WIDTH - 28, SEARCH_BAR_HEIGHT, class_2561.method_43470("Search..."));
        searchField.method_47404(class_2561.method_43470("Search items..."));
        searchField.method_1880(128);
        // Each edit refilters the whole list and scrolls it back to the top.
        searchField.method_1863(s -> filterList(s));
        method_37063(searchField);
        // Each init builds a new, empty search field, so the list is reset to show every path from
        // the top.
        filterList("");
    }

    private void filterList(String query) {
        // Matching is a case-insensitive substring test on the path after trimming, and a null or
        // blank query keeps every path; for example " Sword" becomes "sword" and keeps any path
        // that contains it.
        String q = query == null ? "" : query.toLowerCase().trim();
        filteredPaths.clear();
        // The scroll resets so that a shorter result never leaves the view past its end.
        scrollOffset = 0;
        for (String path : allPaths) {
            if (!q.isEmpty() && !path.toLowerCase().contains(q)) {
                continue;
            }
            filteredPaths.add(path);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        int panelTop = centerY - PANEL_HEIGHT / 2;

        // The panel fades in over 180 ms with a quadratic ease-out. At 90 ms t is 0.5, popIn is
        // 0.75 and alpha is (int)(224 * 0.75) = 168, giving 0xA8202020; from 180 ms on alpha stays
        // at 224 (0xE0).
        float popIn = 1.0F;
        if (openTimeMs > 0L) {
            long elapsed = System.currentTimeMillis() - openTimeMs;
            popIn = Math.min(1.0F, elapsed / 180.0F);
            popIn = 1.0F - (1.0F - popIn) * (1.0F - popIn);
        }
        int alpha = ((int) (0xE0 * popIn)) & 0xFF;
        int panelBg = (alpha << 24) | 0x202020;

        context.method_25294(panelLeft, panelTop, panelLeft + PANEL_WIDTH, panelTop + PANEL_HEIGHT, panelBg);
        context.method_27534(field_22787.field_1772, this.field_22785, centerX, panelTop + 8, 0xFFFFFF);

        // The search field is drawn after the panel so that it appears on top of it.
        super.method_25394(context, mouseX, mouseY, delta);

        // Rows lying entirely above listTop are skipped, and the loop stops at the first row whose
        // bottom passes listBottom. As a result, a row partly above the top is still drawn, but a
        // row cut off at the bottom is not.
        int y = listTop - scrollOffset;
		for (String path : filteredPaths) {
			if (y + ROW_HEIGHT < listTop) {
				y += ROW_HEIGHT;
				continue;
			}
			if (y > listBottom || y + ROW_HEIGHT > listBottom) {
				break;
			}
            boolean hover = mouseX >= listLeft && mouseX <= listRight && mouseY >= y && mouseY < y + ROW_HEIGHT;
            if (hover) {
                context.method_25294(listLeft, y, listRight, y + ROW_HEIGHT, 0x40303030);
            }
            // Building or drawing the icon may throw; any Throwable is swallowed so the row still
            // gets its text label. An empty stack draws no icon.
            try {
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_43902("minecraft", path)), 1);
                if (!stack.method_7960()) {
                    int iconX = listLeft + 6;
                    int iconY = y + 6;
                    context.method_51427(stack, iconX, iconY);
                    context.method_51431(field_22787.field_1772, stack, iconX, iconY);
                }
            } catch (Throwable e) {
                // ignore
            }
            // The text starts after the 6-pixel inset, the 16-pixel icon and an 8-pixel gap, at
            // listLeft + 30.
            context.method_25303(field_22787.field_1772, path, listLeft + 6 + ICON_SIZE + 8, y + 10, 0xFFFFFF);
            y += ROW_HEIGHT;
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left clicks are resolved against rows; other buttons go to the superclass and the
        // widgets.
        if (button != 0 || this.field_22787 == null) {
            return super.method_25402(mouseX, mouseY, button);
        }
        // Repeats render's row walk with the same scrollOffset and bounds, so the clicked row is
        // the one drawn under the cursor.
        int y = listTop - scrollOffset;
		for (String path : filteredPaths) {
			if (y + ROW_HEIGHT < listTop) {
				y += ROW_HEIGHT;
				continue;
			}
			if (y > listBottom || y + ROW_HEIGHT > listBottom) {
				break;
			}
			if (mouseX >= listLeft && mouseX <= listRight && mouseY >= y && mouseY < y + ROW_HEIGHT) {
                // An item already in the custom items is left as it is, so picking it again does
                // not reset its scale; either way the picker closes.
                if (!dropSettings.getCustomItems().containsKey(path)) {
                    // New entries start at scale 10, and the config is saved at once.
                    dropSettings.setCustomItemScale(path, 10);
                    ConfigManager.saveConfig();
                }
                closeAndRefresh();
                return true;
            }
            y += ROW_HEIGHT;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
		// Scrolling is handled only while the cursor is over the list; elsewhere it falls through
		// to the superclass.
		if (mouseX >= listLeft && mouseX <= listRight && mouseY >= listTop && mouseY <= listBottom) {
			// Example: 100 matches take 2800 pixels of rows, and with 318 visible maxScroll is
			// 2482. One wheel step (amount 1) moves 28 pixels, one row, and a positive amount
			// lowers the offset.
			int maxScroll = Math.max(0, filteredPaths.size() * ROW_HEIGHT - (listBottom - listTop));
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (amount * ROW_HEIGHT)));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    /** Close picker and return to settings so list refreshes. */
    private void closeAndRefresh() {
        // Notify the caller before returning to the parent screen.
        if (onClose != null) {
            // onClose runs before the parent is shown again, both after a pick and on ESC.
            onClose.run();
        }
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // ESC goes through closeAndRefresh rather than the default close, so onClose runs and the
        // parent is reopened.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            closeAndRefresh();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        // The game is not paused while this screen is open.
        return false;
    }
}
