/*
 * Shows images from the custom-items folder as a scrollable two-column grid of previews inside a
 * fixed 520×480 panel and hands the chosen name to a callback. method_25426 reloads the file list
 * and computes the panel and list bounds that rendering, clicking and scrolling all reuse;
 * scrollOffset counts whole rows. A pick, Back and Escape each call method_1507 with parent first,
 * then the callbacks: onSelect only on a pick, and afterReturn last on all three.
 */
package csr.mod.gui;

import csr.mod.util.CustomItemsFolder;
import csr.mod.util.CustomTextureLoader;
import csr.mod.util.ResourceReloadHelper;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Modal picker for selecting a custom item texture from the folder.
 * Shows file names with a small preview in a two-column grid.
 * Closed with no selection (Back/Escape) or by choosing an image.
 */
public class CustomItemPickerScreen extends class_437 {
    private final class_437 parent;
    /**
     * Receives the exact string from fileList, the same one used to load the preview.
     */
    private final Consumer<String> onSelect;
    private final Runnable afterReturn;
    private List<String> fileList = new ArrayList<>();
    /**
     * Index of the first visible row, not of an item; the first shown item is scrollOffset * COLS.
     */
    private int scrollOffset = 0;
    private static final int PANEL_WIDTH = 520;
    private static final int PANEL_HEIGHT = 480;
    private static final int COLS = 2;
    private static final int CELL_WIDTH = 240; // width of each cell (two per row)
    private static final int CELL_HEIGHT = 100; // taller to fit preview + text
    private static final int PREVIEW_SIZE = 48; // preview image size inside cell
    /**
     * These four bounds are set only in method_25426 and stay 0 until it runs.
     */
    private int panelLeft;
    private int panelTop;
    private int listTop;
    private int listBottom;
    private static final int PANEL_BG = 0xE01A1A1A;
    private static final int HOVER_CELL = 0x40282A2E;

    public CustomItemPickerScreen(class_437 parent, Consumer<String> onSelect) {
        this(parent, onSelect, null);
    }

    public CustomItemPickerScreen(class_437 parent, Consumer<String> onSelect, Runnable afterReturn) {
        super(class_2561.method_43470("Custom texture"));
        this.parent = parent;
        this.onSelect = onSelect;
        this.afterReturn = afterReturn;
    }

    /**
     * Creates the folder first so listing works on first use; the list is replaced wholesale, so
     * an old scrollOffset can point past a shorter new list, which is why Refresh resets it to 0.
     */
    private void refreshFileList() {
        CustomItemsFolder.ensureFolderExists();
        fileList = CustomItemsFolder.listImageFilenames();
    }

