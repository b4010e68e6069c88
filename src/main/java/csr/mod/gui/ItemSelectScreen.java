/*
 * Shows every registered item, from any namespace, as a four-column grid of icons and short names
 * with a search box, and hands the chosen full id to a callback. The constructor collects and
 * sorts the ids. Init computes the grid geometry and wires the search field to filterList, which
 * rebuilds filteredIds and resets scrolling. Render and click map each index i to column i % 4 and
 * row i / 4 with the same scrollOffset, so a click lands on the cell drawn under it. Both a click
 * and ESC reopen the parent and run onSelect and afterReturn, but ESC passes null to onSelect.
 */
package csr.mod.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/**
 * GUI screen listing ALL items from the game registry (icons + names as a grid chart), with search.
 */
public class ItemSelectScreen extends class_437 {

    private final class_437 parent;
    /**
     * Drawn as a plain string in render; it also builds the screen title.
     */
    private final String titleText;
    /**
     * Receives the full namespaced id on a click, or null on ESC.
     */
    private final Consumer<String> onSelect;
    /**
     * Optional; it runs last, after the parent screen is shown and after onSelect, on both a click
     * and ESC.
     */
    private final Runnable afterReturn;

    /**
     * Full namespaced ids of all registered items, sorted as strings, so ids are grouped by
     * namespace.
     */
    private final List<String> allIds = new ArrayList<>();
    private List<String> filteredIds = new ArrayList<>();
    private class_342 searchField;
    /**
     * Pixel offset into the grid; scrolling clamps it to the range 0 to maxScroll.
     */
    private int scrollOffset = 0;

    private static final int COLS = 4;
    private static final int ROW_HEIGHT = 36;
    private static final int ICON_SIZE = 20;
    private static final int PANEL_WIDTH = 480;
    private static final int PANEL_HEIGHT = 520;
    private static final int SEARCH_BAR_HEIGHT = 24;
    private static final int GAP_BELOW_SEARCH = 24;

    /**
     * Grid bounds are set in init; cellWidth is (480 - 28) / 4 = 113 pixels.
     */
    private int listTop, listBottom, listLeft, listRight, cellWidth;
    private long openTimeMs = 0L;

    public ItemSelectScreen(class_437 parent, String titleText, Consumer<String> onSelect) {
        this(parent, titleText, onSelect, null);
    }

    public ItemSelectScreen(class_437 parent, String titleText, Consumer<String> onSelect, Runnable afterReturn) {
        super(class_2561.method_43470(titleText));
        this.parent = parent;
        this.titleText = titleText;
        this.onSelect = onSelect;
        this.afterReturn = afterReturn;
        for (class_2960 id : class_7923.field_41178.method_10235()) {
			allIds.add(id.toString());
        }
        Collections.sort(allIds);
        filteredIds = new ArrayList<>(allIds);
    }

    @Override
    public void method_25393() {
        super.method_25393();
    }

    @Override
    protected void method_25426() {
        if (field_22787 == null) {
            return;
        }
        openTimeMs = System.currentTimeMillis();

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        int panelTop = centerY - PANEL_HEIGHT / 2;
        int titleHeight = 22;
        int searchY = panelTop + titleHeight + 4;
        // The list starts 74 pixels below the panel top and ends 8 above its bottom, leaving 438
        // pixels, about 12 rows of 36.
        listTop = searchY + SEARCH_BAR_HEIGHT + GAP_BELOW_SEARCH;
        listBottom = panelTop + PANEL_HEIGHT - 8;

        listLeft = panelLeft + 14;
        listRight = panelLeft + PANEL_WIDTH - 14;
        cellWidth = (listRight - listLeft) / COLS;

        searchField = new class_342(field_22787.field_1772, listLeft, searchY, PANEL_WIDTH - 28, SEARCH_BAR_HEIGHT, class_2561.method_43470("Search..."));
        searchField.method_47404(class_2561.method_43470("Search items..."));
        searchField.method_1880(128);
        // Refilters on every edit and scrolls the list back to the top.
        searchField.method_1863(this::filterList);
        method_37063(searchField);
        // Each init creates a fresh, empty search field, so the grid is reset to all ids from the
        // top.
        filterList("");
    }

    private void filterList(String query) {
        // Case-insensitive substring test on the whole id, so a query that includes the namespace,
        // such as "minecraft:", also matches; a blank or null query keeps everything.
        String q = query == null ? "" : query.toLowerCase().trim();
        filteredIds.clear();
        scrollOffset = 0;
		for (String id : allIds) {
			if (!q.isEmpty() && !id.toLowerCase().contains(q)) {
				continue;
			}
            filteredIds.add(id);
        }
    }

