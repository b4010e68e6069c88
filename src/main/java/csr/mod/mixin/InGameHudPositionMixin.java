/*
 * Draws position-mode feedback on top of the HUD after class_329's render has finished. When
 * PositionManager reports position mode and the client's field_1755 holds a PositionModeScreen, it
 * forces the cursor visible, converts the mouse position to scaled coordinates and feeds it to
 * PositionManager's resize or drag update. It then draws a centred instruction line and a
 * TitleChanger preview. The private helpers work out, from a feature's name, its on-screen
 * rectangle or stored position, computing a default whenever a stored coordinate is -1. Every
 * feature is looked up by string through the FeatureManager singleton, so these names must match
 * the names used when the features are registered.
 */
package csr.mod.mixin;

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
import csr.mod.gui.PositionModeScreen;
import csr.mod.util.PositionManager;
import csr.mod.util.ScoreboardTracker;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudPositionMixin {
    // Constants
    private static final int POSITION_MODE_TEXT_COLOR = 0xFF00BCD4;
    
    /**
     * Renders position mode feedback (text overlay, drag handling, etc.)
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void renderPositionModeFeedback(class_332 context, float tickDelta, CallbackInfo ci) {
        // Both the client and PositionManager come from singletons fetched on each frame, so no
        // state is kept in this mixin between frames.
        class_310 client = class_310.method_1551();
        PositionManager positionManager = PositionManager.getInstance();
        
        // Only render feedback if in position mode and PositionModeScreen is open
        if (!positionManager.isPositionMode() || client.field_1755 == null) {
            // Returning here also skips the cursor, drag and text steps below, so drags are only
            // advanced while position mode is active and a screen is open.
            return;
        }
        
        // Check if the current screen is a PositionModeScreen
        if (!(client.field_1755 instanceof PositionModeScreen)) {
            return;
        }
        
        // Ensure cursor is visible
        long window = client.method_22683().method_4490();
        // This runs on every rendered frame while the screen is open, so anything else that hides
        // or captures the cursor is undone again on the next frame.
        GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
        
        // The raw mouse position is scaled by the ratio of method_4486 (the width the text below
        // is centred in) to method_4480, and by method_4502 to method_4507 for Y. For example, raw
        // x 1000 with 960 over 1920 gives 500. The int cast truncates the fraction.
        int mouseX = (int)(client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480());
        int mouseY = (int)(client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507());
        
        // Only update state if we're actually dragging (safety check)
        if (positionManager.isResizing()) {
            // Resizing is checked first, so if both flags were ever set, only the resize update
            // runs on that frame.
            positionManager.updateResize(mouseX, mouseY);
        } else if (positionManager.isDragging()) {
            positionManager.updateDrag(mouseX, mouseY);
        }
        
        // Render only position mode text feedback
        if (client.field_1772 != null) {
            // Draw position mode text feedback
            String instruction = "Position Mode - Drag to move (left, right, up, down, diagonal). Drag the small box to resize. Press ESC to exit.";
            int textWidth = client.field_1772.method_1727(instruction);
            int screenWidth = client.method_22683().method_4486();
            // Centres the line: a screen width of 400 and a text width of 300 give x = (400 - 300)
            // / 2 = 50. Text wider than the screen gives a negative x.
            int x = (screenWidth - textWidth) / 2;
            
            context.method_51439(client.field_1772, class_2561.method_43470(instruction), x, 5, POSITION_MODE_TEXT_COLOR, true);
            
            // Render TitleChanger "Hello World" at its configured position (if enabled)
            if (FeatureManager.getInstance().isFeatureEnabled("TitleChanger")) {
                // The feature is fetched again after the enabled check, and the instanceof test
                // also covers a null result or a feature of another type being registered under
                // this name.
                Feature feature = FeatureManager.getInstance().getFeature("TitleChanger");
                if (feature instanceof TitleChangerFeature) {
                    TitleChangerFeature titleFeature = (TitleChangerFeature) feature;
                    int titleX = titleFeature.getPositionX();
                    int titleY = titleFeature.getPositionY();
                    
                    // If position is -1,-1 (default), use center calculation
                    if (titleX == -1 || titleY == -1) {
                        int w = client.method_22683().method_4486();
                        int h = client.method_22683().method_4502();
                        // If either coordinate is -1, both are replaced. For width 400, a text
                        // width of 60 and height 300, this gives x = 200 - 30 = 170 and y = 150 -
                        // 50 = 100.
                        titleX = w / 2 - client.field_1772.method_1727("Hello World") / 2;
                        titleY = h / 2 - 50;
                    }
                    
                    // Render "Hello World" text at the feature's position (white color, matching title screen)
                    context.method_51439(client.field_1772, class_2561.method_43470("Hello World"), titleX, titleY, 0xFFFFFFFF, true);
                }
            }
        }
    }
    
    /**
     * Checks which feature (if any) is at the current mouse position.
     */
    private String getFeatureAtPosition(class_310 client, int mouseX, int mouseY) {
        // Features are tested in a fixed order and the first match is returned, so where
        // rectangles overlap, FPS wins over CPS and so on down to TitleChanger. Every test is
        // inclusive on both edges, so a box of width w covers w + 1 pixel columns.
        FeatureManager featureManager = FeatureManager.getInstance();
        
        // Check each enabled feature's bounds
        if (featureManager.isFeatureEnabled("FPS")) {
            Feature feature = featureManager.getFeature("FPS");
            if (feature instanceof FPSFeature) {
                FPSFeature fps = (FPSFeature) feature;
                int x = fps.getPositionX();
                int y = fps.getPositionY();
                // The width comes from a fixed sample string rather than the live reading, scaled
                // by getDisplayFactor and truncated. For example, a sample 40 pixels wide at
                // factor 1.5 gives 60. The height is field_2000 scaled the same way.
                int width = (int)(client.field_1772.method_1727("FPS: 60") * fps.getDisplayFactor());
                int height = (int)(client.field_1772.field_2000 * fps.getDisplayFactor());
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "FPS";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("CPS")) {
            Feature feature = featureManager.getFeature("CPS");
            if (feature instanceof CPSFeature) {
                CPSFeature cps = (CPSFeature) feature;
                int x = cps.getPositionX();
                int y = cps.getPositionY();
                // The same estimate is used here, measured on a wider sample string.
                int width = (int)(client.field_1772.method_1727("CPS: 10 | 10") * cps.getDisplayFactor());
                int height = (int)(client.field_1772.field_2000 * cps.getDisplayFactor());
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "CPS";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("Coordinates")) {
            Feature feature = featureManager.getFeature("Coordinates");
            if (feature instanceof CoordinatesFeature) {
                CoordinatesFeature coords = (CoordinatesFeature) feature;
                int x = coords.getPositionX();
                int y = coords.getPositionY();
                // The Coordinates box is measured the same way. A stored -1 is used as it stands
                // here, with no default computed.
                int width = (int)(client.field_1772.method_1727("000 64 -000") * coords.getDisplayFactor());
                int height = (int)(client.field_1772.field_2000 * coords.getDisplayFactor());
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "Coordinates";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("Keystrokes")) {
            Feature feature = featureManager.getFeature("Keystrokes");
            if (feature instanceof KeystrokesFeature) {
                KeystrokesFeature keystrokes = (KeystrokesFeature) feature;
                int x = keystrokes.getPositionX();
                int y = keystrokes.getPositionY();
                // Keystrokes reports its own rendered size instead of relying on a sample-string
                // estimate.
                int width = keystrokes.getRenderedWidth();
                int height = keystrokes.getRenderedHeight();
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "Keystrokes";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("ArmorHud")) {
            Feature feature = featureManager.getFeature("ArmorHud");
            if (feature instanceof ArmorHudFeature) {
                ArmorHudFeature armor = (ArmorHudFeature) feature;
                int x = armor.getPositionX();
                int y = armor.getPositionY();
                if (x == -1 || y == -1) {
                    int w = client.method_22683().method_4486();
                    int h = client.method_22683().method_4502();
                    // The default anchor is 2 pixels right of a 182-wide strip centred on the
                    // screen, and 19 pixels above the bottom. For width 400 and height 300:
                    // hotbarLeft 109, hotbarRight 291, x 293, y 281.
                    int hotbarLeft = w / 2 - 91;
                    int hotbarRight = hotbarLeft + 182;
                    x = hotbarRight + 2;
                    y = h - 16 - 3;
                }
                // The four items run along the chosen axis at getSpacing() apart. A horizontal
                // layout with spacing 18 gives a 72 by 16 box; a vertical one gives 16 by 72.
                int width = armor.isHorizontal() ? armor.getSpacing() * 4 : 16;
                int height = armor.isHorizontal() ? 16 : armor.getSpacing() * 4;
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "ArmorHud";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("Scoreboard")) {
            Feature feature = featureManager.getFeature("Scoreboard");
            if (feature instanceof ScoreboardFeature) {
                ScoreboardFeature scoreboard = (ScoreboardFeature) feature;
                // A scoreboard that is enabled but not shown can never be hit.
                if (scoreboard.isShown()) {
                    // Get the actual scoreboard bounds (what vanilla Minecraft rendered)
                    int actualX = ScoreboardTracker.getScoreboardX();
                    int actualWidth = ScoreboardTracker.getScoreboardWidth();
                    int actualMinY = ScoreboardTracker.getMinY();
                    int actualMaxY = ScoreboardTracker.getMaxY();
                    
                    // Measured bounds are used only when ScoreboardTracker reports a positive
                    // width and both Y values differ from their Integer.MAX_VALUE / MIN_VALUE
                    // sentinels.
                    int x, y, width, height;
                    
                    // If we have actual bounds from vanilla rendering, use them as the base
                    if (actualWidth > 0 && actualMinY != Integer.MAX_VALUE && actualMaxY != Integer.MIN_VALUE) {
                        // Use actual bounds, but allow offset from configured position
                        x = scoreboard.getPositionX();
                        y = scoreboard.getPositionY();
                        
                        // If position is -1,-1 (default), use the actual bounds
                        if (x == -1 || y == -1) {
                            x = actualX;
                            y = actualMinY;
                        } else {
                            // Use offset from default position (w - 160, 20) to apply to actual bounds
                            int defaultX = client.method_22683().method_4486() - 160;
                            int defaultY = 20;
                            // A stored position is read as an offset from the default anchor
                            // (width - 160, 20), and that offset is applied to the measured
                            // bounds. Example: width 400 and stored (250, 30) give an offset of
                            // (10, 10), so measured x 230 and minY 40 give a box starting at (240,
                            // 50).
                            int offsetX = x - defaultX;
                            int offsetY = y - defaultY;
                            x = actualX + offsetX;
                            y = actualMinY + offsetY;
                        }
                        
                        width = actualWidth;
                        // The height spans exactly the measured Y range, so a single recorded row
                        // gives a height of 0, and only that row's pixel line matches.
                        height = actualMaxY - actualMinY;
                    } else {
                        // Fallback to estimated bounds if actual bounds not available
                        x = scoreboard.getPositionX();
                        y = scoreboard.getPositionY();
                        if (x == -1 || y == -1) {
                            int w = client.method_22683().method_4486();
                            x = w - 160;
                            y = 20;
                        }
                        // Without measurements, a fixed 150 by 200 box is assumed at the stored or
                        // default anchor.
                        width = 150;
                        height = 200;
                    }
                    
                    if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                        return "Scoreboard";
                    }
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("PotionEffectStatus")) {
            Feature feature = featureManager.getFeature("PotionEffectStatus");
            if (feature instanceof PotionEffectStatusFeature) {
                PotionEffectStatusFeature potion = (PotionEffectStatusFeature) feature;
                int x = potion.getPositionX();
                int y = potion.getPositionY();
                if (x == -1 || y == -1) {
                    // The default sits 120 pixels in from the right edge with a fixed 120 by 60
                    // box, so it ends exactly at the screen edge.
                    x = client.method_22683().method_4486() - 120;
                    y = 10;
                }
                if (mouseX >= x && mouseX <= x + 120 && mouseY >= y && mouseY <= y + 60) {
                    return "PotionEffectStatus";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("InventoryPreview")) {
            Feature feature = featureManager.getFeature("InventoryPreview");
            if (feature instanceof InventoryPreviewFeature) {
                InventoryPreviewFeature inventory = (InventoryPreviewFeature) feature;
                int x = inventory.getPositionX();
                int y = inventory.getPositionY();
                if (x == -1 || y == -1) {
                    // The default starts 180 pixels in from the right edge, and the box is a fixed
                    // 162 by 54.
                    x = client.method_22683().method_4486() - 180;
                    y = 10;
                }
                int w = 162;
                int h = 54;
                if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                    return "InventoryPreview";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("TitleChanger")) {
            Feature feature = featureManager.getFeature("TitleChanger");
            if (feature instanceof TitleChangerFeature) {
                TitleChangerFeature title = (TitleChangerFeature) feature;
                int x = title.getPositionX();
                int y = title.getPositionY();
                if (x == -1 || y == -1) {
                    int w = client.method_22683().method_4486();
                    int h = client.method_22683().method_4502();
                    // This box is 200 wide and centred on the screen, whereas render centres the
                    // preview on the measured width of "Hello World". The hit box and the drawn
                    // text therefore only line up when that text is 200 pixels wide.
                    x = w / 2 - 100;
                    y = h / 2 - 50;
                }
                if (mouseX >= x && mouseX <= x + 200 && mouseY >= y && mouseY <= y + 40) {
                    return "TitleChanger";
                }
            }
        }
        
        // Returns null when no enabled feature's box contains the point.
        return null;
    }
    
    /**
     * Gets the X position of a feature.
     */
    private int getFeatureX(String featureName, Feature feature) {
        // The name and the runtime type must both match. An unknown name, or a feature of the
        // wrong type, falls through to 0, which looks the same as a real x of 0. For these first
        // four features, -1 is returned as stored.
        if ("FPS".equals(featureName) && feature instanceof FPSFeature) {
            return ((FPSFeature) feature).getPositionX();
        }
        if ("CPS".equals(featureName) && feature instanceof CPSFeature) {
            return ((CPSFeature) feature).getPositionX();
        }
        if ("Coordinates".equals(featureName) && feature instanceof CoordinatesFeature) {
            return ((CoordinatesFeature) feature).getPositionX();
        }
        if ("Keystrokes".equals(featureName) && feature instanceof KeystrokesFeature) {
            return ((KeystrokesFeature) feature).getPositionX();
        }
        if ("ArmorHud".equals(featureName) && feature instanceof ArmorHudFeature) {
            int x = ((ArmorHudFeature) feature).getPositionX();
            // Unlike the hit test, only the coordinate that is -1 is replaced, so a stored (-1,
            // 50) gives the default x here but keeps y at 50 in getFeatureY.
            if (x == -1) {
                class_310 client = class_310.method_1551();
                int w = client.method_22683().method_4486();
                int hotbarLeft = w / 2 - 91;
                int hotbarRight = hotbarLeft + 182;
                return hotbarRight + 2;
            }
            return x;
        }
        if ("Scoreboard".equals(featureName) && feature instanceof ScoreboardFeature) {
            int x = ((ScoreboardFeature) feature).getPositionX();
            if (x == -1) {
                class_310 client = class_310.method_1551();
                int w = client.method_22683().method_4486();
                // This matches the scoreboard's estimated anchor, not the measured
                // ScoreboardTracker bounds that the hit test prefers.
                return w - 160;
            }
            return x;
        }
        if ("PotionEffectStatus".equals(featureName) && feature instanceof PotionEffectStatusFeature) {
            int x = ((PotionEffectStatusFeature) feature).getPositionX();
            if (x == -1) {
                return class_310.method_1551().method_22683().method_4486() - 120;
            }
            return x;
        }
        if ("InventoryPreview".equals(featureName) && feature instanceof InventoryPreviewFeature) {
            int x = ((InventoryPreviewFeature) feature).getPositionX();
            if (x == -1) {
                return class_310.method_1551().method_22683().method_4486() - 180;
            }
            return x;
        }
        if ("TitleChanger".equals(featureName) && feature instanceof TitleChangerFeature) {
            int x = ((TitleChangerFeature) feature).getPositionX();
            if (x == -1) {
                // This uses the hit box's w / 2 - 100 anchor rather than the text-centred position
                // that render draws at.
                return class_310.method_1551().method_22683().method_4486() / 2 - 100;
            }
            return x;
        }
        return 0;
    }
    
    /**
     * Gets the Y position of a feature.
     */
    private int getFeatureY(String featureName, Feature feature) {
        if ("FPS".equals(featureName) && feature instanceof FPSFeature) {
            return ((FPSFeature) feature).getPositionY();
        }
        if ("CPS".equals(featureName) && feature instanceof CPSFeature) {
            return ((CPSFeature) feature).getPositionY();
        }
        if ("Coordinates".equals(featureName) && feature instanceof CoordinatesFeature) {
            return ((CoordinatesFeature) feature).getPositionY();
        }
        if ("Keystrokes".equals(featureName) && feature instanceof KeystrokesFeature) {
            return ((KeystrokesFeature) feature).getPositionY();
        }
        if ("ArmorHud".equals(featureName) && feature instanceof ArmorHudFeature) {
            int y = ((ArmorHudFeature) feature).getPositionY();
            if (y == -1) {
                class_310 client = class_310.method_1551();
                int h = client.method_22683().method_4502();
                // For height 300 this gives 281, the same y that the ArmorHud hit test computes.
                return h - 16 - 3;
            }
            return y;
        }
        if ("Scoreboard".equals(featureName) && feature instanceof ScoreboardFeature) {
            int y = ((ScoreboardFeature) feature).getPositionY();
            if (y == -1) {
                return 20;
            }
            return y;
        }
        if ("PotionEffectStatus".equals(featureName) && feature instanceof PotionEffectStatusFeature) {
            int y = ((PotionEffectStatusFeature) feature).getPositionY();
            return y == -1 ? 10 : y;
        }
        if ("InventoryPreview".equals(featureName) && feature instanceof InventoryPreviewFeature) {
            int y = ((InventoryPreviewFeature) feature).getPositionY();
            return y == -1 ? 10 : y;
        }
        if ("TitleChanger".equals(featureName) && feature instanceof TitleChangerFeature) {
            int y = ((TitleChangerFeature) feature).getPositionY();
            return y == -1 ? class_310.method_1551().method_22683().method_4502() / 2 - 50 : y;
        }
        // An unmatched name or type yields 0 here as well.
        return 0;
    }
}