    @Override
    protected void method_25426() {
        // Without field_22787, no list, layout or buttons are set up.
        if (this.field_22787 == null) return;
        refreshFileList();
        int centerX = this.field_22789 / 2;
        // The panel is centred: on an 854×480 screen, panelLeft = 427 - 260 = 167 and panelTop =
        // 240 - 240 = 0.
        int centerY = this.field_22790 / 2;
        panelLeft = centerX - (PANEL_WIDTH / 2);
        panelTop = centerY - (PANEL_HEIGHT / 2);
        // The list starts 56 below the panel top, below the title and the two button rows; with
        // panelTop 0, listTop is 56.
        listTop = panelTop + 20 + 36;
        int visibleRows = 3; // rows visible in layout
        // Three rows of 100 give listBottom = listTop + 300; render, click and scroll derive
        // visibleRows = 300 / 100 = 3 back from this span, so changing visibleRows here changes
        // all three.
        listBottom = listTop + CELL_HEIGHT * visibleRows;
        int btnY = panelTop + 20 + 4;
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Open folder (drag files here)"),
                b -> openFolder())
                .method_46434(panelLeft + 20, btnY, PANEL_WIDTH - 40, 20)
                .method_46431());
        // Refresh re-reads the folder, resets scrolling because the new list may be shorter, calls
        // ResourceReloadHelper.scheduleReload, then method_41843.
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Refresh"),
                b -> { refreshFileList(); scrollOffset = 0; ResourceReloadHelper.scheduleReload(); method_41843(); })
                .method_46434(panelLeft + PANEL_WIDTH - 100, btnY + 28, 80, 20)
                .method_46431());
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Back"),
                b -> {
                    // Same order as the Escape and pick paths: parent is passed to method_1507
                    // first, afterReturn runs second.
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(parent);
                    }
                    if (afterReturn != null) {
                        afterReturn.run();
                    }
                })
                .method_46434(centerX - 50, panelTop + PANEL_HEIGHT - 28, 100, 20)
                .method_46431());
    }

    /**
     * When the OPEN action is unsupported nothing happens, and any exception is dropped without a
     * message, leaving the screen as it was.
     */
    private void openFolder() {
        try {
            CustomItemsFolder.ensureFolderExists();
            File dir = CustomItemsFolder.getCustomItemsDir().toFile();
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(dir);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel fill comes after method_25420 and before the cells so it does not cover them;
        // super.method_25394 runs last.
        method_25420(context);
        context.method_25294(panelLeft, panelTop, panelLeft + PANEL_WIDTH, panelTop + PANEL_HEIGHT, PANEL_BG);
        context.method_25300(this.field_22787.field_1772, "Custom texture", this.field_22789 / 2, panelTop + 6, 0xFFFFFF);
        if (!fileList.isEmpty()) {
            // (listBottom - listTop) / 100 = 3 rows, so at most 6 cells are drawn.
            int visibleRows = (listBottom - listTop) / CELL_HEIGHT;
            int maxVisible = COLS * visibleRows;
            for (int i = 0; i < maxVisible; i++) {
                // With scrollOffset 2, cell 0 shows fileList index 4; the loop stops at the first
                // index past the end, so a partial last row draws only its left cell.
                int idx = i + scrollOffset * COLS;
                if (idx >= fileList.size()) break;
                int col = i % COLS;
                int row = i / COLS;
                // The left column starts 12 inside the panel and the right one 240 further, e.g. x
                // = 179 and 419 when panelLeft is 167.
                int cellX = panelLeft + 12 + col * CELL_WIDTH;
                int cellY = listTop + row * CELL_HEIGHT;
                if (cellY + CELL_HEIGHT > listBottom) break;
                String name = fileList.get(idx);
                boolean hover = mouseX >= cellX && mouseX < cellX + CELL_WIDTH && mouseY >= cellY && mouseY < cellY + CELL_HEIGHT;
                if (hover) {
                    // The hover box is 4 px narrower and 2 px shorter than the cell, leaving a gap
                    // between neighbours, while the hit test still covers the full cell.
                    context.method_25294(cellX, cellY, cellX + CELL_WIDTH - 4, cellY + CELL_HEIGHT - 2, HOVER_CELL);
                }
                // Draw small preview centered horizontally and name below
                class_2960 texId = CustomTextureLoader.getOrLoad(name);
                // Centred horizontally: (240 - 48) / 2 = 96 px from the cell's left edge.
                int previewX = cellX + (CELL_WIDTH - PREVIEW_SIZE) / 2;
                int previewY = cellY + 4;
                // A null id from CustomTextureLoader.getOrLoad falls through to the grey
                // placeholder below.
                if (texId != null) {
                    // Use actual texture dimensions if available to avoid stretching
                    int[] dims = CustomTextureLoader.getDimensions(texId);
                    // Missing or non-positive dimensions fall back to 256 each, e.g. dims {0, 64}
                    // give tw = 256 and th = 64.
                    int tw = (dims != null && dims[0] > 0) ? dims[0] : 256;
                    int th = (dims != null && dims[1] > 0) ? dims[1] : 256;
                    context.method_25293(texId, previewX, previewY, PREVIEW_SIZE, PREVIEW_SIZE, 0f, 0f, tw, th, tw, th);
                } else {
                    // Fallback placeholder
                    context.method_25294(previewX, previewY, previewX + PREVIEW_SIZE, previewY + PREVIEW_SIZE, 0xFF404040);
                }
                // Filename under the preview
                String display = name.length() > 14 ? name.substring(0, 11) + "..." : name;
                // The label starts 56 px below the cell top, 4 px under the preview spanning +4 to
                // +52; the shortened name keeps at most 14 characters, 11 plus "...".
                int textY = cellY + PREVIEW_SIZE + 8;
                // The centre is shifted 2 px left, matching the hover box being 4 px narrower than
                // the cell.
                context.method_25300(this.field_22787.field_1772, display, cellX + CELL_WIDTH / 2 - 2, textY, 0xFFFFFF);
            }
        } else {
            // With an empty list only these hints are drawn; super.method_25394 still runs
            // afterwards.
            context.method_25300(this.field_22787.field_1772, "No PNG/JPG files in folder.", this.field_22789 / 2, listTop + 40, 0xB0B0B0);
            context.method_25300(this.field_22787.field_1772, "Click 'Open folder' and add images, then Refresh.", this.field_22789 / 2, listTop + 56, 0x808080);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 can pick; other buttons and clicks that hit no cell go to
        // super.method_25402.
        if (button == 0) {
            // This loop repeats render's geometry exactly so a click lands on the cell that was
            // drawn; both must change together.
            int visibleRows = (listBottom - listTop) / CELL_HEIGHT;
            int maxVisible = COLS * visibleRows;
            for (int i = 0; i < maxVisible; i++) {
                int idx = i + scrollOffset * COLS;
                if (idx >= fileList.size()) break;
                int col = i % COLS;
                int row = i / COLS;
                int cellX = panelLeft + 12 + col * CELL_WIDTH;
                int cellY = listTop + row * CELL_HEIGHT;
                if (cellY + CELL_HEIGHT > listBottom) break;
                // Half-open bounds: x = cellX + 240 belongs to the next column, not this one.
                if (mouseX >= cellX && mouseX < cellX + CELL_WIDTH && mouseY >= cellY && mouseY < cellY + CELL_HEIGHT) {
                    String selected = fileList.get(idx);
                    // The parent is restored before onSelect runs, so a screen that onSelect
                    // opens is the one left open; afterReturn runs last.
                    if (this.field_22787 != null) this.field_22787.method_1507(parent);
                    if (onSelect != null) onSelect.accept(selected);
                            if (afterReturn != null) afterReturn.run();
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Scrolling reacts only over the list area, whose edges are inclusive here, unlike the
        // half-open cell tests.
        if (mouseX >= panelLeft && mouseX <= panelLeft + PANEL_WIDTH && mouseY >= listTop && mouseY <= listBottom) {
            int visibleRows = (listBottom - listTop) / CELL_HEIGHT;
            // Ceiling division: 7 files give (7 + 1) / 2 = 4 rows; with 3 visible, maxScroll is 1,
            // and 6 or fewer files give 0.
            int totalRows = (fileList.size() + COLS - 1) / COLS;
            int maxScroll = Math.max(0, totalRows - visibleRows);
            // A positive amount moves toward the first row; the (int) cast truncates, so 0.5 moves
            // nothing and 2.7 moves two rows, then the result is clamped to 0..maxScroll.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) amount));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is handled here so that parent and afterReturn are used; every other key goes to
        // super.method_25404.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
            if (afterReturn != null) {
                afterReturn.run();
            }
                return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
