/*
 * Keeps a static registry of picker button views with their filenames and turns it, on demand,
 * into a list of rectangles that other threads read through copies. Views are added by register
 * and removed only by clearAll. updatePositionsFromViews measures each registered view that is
 * visible, attached and has a nonzero size, then swaps the results into POSITIONED under LOCK.
 * getPositionedEntries returns a copy taken under the same lock, and a volatile flag records
 * whether the picker is showing.
 */
package csr.mod.gui;

import icyllis.modernui.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects texture picker view rectangles and provides thread-safe snapshots of them.
 */
public final class CustomTexturePickerIconHelper {

    private static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * POSITIONED holds only the latest measured rectangles and is read and written only while
     * holding LOCK.
     */
    private static final List<PositionedEntry> POSITIONED = new ArrayList<>();
    private static final Object LOCK = new Object();
    /**
     * Volatile, so a change made on one thread is seen by readers on other threads without taking
     * LOCK.
     */
    private static volatile boolean sCustomTexturePickerVisible = false;

    public static void setCustomTexturePickerVisible(boolean visible) {
        sCustomTexturePickerVisible = visible;
    }

    public static boolean isCustomTexturePickerVisible() {
        return sCustomTexturePickerVisible;
    }

    /**
     * Registers an item button view for a filename.
     */
    public static void register(View view, String filename) {
        // A null view or filename is ignored without error. Duplicates are kept, so registering
        // the same view twice yields two positioned entries.
        if (view != null && filename != null) {
            ENTRIES.add(new Entry(view, filename));
        }
    }

    public static void clearAll() {
        ENTRIES.clear();
        sCustomTexturePickerVisible = false;
        synchronized (LOCK) {
            POSITIONED.clear();
        }
    }

    /**
     * Updates POSITIONED from the current view hierarchy. Falls back to screen coordinates
     * when the window location comes back as (0, 0).
     */
    public static void updatePositionsFromViews() {
        // Results are built in a local list, so LOCK is held only for the swap and readers never
        // see a half-filled list.
        List<PositionedEntry> next = new ArrayList<>();
        int[] loc = new int[2];
        for (Entry e : ENTRIES) {
            View v = e.view;
            // Skipped views stay registered; they are only left out of this pass and may appear in
            // the next one.
            if (v == null || v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow()) {
                continue;
            }
            int w = v.getWidth();
            int h = v.getHeight();
            if (w <= 0 || h <= 0) {
                continue;
            }
            try {
                int x, y;
                boolean screenCoords = false;
                // Cleared first, so a failed lookup falls back to screen coordinates instead of
                // keeping the previous view's.
                loc[0] = 0;
                loc[1] = 0;
                try {
                    v.getLocationInWindow(loc);
                } catch (Throwable ignored) {
                }
                x = loc[0];
                y = loc[1];
                // (0, 0) is treated as a failed lookup. A view really at the window origin also
                // takes the screen-coordinate path and is flagged screenCoords = true.
                if (x == 0 && y == 0) {
                    v.getLocationOnScreen(loc);
                    x = loc[0];
                    y = loc[1];
                    screenCoords = true;
                }
                // screenCoords tells the reader which coordinate space x and y are in.
                next.add(new PositionedEntry(x, y, w, h, e.filename, screenCoords));
            } catch (Throwable ignored) {
            }
        }
        synchronized (LOCK) {
            POSITIONED.clear();
            POSITIONED.addAll(next);
        }
    }

    /**
     * Returns a thread-safe snapshot of positioned entries computed by
     * {@link #updatePositionsFromViews()}.
     */
    public static List<PositionedEntry> getPositionedEntries() {
        synchronized (LOCK) {
            // Callers get a copy, so they can iterate it while a later update replaces POSITIONED.
            return new ArrayList<>(POSITIONED);
        }
    }

    public static final class Entry {
        public final View view;
        public final String filename;

        Entry(View view, String filename) {
            this.view = view;
            this.filename = filename;
        }
    }

    public static final class PositionedEntry {
        public final int x;
        public final int y;
        public final int w;
        public final int h;
        public final String filename;
        public final boolean screenCoords;

        public PositionedEntry(int x, int y, int w, int h, String filename, boolean screenCoords) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.filename = filename;
            this.screenCoords = screenCoords;
        }
    }
}
