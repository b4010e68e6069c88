/*
 * Lets the player drag or resize HUD elements with the left mouse button while PositionManager is
 * in position mode and a PositionModeScreen is open. At each client tick end it polls the button
 * through GLFW and converts the cursor to scaled screen coordinates. On a press edge it asks
 * PositionManager for a resize handle first, then hit-tests enabled features to start a drag from
 * the element's current position. On release it stops whichever operation is active, and a stored
 * -1 coordinate is replaced by a computed default.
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

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to handle mouse input during drag operations in position mode
 */
@Mixin(class_310.class)
public class MinecraftClientMouseMixin {
    
    /**
     * Holds the button state from the previous processed tick, used to detect the press edge. It
     * is static, so every instance shares it. It resets to false whenever position mode or the
     * screen is absent, so a button already held when the screen opens counts as a new press.
     */
    private static boolean wasLeftMousePressed = false;
    
    @Inject(method = "tick", at = @At("TAIL"))
    private void handleMouseInput(CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;
        PositionManager positionManager = PositionManager.getInstance();
        
        // Only process mouse input for drag operations in position mode
        if (!positionManager.isPositionMode() || client.field_1755 == null) {
            wasLeftMousePressed = false;
            return;
        }
        
        // Additional safety check - ensure we're actually in PositionModeScreen
        if (!(client.field_1755 instanceof PositionModeScreen)) {
            // If we're not in PositionModeScreen but still in position mode, clean up
            wasLeftMousePressed = false;
            return;
        }
        
        // Get mouse position and state using the window handle
        long window = client.method_22683().method_4490();
        
        // Convert raw mouse position to scaled screen coordinates
        int mouseX = (int)(client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480());
        // Both axes scale the raw cursor position by scaled size over raw size and truncate: a raw
        // x of 960 with 480 scaled and 1920 raw gives 240.
        int mouseY = (int)(client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507());
        boolean leftMousePressed = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        
        // Handle mouse button state changes
        if (leftMousePressed && !wasLeftMousePressed) {
            // Mouse just pressed - check if we should start dragging or resizing
            if (!positionManager.isDragging() && !positionManager.isResizing()) {
                // First check if clicking on resize handle
                String resizeFeature = PositionManager.getResizeHandleFeatureAtPosition(client, mouseX, mouseY);
                // Reached only on the tick the button goes down, and only when nothing is already
                // being dragged or resized. The resize handle is checked first, so it wins over
                // dragging an element beneath it. A handle of a non-resizable feature falls
                // through to the drag check.
                if (resizeFeature != null && positionManager.isFeatureResizable(resizeFeature)) {
                    positionManager.startResizing(resizeFeature, mouseX, mouseY);
                } else {
                    // Check if clicking on a draggable feature
                    String featureName = getFeatureAtPosition(client, mouseX, mouseY);
                    // Only the first element found is considered: if it is not draggable, no drag
                    // starts, even when a later element in the check order also covers the cursor.
                    if (featureName != null && positionManager.isFeatureDraggable(featureName)) {
                        // Get current feature position
                        Feature feature = FeatureManager.getInstance().getFeature(featureName);
                        // A null lookup starts nothing.
                        if (feature != null) {
                            int featureX = getFeatureX(featureName, feature);
                            int featureY = getFeatureY(featureName, feature);
                            // The resolved position is passed along with the cursor, so the drag
                            // starts from the element's position with -1 defaults already applied.
                            positionManager.startDragging(featureName, mouseX, mouseY, featureX, featureY);
                        }
                    }
                }
            }
            
        } else if (!leftMousePressed) {
            // Mouse released - stop everything
            if (positionManager.isResizing()) {
                // Runs on every tick the button is up, not just the release tick. Resizing is
                // checked first, and only one of the two is stopped per tick.
                positionManager.stopResizing();
            } else if (positionManager.isDragging()) {
                positionManager.stopDragging();
            }
        }
        
        // Stored after handling, so the next tick compares against this one.
        wasLeftMousePressed = leftMousePressed;
    }
    
