/*
 * Lets the user move and resize on-screen HUD features while a position mode is on, keeping the
 * drag and resize state in one lazily created shared instance. A drag runs startDragging, then
 * updateDrag on each mouse move, then stopDragging; updateDrag keeps the feature inside the window
 * using the size estimates from getDraggingFeatureWidth/Height and writes its PositionX/PositionY
 * settings. A resize runs startResizing, which records the starting scale or spacing, then
 * updateResize, which applies the total mouse movement since the press.
 * getResizeHandleFeatureAtPosition finds which corner handle the mouse is over, and the config is
 * saved when position mode is turned off or a resize ends.
 */
package csr.mod.util;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.features.ArmorHudFeature;
import csr.mod.features.CPSFeature;
import csr.mod.features.CoordinatesFeature;
import csr.mod.features.FPSFeature;
import csr.mod.features.Feature;
import csr.mod.features.InventoryPreviewFeature;
import csr.mod.features.KeystrokesFeature;
import csr.mod.features.PotionEffectStatusFeature;
import csr.mod.features.ScoreboardFeature;
import csr.mod.features.TitleChangerFeature;

import net.minecraft.class_310;

public class PositionManager {
    private static PositionManager instance;
    /**
     * Only isFeatureDraggable reads this; turning it off also drops any drag or resize in
     * progress.
     */
    private boolean positionMode = false;
    /**
     * Name of the feature being dragged, or null when none; it also picks which size estimate the
     * width and height methods return.
     */
    private String draggingFeature = null;
    /**
     * These four are moved forward after every updateDrag, so during a drag they hold the last
     * mouse point and last clamped position, not the press point.
     */
    private int dragStartX = 0;
    private int dragStartY = 0;
    private int featureStartX = 0;
    private int featureStartY = 0;

    /**
     * Name of the feature being resized, or null when none.
     */
    private String resizingFeature = null;
    private int resizeStartMouseX = 0;
    private int resizeStartMouseY = 0;
    /**
     * Captured once in startResizing and not changed during the resize, because updateResize
     * measures its delta from the press point.
     */
    private double resizeStartFactor = 1.0;
    private int resizeStartSpacing = 20;

    /**
     * Side in pixels of the square resize handle drawn at a feature's bottom-right corner; the
     * small size is used for the FPS and CPS text boxes.
     */
    public static final int RESIZE_HANDLE_SIZE = 10;
    public static final int RESIZE_HANDLE_SIZE_SMALL = 6;

    private PositionManager() {
        instance = this;
    }

    public static PositionManager getInstance() {
        if (instance == null) {
            instance = new PositionManager();
        }
        return instance;
    }

    public boolean isPositionMode() {
        return positionMode;
    }

    /**
     * Turning the mode off saves the config every time, even when it was already off, and clears
     * the drag and resize state directly without calling stopResizing.
     */
    public void setPositionMode(boolean enabled) {
        this.positionMode = enabled;
        if (!enabled) {
            draggingFeature = null;
            resizingFeature = null;
            ConfigManager.saveConfig();
        }
    }

    public String getDraggingFeature() {
        return draggingFeature;
    }

    public void startDragging(String featureName, int mouseX, int mouseY, int featureX, int featureY) {
        this.draggingFeature = featureName;
        this.dragStartX = mouseX;
        this.dragStartY = mouseY;
        this.featureStartX = featureX;
        this.featureStartY = featureY;
    }

    /**
     * Example: feature at x 100, drag began at mouse x 50, mouse now at 70, so newX is 120; in a
     * 427-wide window with a 50-wide feature the largest allowed x is 377.
     */
    public void updateDrag(int mouseX, int mouseY) {
        if (draggingFeature == null) return;

        class_310 client = class_310.method_1551();
        if (client == null) return;

        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        int featureW = getDraggingFeatureWidth(client);
        int featureH = getDraggingFeatureHeight(client);

        int deltaX = mouseX - dragStartX;
        int deltaY = mouseY - dragStartY;
        int newX = featureStartX + deltaX;
        int newY = featureStartY + deltaY;

        // If the feature is wider than the window, screenW - featureW is negative and the outer
        // max pins the position to 0.
        newX = Math.max(0, Math.min(newX, screenW - featureW));
        newY = Math.max(0, Math.min(newY, screenH - featureH));

        // Re-basing on the clamped position means overshoot past an edge is not remembered, so the
        // feature moves back as soon as the mouse reverses.
        featureStartX = newX;
        featureStartY = newY;
        dragStartX = mouseX;
        dragStartY = mouseY;

        // Settings change on every move, but stopDragging does not save them; they are written
        // when position mode is turned off.
        Feature feature = FeatureManager.getInstance().getFeature(draggingFeature);
        if (feature != null) {
            feature.setIntSetting("PositionX", newX);
            feature.setIntSetting("PositionY", newY);
        }
    }