    /**
     * Drops only the 10-character "minecraft:" prefix. Ids in other namespaces keep theirs, and
     * null or empty becomes "?".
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
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        int panelTop = centerY - PANEL_HEIGHT / 2;

        float popIn = 1.0F;
        if (openTimeMs > 0L) {
            // At 90 ms popIn is 0.75 and alpha is 168 of the final 224; from 180 ms on the panel
            // is at full alpha.
            long elapsed = System.currentTimeMillis() - openTimeMs;
            popIn = Math.min(1.0F, elapsed / 180.0F);
            // simple quadratic ease-out
            popIn = 1.0F - (1.0F - popIn) * (1.0F - popIn);
        }
        int alpha = ((int) (0xE0 * popIn)) & 0xFF;
        int panelBg = (alpha << 24) | 0x202020;

        context.method_25294(panelLeft, panelTop, panelLeft + PANEL_WIDTH, panelTop + PANEL_HEIGHT, panelBg);
        context.method_25300(field_22787.field_1772, titleText, centerX, panelTop + 8, 0xFFFFFF);

        super.method_25394(context, mouseX, mouseY, delta);

		// Cells above the list are skipped, and the loop stops at the first cell that starts below
		// listBottom. A bottom row that starts inside the list is therefore drawn in full, even
		// where it extends past listBottom.
		for (int i = 0; i < filteredIds.size(); i++) {
            int col = i % COLS;
            int row = i / COLS;
            int x = listLeft + col * cellWidth;
            // Example: i = 9 with no scroll is column 1, row 2, so x = listLeft + 113 and y =
            // listTop + 72.
            int y = listTop - scrollOffset + row * ROW_HEIGHT;
			if (y + ROW_HEIGHT < listTop) {
				continue;
			}
			if (y > listBottom) {
				break;
			}

            boolean hover = mouseX >= x && mouseX < x + cellWidth && mouseY >= y && mouseY < y + ROW_HEIGHT;
            if (hover) {
                context.method_25294(x, y, x + cellWidth, y + ROW_HEIGHT, 0x40303030);
            }

            String itemId = filteredIds.get(i);
            try {
                // Each id is reparsed and checked against the registry before a stack is built. A
                // parse failure or missing id skips the icon, and any Throwable from drawing is
                // swallowed so the label still shows.
                class_2960 id = class_2960.method_12829(itemId);
				if (id != null && class_7923.field_41178.method_10250(id)) {
                    class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), 1);
                    if (!stack.method_7960()) {
                        // The icon is centered horizontally, (113 - 20) / 2 = 46 pixels into the
                        // cell and 2 pixels below its top.
                        int iconX = x + (cellWidth - ICON_SIZE) / 2;
                        int iconY = y + 2;
                        context.method_51427(stack, iconX, iconY);
                        context.method_51431(field_22787.field_1772, stack, iconX, iconY);
                    }
                }
            } catch (Throwable e) {
                // ignore
            }

            String label = shortName(itemId);
            // Labels wider than 105 pixels are cut to 99 pixels and given "..", which keeps them
            // within the cell.
            int maxW = cellWidth - 8;
			if (field_22787.field_1772.method_1727(label) > maxW) {
				label = field_22787.field_1772.method_27523(label, maxW - 6) + "..";
			}
            context.method_25300(field_22787.field_1772, label, x + cellWidth / 2, y + ROW_HEIGHT - 12, 0xFFFFFF);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicks other than the left button go straight to the superclass.
        if (button != 0 || this.field_22787 == null) {
            return super.method_25402(mouseX, mouseY, button);
        }
		// Uses the same index-to-cell mapping and bounds as render.
		for (int i = 0; i < filteredIds.size(); i++) {
            int col = i % COLS;
            int row = i / COLS;
            int x = listLeft + col * cellWidth;
            int y = listTop - scrollOffset + row * ROW_HEIGHT;
			if (y + ROW_HEIGHT < listTop) {
				continue;
			}
			if (y > listBottom) {
				break;
			}
			if (mouseX >= x && mouseX < x + cellWidth && mouseY >= y && mouseY < y + ROW_HEIGHT) {
				// The parent is shown before onSelect runs, so a screen that onSelect opens (an
				// updated ItemChangeSettingsScreen) is the one left open; afterReturn runs last.
				if (this.field_22787 != null) {
					this.field_22787.method_1507(this.parent);
				}
				if (this.onSelect != null) {
					this.onSelect.accept(this.filteredIds.get(i));
				}
				if (this.afterReturn != null) {
					this.afterReturn.run();
				}
				return true;
			}
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (mouseX >= listLeft && mouseX <= listRight && mouseY >= listTop && mouseY <= listBottom) {
            // Rows round up: 5 ids make (5 + 3) / 4 = 2 rows, or 72 pixels. With 438 visible,
            // maxScroll stays 0 up to 48 ids (12 rows, 432 pixels) and is 30 at 13 rows.
            int rows = (filteredIds.size() + COLS - 1) / COLS;
            int totalHeight = rows * ROW_HEIGHT;
            int visibleHeight = listBottom - listTop;
            int maxScroll = Math.max(0, totalHeight - visibleHeight);
            // One wheel step moves 36 pixels, a full row, and a positive amount scrolls back
            // toward the top.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (amount * ROW_HEIGHT)));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
			// On ESC, onSelect gets null before the parent is shown, the reverse of a click. The
			// callback must therefore accept null, and any screen it opens is then replaced by the
			// parent.
			if (this.onSelect != null) {
				this.onSelect.accept(null);
			}
			if (this.field_22787 != null) {
				this.field_22787.method_1507(this.parent);
			}
			if (this.afterReturn != null) {
				this.afterReturn.run();
			}
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        // The game keeps running while this screen is open.
        return false;
    }
}
