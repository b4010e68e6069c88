package csr.mod.gui;

import icyllis.modernui.view.View;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_437;

/**
 * Tracks custom item picker icon views (ModernUI) and their screen positions so that an overlay
 * can render the item icons at those positions.
 */
public final class ItemPickerIconHelper {

    public static final class Entry {
        public final View view;
        public final String itemId;

        Entry(View view, String itemId) {
            this.view = view;
            this.itemId = itemId;
        }
    }

    /** Whether the picker panel is currently visible. */
    private static volatile boolean sPickerPanelVisible = false;

    public static void setPickerPanelVisible(boolean visible) {
        sPickerPanelVisible = visible;
    }

    public static boolean isPickerPanelVisible() {
        return sPickerPanelVisible;
    }

    /** The currently open mod GUI screen, or null. */
    private static volatile class_437 sModGuiScreen = null;

    /** Call when the mod GUI is opened. */
    public static void setModGuiScreen(class_437 screen) {
        sModGuiScreen = screen;
    }

    public static class_437 getModGuiScreen() {
        return sModGuiScreen;
    }

    /** Call when the mod GUI is closed. */
    public static void onModGuiScreenClosed() {
        sPickerPanelVisible = false;
        sModGuiScreen = null;
    }

    /**
     * ENTRIES is not guarded by LOCK, so register, unregister and iteration must happen on one
     * thread.
     */
    private static final List<Entry> ENTRIES = new ArrayList<>();
    /** Screen-space positions of the registered views; guarded by LOCK. */
    private static final List<PositionedEntry> POSITIONED = new ArrayList<>();
    private static final Object LOCK = new Object();

    /** Screen-space position of a registered icon view. */
    public static final class PositionedEntry {
        public final int x;
        public final int y;
        public final int w;
        public final int h;
        public final String itemId;

        public PositionedEntry(int x, int y, int w, int h, String itemId) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.itemId = itemId;
        }
    }

    public static void register(View view, String itemId) {
        if (view == null || itemId == null) return;
        ENTRIES.add(new Entry(view, itemId));
    }

    public static void unregister(View view) {
        // Matches by identity, so every entry for that view is removed.
        ENTRIES.removeIf(e -> e.view == view);
    }

    public static void clearAll() {
        ENTRIES.clear();
        sPickerPanelVisible = false;
        synchronized (LOCK) {
            POSITIONED.clear();
        }
    }

    /**
     * Recomputes the screen positions of visible, attached views with a non-empty size.
     */
    public static void updatePositionsFromViews() {
        // Positions are built into a new list and swapped in under the lock, so readers never see
        // a half-filled list.
        List<PositionedEntry> next = new ArrayList<>();
        int[] loc = new int[2];
        for (Entry e : ENTRIES) {
            View v = e.view;
            if (v == null || v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow()) continue;
            int w = v.getWidth();
            int h = v.getHeight();
            if (w <= 0 || h <= 0) continue;
            try {
                v.getLocationOnScreen(loc);
                int x = loc[0];
                int y = loc[1];
                // Fall back to window coordinates when the screen location is unset
                if (x == 0 && y == 0) {
                    try {
                        v.getLocationInWindow(loc);
                        x = loc[0];
                        y = loc[1];
                    } catch (Throwable ignored) { }
                }
                next.add(new PositionedEntry(x, y, w, h, e.itemId));
            } catch (Throwable ignored) { }
        }
        synchronized (LOCK) {
            POSITIONED.clear();
            POSITIONED.addAll(next);
        }
    }

    /**
     * Returns a copy of current positioned entries (screen coords).
     */
    public static List<PositionedEntry> getPositionedEntries() {
        synchronized (LOCK) {
            // Callers get a snapshot copy, so they can iterate without holding LOCK.
            return new ArrayList<>(POSITIONED);
        }
    }

    public static List<Entry> getEntries() {
        return new ArrayList<>(ENTRIES);
    }
}