    /**
     * Returns an estimate chosen by both name and type, falling back to 50 for an unknown or
     * missing feature; text features measure a sample string with method_1727 and scale it by the
     * display factor, truncating toward zero.
     */
    public int getDraggingFeatureWidth(class_310 client) {
        if (draggingFeature == null || client == null) return 50;
        Feature feature = FeatureManager.getInstance().getFeature(draggingFeature);
        if (feature == null)
            return 50;

        if ("FPS".equals(draggingFeature) && feature instanceof FPSFeature) {
            if (client.field_1772 == null) return 50;
            return (int) (client.field_1772.method_1727("FPS: 60") * ((FPSFeature) feature).getDisplayFactor());
        }
        if ("CPS".equals(draggingFeature) && feature instanceof CPSFeature) {
            if (client.field_1772 == null) return 80;
            return (int) (client.field_1772.method_1727("CPS: 10 | 10") * ((CPSFeature) feature).getDisplayFactor());
        }
        if ("Coordinates".equals(draggingFeature) && feature instanceof CoordinatesFeature) {
            if (client.field_1772 == null) return 80;
            return (int) (client.field_1772.method_1727("000 64 -000") * ((CoordinatesFeature) feature).getDisplayFactor());
        }
        if ("Keystrokes".equals(draggingFeature) && feature instanceof KeystrokesFeature) {
            return ((KeystrokesFeature) feature).getRenderedWidth();
        }
        if ("ArmorHud".equals(draggingFeature) && feature instanceof ArmorHudFeature ah) {
            // Horizontal armor shows four slots side by side, so with spacing 20 it is 80 wide and
            // 16 tall; vertical swaps the two.
            return ah.isHorizontal() ? ah.getSpacing() * 4 : 16;
        }
        if ("Scoreboard".equals(draggingFeature) && feature instanceof ScoreboardFeature) {
            // A width of zero or less from the tracker means none was recorded, so 150 is used
            // instead.
            int w = ScoreboardTracker.getScoreboardWidth();
            return w > 0 ? w : 150;
        }
        if ("PotionEffectStatus".equals(draggingFeature) && feature instanceof PotionEffectStatusFeature) {
            return 120;
        }
        if ("InventoryPreview".equals(draggingFeature) && feature instanceof InventoryPreviewFeature) {
            return 162;
        }
        if ("TitleChanger".equals(draggingFeature) && feature instanceof TitleChangerFeature) {
            return 200;
        }
        return 50;
    }

    /**
     * Mirrors the width method with a fallback of 20; text features use field_2000 times the
     * display factor, or 9 when field_1772 is null.
     */
    public int getDraggingFeatureHeight(class_310 client) {
        if (draggingFeature == null || client == null) return 20;
        Feature feature = FeatureManager.getInstance().getFeature(draggingFeature);
        if (feature == null)
            return 20;

        if ("FPS".equals(draggingFeature) && feature instanceof FPSFeature) {
            return client.field_1772 != null ? (int)(client.field_1772.field_2000 * ((FPSFeature) feature).getDisplayFactor()) : 9;
        }
        if ("CPS".equals(draggingFeature) && feature instanceof CPSFeature) {
            return client.field_1772 != null ? (int)(client.field_1772.field_2000 * ((CPSFeature) feature).getDisplayFactor()) : 9;
        }
        if ("Coordinates".equals(draggingFeature) && feature instanceof CoordinatesFeature) {
            return client.field_1772 != null ? (int)(client.field_1772.field_2000 * ((CoordinatesFeature) feature).getDisplayFactor()) : 9;
        }
        if ("Keystrokes".equals(draggingFeature) && feature instanceof KeystrokesFeature) {
            return ((KeystrokesFeature) feature).getRenderedHeight();
        }
        if ("ArmorHud".equals(draggingFeature) && feature instanceof ArmorHudFeature ah) {
            return ah.isHorizontal() ? 16 : ah.getSpacing() * 4;
        }
        // Matched by name only; the tracker's Integer.MAX_VALUE and Integer.MIN_VALUE values mean
        // no bounds were recorded, which gives 200.
        if ("Scoreboard".equals(draggingFeature)) {
            int minY = ScoreboardTracker.getMinY();
            int maxY = ScoreboardTracker.getMaxY();
            if (minY != Integer.MAX_VALUE && maxY != Integer.MIN_VALUE) {
                return maxY - minY;
            }
            return 200;
        }
        if ("PotionEffectStatus".equals(draggingFeature) && feature instanceof PotionEffectStatusFeature) {
            return 60;
        }
        if ("InventoryPreview".equals(draggingFeature) && feature instanceof InventoryPreviewFeature) {
            return 54;
        }
        if ("TitleChanger".equals(draggingFeature) && feature instanceof TitleChangerFeature) {
            return 40;
        }
        return 20;
    }