    /**
     * Get the feature name at the given screen position
     */
    private String getFeatureAtPosition(class_310 client, int mouseX, int mouseY) {
        // Hit-tests enabled features in a fixed order: FPS, CPS, Coordinates, Keystrokes,
        // ArmorHud, Scoreboard, PotionEffectStatus, InventoryPreview, TitleChanger. Returns the
        // first name whose box contains the point, or null. Boxes are inclusive on all edges, so a
        // width of 60 accepts x through x + 60, which is 61 pixels. A feature counts only if its
        // registered object has the expected type.
        FeatureManager featureManager = FeatureManager.getInstance();
        
        // Check each enabled feature to see if the position is within its bounds
        if (featureManager.isFeatureEnabled("FPS")) {
            Feature feature = featureManager.getFeature("FPS");
            if (feature instanceof FPSFeature) {
                FPSFeature fpsFeature = (FPSFeature) feature;
                int x = fpsFeature.getPositionX();
                int y = fpsFeature.getPositionY();
                // Size comes from method_1727 on a fixed sample string and from field_2000, each
                // times the display factor, so the box does not change as the shown number
                // changes. For example, 40 and 9 at factor 1.5 give 60 by 13.
                int width = (int)(client.field_1772.method_1727("FPS: 60") * fpsFeature.getDisplayFactor());
                int height = (int)(client.field_1772.field_2000 * fpsFeature.getDisplayFactor());
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "FPS";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("CPS")) {
            Feature feature = featureManager.getFeature("CPS");
            if (feature instanceof CPSFeature) {
                CPSFeature cpsFeature = (CPSFeature) feature;
                int x = cpsFeature.getPositionX();
                int y = cpsFeature.getPositionY();
                // Same sizing as FPS, using a sample string holding both counters.
                int width = (int)(client.field_1772.method_1727("CPS: 10 | 10") * cpsFeature.getDisplayFactor());
                int height = (int)(client.field_1772.field_2000 * cpsFeature.getDisplayFactor());
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "CPS";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("Coordinates")) {
            Feature feature = featureManager.getFeature("Coordinates");
            if (feature instanceof CoordinatesFeature) {
                CoordinatesFeature coordsFeature = (CoordinatesFeature) feature;
                int x = coordsFeature.getPositionX();
                int y = coordsFeature.getPositionY();
                // Same sizing with a sample coordinate string. As with FPS and CPS, the stored
                // position is used as is, with no -1 default.
                int width = (int)(client.field_1772.method_1727("000 64 -000") * coordsFeature.getDisplayFactor());
                int height = (int)(client.field_1772.field_2000 * coordsFeature.getDisplayFactor());
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "Coordinates";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("Keystrokes")) {
            Feature feature = featureManager.getFeature("Keystrokes");
            if (feature instanceof KeystrokesFeature) {
                KeystrokesFeature keystrokesFeature = (KeystrokesFeature) feature;
                int x = keystrokesFeature.getPositionX();
                int y = keystrokesFeature.getPositionY();
                // Uses the sizes the feature itself reports instead of a fixed estimate.
                int width = keystrokesFeature.getRenderedWidth();
                int height = keystrokesFeature.getRenderedHeight();
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "Keystrokes";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("ArmorHud")) {
            Feature feature = featureManager.getFeature("ArmorHud");
            if (feature instanceof ArmorHudFeature) {
                ArmorHudFeature armorFeature = (ArmorHudFeature) feature;
                int x = armorFeature.getPositionX();
                int y = armorFeature.getPositionY();
                
                // If using default position, calculate it
                if (x == -1 || y == -1) {
                    // Places the box to the right of a 182-wide bar centered on screen: width 427
                    // gives 213 - 91 + 182 + 2 = 306, and y is height - 19. Here either coordinate
                    // being -1 replaces both, while getFeatureX and getFeatureY check each axis
                    // separately.
                    int screenWidth = client.method_22683().method_4486();
                    int screenHeight = client.method_22683().method_4502();
                    int hotbarCenter = screenWidth / 2;
                    int hotbarLeft = hotbarCenter - 91;
                    int hotbarRight = hotbarLeft + 182;
                    x = hotbarRight + 2;
                    y = screenHeight - 16 - 3;
                }
                
                // Calculate ArmorHUD bounds
                int width = armorFeature.isHorizontal() ? (armorFeature.getSpacing() * 4) : 16;
                // Lays four slots along one axis: spacing 18 gives 72 by 16 when horizontal and 16
                // by 72 when vertical.
                int height = armorFeature.isHorizontal() ? 16 : (armorFeature.getSpacing() * 4);
                
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "ArmorHud";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("Scoreboard")) {
            Feature feature = featureManager.getFeature("Scoreboard");
            if (feature instanceof ScoreboardFeature) {
                ScoreboardFeature scoreboardFeature = (ScoreboardFeature) feature;
                // A scoreboard that is not shown is never hit.
                if (scoreboardFeature.isShown()) {
                    // Use actual scoreboard position if available, fallback to custom position
                    int x, y, width, height;
                    
                    // First try to use the actual vanilla scoreboard position
                    int actualX = ScoreboardTracker.getScoreboardX();
                    int actualWidth = ScoreboardTracker.getScoreboardWidth();
                    int actualMinY = ScoreboardTracker.getMinY();
                    int actualMaxY = ScoreboardTracker.getMaxY();
                    
                    // Tracked bounds are used only when a width was recorded and both Y extremes
                    // have moved off their MAX_VALUE and MIN_VALUE starting values.
                    if (actualWidth > 0 && actualMinY != Integer.MAX_VALUE && actualMaxY != Integer.MIN_VALUE) {
                        int customX = scoreboardFeature.getPositionX();
                        int customY = scoreboardFeature.getPositionY();
                        int trackedWidth = ScoreboardTracker.getTrackedWidth();
                        if (customX != -1 && customY != -1) {
                            // Apply the custom offset relative to the vanilla position
                            int screenWidth = client.method_22683().method_4486();
                            // A custom position is read relative to a reference at x = screen
                            // width - tracked width and y = 20, and that offset is applied to the
                            // tracked bounds. Screen 480, tracked width 100 and custom x 350 give
                            // an offset of -30, so tracked x 378 becomes 348. Custom y 50 with
                            // tracked min Y 40 gives 70.
                            int defaultY = 20;
                            int vanillaX1 = screenWidth - trackedWidth;
                            int offsetX = customX - vanillaX1;
                            int offsetY = customY - defaultY;
                            x = actualX + offsetX;
                            y = actualMinY + offsetY;
                        } else {
                            // Use the actual scoreboard position
                            x = actualX;
                            y = actualMinY;
                        }
                        // In this branch the box size always comes from the tracker, whether or
                        // not a custom offset moved it.
                        width = actualWidth;
                        height = actualMaxY - actualMinY;
                    } else {
                        // Fallback to custom position if available
                        x = scoreboardFeature.getPositionX();
                        y = scoreboardFeature.getPositionY();
                        
                        // If using default position, calculate it
                        if (x == -1 || y == -1) {
                            // Without tracked bounds, a -1 in either coordinate puts the box at
                            // screen width - 160 and y 20, and the size is a fixed 150 by 200.
                            int screenWidth = client.method_22683().method_4486();
                            x = screenWidth - 160;
                            y = 20;
                        }
                        
                        // Estimated scoreboard dimensions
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
                PotionEffectStatusFeature potionFeature = (PotionEffectStatusFeature) feature;
                int x = potionFeature.getPositionX();
                int y = potionFeature.getPositionY();
                
                // If using default position, calculate it
                if (x == -1 || y == -1) {
                    // Defaults to 120 in from the right edge at y 10, matching the 120-wide box.
                    x = client.method_22683().method_4486() - 120;
                    y = 10;
                }
                
                // Estimate potion display size (this is approximate)
                int width = 120; // Estimated width for potion effects display
                int height = 60;  // Estimated height for potion effects display
                
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "PotionEffectStatus";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("InventoryPreview")) {
            Feature feature = featureManager.getFeature("InventoryPreview");
            if (feature instanceof InventoryPreviewFeature) {
                InventoryPreviewFeature invFeature = (InventoryPreviewFeature) feature;
                int x = invFeature.getPositionX();
                int y = invFeature.getPositionY();
                
                // If using default position, calculate it
                if (x == -1 || y == -1) {
                    // Defaults to 180 in from the right edge at y 10, with a fixed 162 by 54 box.
                    x = client.method_22683().method_4486() - 180;
                    y = 10;
                }
                
                // Inventory preview area: 162x54 pixels
                int width = 162;
                int height = 54;
                
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "InventoryPreview";
                }
            }
        }
        
        if (featureManager.isFeatureEnabled("TitleChanger")) {
            Feature feature = featureManager.getFeature("TitleChanger");
            if (feature instanceof TitleChangerFeature) {
                TitleChangerFeature titleFeature = (TitleChangerFeature) feature;
                int x = titleFeature.getPositionX();
                int y = titleFeature.getPositionY();
                
                // If using default position, calculate it
                if (x == -1 || y == -1) {
                    // The default x = width / 2 - 100 centers the 200-wide box; y is height / 2 -
                    // 50.
                    int screenWidth = client.method_22683().method_4486();
                    int screenHeight = client.method_22683().method_4502();
                    x = screenWidth / 2 - 100;
                    y = screenHeight / 2 - 50;
                }
                
                // Estimate title display size (this is approximate)
                int width = 200; // Estimated width for title display
                int height = 40;  // Estimated height for title display
                
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
                    return "TitleChanger";
                }
            }
        }
        
        // No enabled element contains the point, so the press starts nothing.
        return null;
    }
    
    /**
     * Get the X position of a feature
     */
    private int getFeatureX(String featureName, Feature feature) {
        // Resolves the X start position for a drag. The name and object type must both match a
        // branch, otherwise 0 is returned. Stored values are returned unless they are -1, in which
        // case the hit test's default is computed, with each axis checked on its own.
        if ("FPS".equals(featureName) && feature instanceof FPSFeature) {
            return ((FPSFeature) feature).getPositionX();
        } else if ("CPS".equals(featureName) && feature instanceof CPSFeature) {
            return ((CPSFeature) feature).getPositionX();
        } else if ("Coordinates".equals(featureName) && feature instanceof CoordinatesFeature) {
            return ((CoordinatesFeature) feature).getPositionX();
        } else if ("Keystrokes".equals(featureName) && feature instanceof KeystrokesFeature) {
            return ((KeystrokesFeature) feature).getPositionX();
        } else if ("ArmorHud".equals(featureName) && feature instanceof ArmorHudFeature) {
            int x = ((ArmorHudFeature) feature).getPositionX();
            if (x == -1) {
                // Calculate default position for ArmorHUD (to the right of hotbar)
                class_310 client = class_310.method_1551();
                int screenWidth = client.method_22683().method_4486();
                int hotbarCenter = screenWidth / 2;
                int hotbarLeft = hotbarCenter - 91; // 91 is half hotbar width
                int hotbarRight = hotbarLeft + 182;
                return hotbarRight + 2;
            }
            return x;
        } else if ("Scoreboard".equals(featureName) && feature instanceof ScoreboardFeature) {
            ScoreboardFeature scoreboardFeature = (ScoreboardFeature) feature;
            int customX = scoreboardFeature.getPositionX();
            // With no custom X, the tracked scoreboard x is used when positive, else screen width
            // - 160.
            if (customX == -1) {
                // Calculate default position for scoreboard (right side of screen)
                class_310 client = class_310.method_1551();
                
                // Try to use actual scoreboard position first
                int actualX = ScoreboardTracker.getScoreboardX();
                if (actualX > 0) {
                    return actualX;
                }
                
                // Fallback to default position
                int screenWidth = client.method_22683().method_4486();
                return screenWidth - 160; // Right side with some margin
            }
            
            // Convert custom position to relative offset from vanilla position
            class_310 client = class_310.method_1551();
            int actualX = ScoreboardTracker.getScoreboardX();
            int trackedWidth = ScoreboardTracker.getTrackedWidth();
            
            // Converts the stored X as the hit test does: actualX + customX - (screen width -
            // tracked width), so 378, 350 and 380 give 348. Without positive tracked values, the
            // stored X is returned unchanged.
            if (actualX > 0 && trackedWidth > 0) {
                // Calculate the vanilla position using tracked width
                int screenWidth = client.method_22683().method_4486();
                int vanillaX1 = screenWidth - trackedWidth;
                
                // Calculate the relative offset from vanilla position
                int offsetX = customX - vanillaX1;
                
                // Return the absolute position for display
                return actualX + offsetX;
            }
            
            return customX;
        } else if ("PotionEffectStatus".equals(featureName) && feature instanceof PotionEffectStatusFeature) {
            PotionEffectStatusFeature potionFeature = (PotionEffectStatusFeature) feature;
            int x = potionFeature.getPositionX();
            if (x == -1) {
                // Calculate default position for potion effects (top right)
                class_310 client = class_310.method_1551();
                int screenWidth = client.method_22683().method_4486();
                return screenWidth - 120; // Right side with some margin
            }
            return x;
        } else if ("InventoryPreview".equals(featureName) && feature instanceof InventoryPreviewFeature) {
            InventoryPreviewFeature invFeature = (InventoryPreviewFeature) feature;
            int x = invFeature.getPositionX();
            if (x == -1) {
                // Calculate default position for inventory preview (top right)
                class_310 client = class_310.method_1551();
                int screenWidth = client.method_22683().method_4486();
                return screenWidth - 180; // Right side with some margin
            }
            return x;
        } else if ("TitleChanger".equals(featureName) && feature instanceof TitleChangerFeature) {
            TitleChangerFeature titleFeature = (TitleChangerFeature) feature;
            int x = titleFeature.getPositionX();
            if (x == -1) {
                // Calculate default position for title display (center)
                class_310 client = class_310.method_1551();
                int screenWidth = client.method_22683().method_4486();
                return screenWidth / 2 - 100; // Center with some offset
            }
            return x;
        }
        
        return 0;
    }
    
    /**
     * Get the Y position of a feature
     */
    private int getFeatureY(String featureName, Feature feature) {
        // Mirrors getFeatureX for the Y axis, with the same 0 fallback for unmatched names.
        if ("FPS".equals(featureName) && feature instanceof FPSFeature) {
            return ((FPSFeature) feature).getPositionY();
        } else if ("CPS".equals(featureName) && feature instanceof CPSFeature) {
            return ((CPSFeature) feature).getPositionY();
        } else if ("Coordinates".equals(featureName) && feature instanceof CoordinatesFeature) {
            return ((CoordinatesFeature) feature).getPositionY();
        } else if ("Keystrokes".equals(featureName) && feature instanceof KeystrokesFeature) {
            return ((KeystrokesFeature) feature).getPositionY();
        } else if ("ArmorHud".equals(featureName) && feature instanceof ArmorHudFeature) {
            int y = ((ArmorHudFeature) feature).getPositionY();
            if (y == -1) {
                // Calculate default position for ArmorHUD
                class_310 client = class_310.method_1551();
                int screenHeight = client.method_22683().method_4502();
                // Matches the hit test's default: 16 plus a 3 margin up from the bottom, so height
                // 240 gives 221.
                return screenHeight - 16 - 3; // Bottom of screen with margin
            }
            return y;
        } else if ("Scoreboard".equals(featureName) && feature instanceof ScoreboardFeature) {
            ScoreboardFeature scoreboardFeature = (ScoreboardFeature) feature;
            int customY = scoreboardFeature.getPositionY();
            if (customY == -1) {
                // Try to use actual scoreboard position first
                int actualMinY = ScoreboardTracker.getMinY();
                // Uses the tracked top edge once the tracker has moved it off MAX_VALUE, else
                // falls back to 20.
                if (actualMinY != Integer.MAX_VALUE) {
                    // Return the actual scoreboard Y position
                    return actualMinY;
                }
                
                // Fallback to default position
                return 20; // Standard position for scoreboard (top area)
            }
            
            // A custom Y is returned as stored, without the tracked-offset conversion the hit test
            // applies to Y.
            return customY;
        } else if ("PotionEffectStatus".equals(featureName) && feature instanceof PotionEffectStatusFeature) {
            PotionEffectStatusFeature potionFeature = (PotionEffectStatusFeature) feature;
            int y = potionFeature.getPositionY();
            // A fixed top offset of 10, the same as the hit test's default.
            if (y == -1) {
                return 10; // Standard position for potion effects (top area)
            }
            return y;
        } else if ("InventoryPreview".equals(featureName) && feature instanceof InventoryPreviewFeature) {
            InventoryPreviewFeature invFeature = (InventoryPreviewFeature) feature;
            int y = invFeature.getPositionY();
            if (y == -1) {
                return 10; // Standard position for inventory preview (top area)
            }
            return y;
        } else if ("TitleChanger".equals(featureName) && feature instanceof TitleChangerFeature) {
            TitleChangerFeature titleFeature = (TitleChangerFeature) feature;
            int y = titleFeature.getPositionY();
            if (y == -1) {
                // Calculate default position for title display (center)
                class_310 client = class_310.method_1551();
                int screenHeight = client.method_22683().method_4502();
                // Same default as the hit test: height 240 gives 70.
                return screenHeight / 2 - 50; // Center with some offset
            }
            return y;
        }
        
        return 0;
    }
}