    /**
     * Does not save the config.
     */
    public void stopDragging() {
        draggingFeature = null;
    }

    public boolean isDragging() {
        return draggingFeature != null;
    }

    /**
     * Names not in isFeatureResizable, and missing features, are ignored, so no resize starts; an
     * ongoing drag is left as is.
     */
    public void startResizing(String featureName, int mouseX, int mouseY) {
        Feature feature = FeatureManager.getInstance().getFeature(featureName);
        if (feature == null || !isFeatureResizable(featureName)) {
            return;
        }
        this.resizingFeature = featureName;
        this.resizeStartMouseX = mouseX;
        this.resizeStartMouseY = mouseY;
        // Only the value matching the runtime type is captured; for ArmorHud resizeStartFactor
        // keeps whatever an earlier resize left there.
        if (feature instanceof KeystrokesFeature) {
            this.resizeStartFactor = ((KeystrokesFeature) feature).getDisplayFactor();
        } else if (feature instanceof FPSFeature) {
            this.resizeStartFactor = ((FPSFeature) feature).getDisplayFactor();
        } else if (feature instanceof CPSFeature) {
            this.resizeStartFactor = ((CPSFeature) feature).getDisplayFactor();
        } else if (feature instanceof ArmorHudFeature) {
            this.resizeStartSpacing = ((ArmorHudFeature) feature).getSpacing();
        }
    }

    /**
     * Right and down movement both grow the feature and left and up shrink it, since the two
     * deltas are summed; example: factor 1.0, mouse moved +40 and +60 gives 100 × 0.005 = 0.5, so
     * 1.5, kept within 0.4 to 2.5.
     */
    public void updateResize(int mouseX, int mouseY) {
        if (resizingFeature == null) return;

        int deltaX = mouseX - resizeStartMouseX;
        int deltaY = mouseY - resizeStartMouseY;
        Feature feature = FeatureManager.getInstance().getFeature(resizingFeature);
        if (feature == null) return;

        if (feature instanceof KeystrokesFeature) {
            double delta = (deltaX + deltaY) * 0.005;
            double newFactor = Math.max(0.4, Math.min(2.5, resizeStartFactor + delta));
            ((KeystrokesFeature) feature).setDisplayFactor(newFactor);
        } else if (feature instanceof FPSFeature) {
            double delta = (deltaX + deltaY) * 0.005;
            double newFactor = Math.max(0.4, Math.min(2.5, resizeStartFactor + delta));
            ((FPSFeature) feature).setDisplayFactor(newFactor);
        } else if (feature instanceof CPSFeature) {
            double delta = (deltaX + deltaY) * 0.005;
            double newFactor = Math.max(0.4, Math.min(2.5, resizeStartFactor + delta));
            ((CPSFeature) feature).setDisplayFactor(newFactor);
        } else if (feature instanceof ArmorHudFeature) {
            // The cast truncates toward zero, so combined movement under 7 pixels changes nothing;
            // +100 gives 15, taking spacing 20 to 35, kept within 12 to 40.
            int delta = (int) ((deltaX + deltaY) * 0.15);
            int newSpacing = Math.max(12, Math.min(40, resizeStartSpacing + delta));
            ((ArmorHudFeature) feature).setSpacing(newSpacing);
        }
    }

    /**
     * Saves only when a resize was actually active.
     */
    public void stopResizing() {
        if (resizingFeature != null) {
            resizingFeature = null;
            ConfigManager.saveConfig();
        }
    }

    public boolean isResizing() {
        return resizingFeature != null;
    }

    /**
     * Coordinates is draggable but not here, so it cannot be resized even though it has a display
     * factor.
     */
    public boolean isFeatureResizable(String featureName) {
        return "Keystrokes".equals(featureName) || "FPS".equals(featureName)
                || "CPS".equals(featureName) || "ArmorHud".equals(featureName);
    }

    /**
     * Checks enabled features in the order FPS, CPS, ArmorHud, Keystrokes and returns the first
     * handle hit, so earlier ones win where handles overlap; bounds are inclusive at the top-left
     * and exclusive at the bottom-right.
     */
    public static String getResizeHandleFeatureAtPosition(class_310 client, int mouseX, int mouseY) {
        if (client == null) return null;
        FeatureManager fm = FeatureManager.getInstance();

        if (fm.isFeatureEnabled("FPS")) {
            Feature f = fm.getFeature("FPS");
            if (f instanceof FPSFeature) {
                FPSFeature fps = (FPSFeature) f;
                int x = fps.getPositionX();
                int y = fps.getPositionY();
                int w = (int) (client.field_1772.method_1727("FPS: 60") * fps.getDisplayFactor());
                int h = (int) (client.field_1772.field_2000 * fps.getDisplayFactor());
                // Raising the box to at least the handle size keeps the handle from starting left
                // of or above the feature's origin; example: FPS at (10,10), 40 by 9, gives handle
                // x 44 to 49 and y 13 to 18.
                w = Math.max(RESIZE_HANDLE_SIZE_SMALL, w);
                h = Math.max(RESIZE_HANDLE_SIZE_SMALL, h);
                int hx = x + w - RESIZE_HANDLE_SIZE_SMALL;
                int hy = y + h - RESIZE_HANDLE_SIZE_SMALL;
                if (mouseX >= hx && mouseX < hx + RESIZE_HANDLE_SIZE_SMALL && mouseY >= hy && mouseY < hy + RESIZE_HANDLE_SIZE_SMALL) {
                    return "FPS";
                }
            }
        }

        if (fm.isFeatureEnabled("CPS")) {
            Feature f = fm.getFeature("CPS");
            if (f instanceof CPSFeature) {
                CPSFeature cps = (CPSFeature) f;
                int x = cps.getPositionX();
                int y = cps.getPositionY();
                int w = (int) (client.field_1772.method_1727("CPS: 10 | 10") * cps.getDisplayFactor());
                int h = (int) (client.field_1772.field_2000 * cps.getDisplayFactor());
                w = Math.max(RESIZE_HANDLE_SIZE_SMALL, w);
                h = Math.max(RESIZE_HANDLE_SIZE_SMALL, h);
                int hx = x + w - RESIZE_HANDLE_SIZE_SMALL;
                int hy = y + h - RESIZE_HANDLE_SIZE_SMALL;
                if (mouseX >= hx && mouseX < hx + RESIZE_HANDLE_SIZE_SMALL && mouseY >= hy && mouseY < hy + RESIZE_HANDLE_SIZE_SMALL) {
                    return "CPS";
                }
            }
        }

        if (fm.isFeatureEnabled("ArmorHud")) {
            Feature f = fm.getFeature("ArmorHud");
            if (f instanceof ArmorHudFeature) {
                ArmorHudFeature ah = (ArmorHudFeature) f;
                int x = ah.getPositionX();
                int y = ah.getPositionY();
                // A stored -1 means no saved position, so the handle is tested at the default spot
                // just right of the centred 182-wide hotbar; in a 427-wide window that is 213 - 91
                // + 182 + 2 = 306.
                if (x == -1 || y == -1) {
                    // Default placement: right of the hotbar
                    int screenW = client.method_22683().method_4486();
                    int screenH = client.method_22683().method_4502();
                    int hotbarRight = screenW / 2 - 91 + 182;
                    x = hotbarRight + 2;
                    y = screenH - 16 - 3;
                }
                int width = ah.isHorizontal() ? ah.getSpacing() * 4 : 16;
                int height = ah.isHorizontal() ? 16 : ah.getSpacing() * 4;
                int hx = x + width - RESIZE_HANDLE_SIZE;
                int hy = y + height - RESIZE_HANDLE_SIZE;
                if (mouseX >= hx && mouseX < hx + RESIZE_HANDLE_SIZE && mouseY >= hy && mouseY < hy + RESIZE_HANDLE_SIZE) {
                    return "ArmorHud";
                }
            }
        }

        if (fm.isFeatureEnabled("Keystrokes")) {
            Feature f = fm.getFeature("Keystrokes");
            if (f instanceof KeystrokesFeature) {
                KeystrokesFeature kf = (KeystrokesFeature) f;
                int x = kf.getPositionX();
                int y = kf.getPositionY();
                int width = Math.max(RESIZE_HANDLE_SIZE, kf.getRenderedWidth());
                int height = Math.max(RESIZE_HANDLE_SIZE, kf.getRenderedHeight());
                int hx = x + width - RESIZE_HANDLE_SIZE;
                int hy = y + height - RESIZE_HANDLE_SIZE;
                if (mouseX >= hx && mouseX < hx + RESIZE_HANDLE_SIZE && mouseY >= hy && mouseY < hy + RESIZE_HANDLE_SIZE) {
                    return "Keystrokes";
                }
            }
        }

        return null;
    }

    /**
     * Returns false for every name while position mode is off.
     */
    public boolean isFeatureDraggable(String featureName) {
        return positionMode && ("CPS".equals(featureName) || "FPS".equals(featureName)
                || "Coordinates".equals(featureName)
                || "Keystrokes".equals(featureName) || "ArmorHud".equals(featureName)
                || "Scoreboard".equals(featureName)
                || "PotionEffectStatus".equals(featureName)
                || "InventoryPreview".equals(featureName)
                || "TitleChanger".equals(featureName));
    }
}
