/*
 * Extends the game's HUD class through Mixin hooks: it swaps the stack drawn for each hotbar item,
 * can cancel the status-effect overlay, and adds the mod's overlays at the tail of the HUD's own
 * render. A HEAD hook on render saves and blanks six shadowed title fields when the TitleChanger
 * feature hides or moves the title, and a RETURN hook restores them, drawing the saved title
 * itself in the moved case. The two csr$ flags carry that choice from one hook to the other within
 * the same call. Features are fetched by string name from FeatureManager and cast to their
 * classes, and several overlays treat a negative coordinate as "not set".
 */
package csr.mod.mixin;

import csr.mod.ConfigManager;
import csr.mod.FeatureManager;
import csr.mod.components.Row;
import csr.mod.features.ArmorHudFeature;
import csr.mod.features.CPSFeature;
import csr.mod.features.CoordinatesFeature;
import csr.mod.features.FPSFeature;
import csr.mod.features.Feature;
import csr.mod.features.InventoryPreviewFeature;
import csr.mod.features.KeystrokesFeature;
import csr.mod.features.PotionEffectStatusFeature;
import csr.mod.features.TitleChangerFeature;
import csr.mod.gui.PositionModeScreen;
import csr.mod.util.ClickCounter;
import csr.mod.util.ItemChangeHelper;
import csr.mod.util.PositionManager;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1292;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudMixin {

    /**
     * Shadowed from the target class so the render hooks can read and overwrite the title text,
     * subtitle text and four int counters; each has a csr$saved twin below that holds its value
     * between the HEAD and RETURN hooks.
     */
    @Shadow
    private class_2561 field_2016;

    @Shadow
    private class_2561 field_2039;

    @Shadow
    private int field_2037;

    @Shadow
    private int field_2017;

    @Shadow
    private int field_2036;

    @Shadow
    private int field_2023;



    /**
     * argsOnly with ordinal 0 selects the first ItemStack parameter, and running at HEAD replaces
     * it before the method body reads it. Every hotbar slot is therefore drawn with whatever stack
     * ItemChangeHelper.getRenderStack returns, while the inventory itself is left alone.
     */
    @ModifyVariable(
        method = "renderHotbarItem(Lnet/minecraft/client/gui/DrawContext;IIFLnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/item/ItemStack;I)V",
        at = @At("HEAD"),
        ordinal = 0,
        argsOnly = true
    )
    private class_1799 csr$replaceHotbarItemStack(class_1799 stack) {
        return ItemChangeHelper.getRenderStack(stack);
    }

    /**
     * Runs before the HUD draws and picks one of three modes. In hide mode it saves and clears the
     * title state so render sees a null title with zero counters. In custom-position mode it does
     * the same but sets the draw flag so the RETURN hook redraws the saved title. Otherwise it
     * leaves everything untouched. Both flags are written on every path, so state from an earlier
     * frame never reaches the RETURN hook. This hook does not check ConfigManager.isModEnabled.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void csr$titleChangerHead(class_332 context, float tickDelta, CallbackInfo ci) {
        Feature f = FeatureManager.getInstance().getFeature("TitleChanger");
        if (f instanceof TitleChangerFeature feature && feature.isEnabled()) {
            if (!feature.isShown()) {
                // Hide completely
                csr$savedTitle = field_2016;
                csr$savedSubtitle = field_2039;
                csr$savedFadeIn = field_2037;
                csr$savedStay = field_2017;
                csr$savedFadeOut = field_2036;
                csr$savedRemain = field_2023;
                field_2016 = null;
                field_2039 = null;
                field_2037 = 0;
                field_2017 = 0;
                field_2036 = 0;
                field_2023 = 0;
                csr$didHideTitle = true;
                csr$customPositionDraw = false;
            } else if (feature.getPositionX() >= 0 && feature.getPositionY() >= 0) {
                // Custom position mode: draw at configured position, hide vanilla title
                csr$savedTitle = field_2016;
                csr$savedSubtitle = field_2039;
                csr$savedFadeIn = field_2037;
                csr$savedStay = field_2017;
                csr$savedFadeOut = field_2036;
                csr$savedRemain = field_2023;
                field_2016 = null;
                field_2039 = null;
                field_2037 = 0;
                field_2017 = 0;
                field_2036 = 0;
                field_2023 = 0;
                csr$didHideTitle = false;
                csr$customPositionDraw = true;
            } else {
                csr$didHideTitle = false;
                csr$customPositionDraw = false;
            }
        } else {
            csr$didHideTitle = false;
            csr$customPositionDraw = false;
        }
    }

    /**
     * Cancelling at HEAD skips the whole target method, so no effect icons are drawn while
     * DisableEffectIcons is enabled. Like the title hook, this one ignores the global mod switch.
     */
    @Inject(method = "renderStatusEffectOverlay", at = @At("HEAD"), cancellable = true)
    private void csr$hideStatusEffectOverlay(class_332 context, CallbackInfo ci) {
        if (FeatureManager.getInstance().isFeatureEnabled("DisableEffectIcons")) {
            ci.cancel();
        }
    }

    /**
     * Draws every mod overlay after the HUD has finished its own drawing. Returning early when the
     * mod is disabled skips all of these overlays, though the title and effect-icon hooks still
     * run. FPS is drawn inline and the rest through helpers, each of which checks its own feature.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void csr$renderHudOverlays(class_332 context, float tickDelta, CallbackInfo ci) {
        if (!ConfigManager.isModEnabled()) return;
        
        class_310 client = class_310.method_1551();
        
        // Render FPS counter
        if (FeatureManager.getInstance().isFeatureEnabled("FPS")) {
            Feature feature = FeatureManager.getInstance().getFeature("FPS");
            if (feature instanceof FPSFeature fpsFeature) {
                if (client != null && client.field_1772 != null) {
                    int fps = getCurrentFPS(client);
                    
                    // Get dynamic properties from Feature
                    String colorHex = fpsFeature.getColor();
                    int color = parseHexColor(colorHex);
                    
                    // Apply overlay opacity from global settings
                    int overlayAlpha = ConfigManager.getOverlayOpacity() & 0xFF;
                    color = (overlayAlpha << 24) | (color & 0xFFFFFF);
                    
                    String format = fpsFeature.getFormat();
                    if (format == null || format.isEmpty()) format = "FPS: %fps%";
                    // Only the %fps% token is substituted, so "%fps% frames" at 60 FPS reads "60
                    // frames".
                    String fpsText = format.replace("%fps%", String.valueOf(fps));
                    
                    int x = fpsFeature.getPositionX();
                    int y = fpsFeature.getPositionY();
                    
                    // Apply display factor scaling around position
                    float scale = (float)fpsFeature.getDisplayFactor();
                    class_4587 matrices = context.method_51448();
                    matrices.method_22903();
                    matrices.method_46416(x, y, 0.0F);
                    matrices.method_22905(scale, scale, 1.0f);
                    matrices.method_46416(-x, -y, 0.0F);
                    
                    class_2561 text = class_2561.method_43470(fpsText);
                    
                    context.method_51439(
                        client.field_1772,
                        text,
                        x,
                        y,
                        color,
                        false
                    );
                    
                    matrices.method_22909();
                }
            }
        }
        
        // Render CPS counter
        renderCPS(context, tickDelta);

        // Render Coordinates
        renderCoordinates(context, tickDelta);

        // Render Keystrokes
        renderKeystrokes(context, tickDelta);

        // Render Armor HUD
        renderArmorHud(context);

        // Render Potion Effect Status
        renderPotionEffectStatus(context);

        // Render Inventory Preview
        renderInventoryPreview(context);

        // Render Position Mode feedback
        renderPositionModeFeedback(context, tickDelta);

        // Render overlays for CSR GUI screens
        renderCsrGuiOverlays(context);
    }

    /**
     * Runs before each return of render and undoes whatever the HEAD hook did. If it were missing,
     * the blanked title fields would stay cleared, and a hidden or moved title would be lost
     * instead of paused.
     */
    @Inject(method = "render", at = @At("RETURN"))
    private void csr$titleChangerReturn(class_332 context, float tickDelta, CallbackInfo ci) {
        if (csr$didHideTitle) {
            // Restore original values
            field_2016 = csr$savedTitle;
            field_2039 = csr$savedSubtitle;
            field_2037 = csr$savedFadeIn;
            field_2017 = csr$savedStay;
            field_2036 = csr$savedFadeOut;
            field_2023 = csr$savedRemain;
        } else if (csr$customPositionDraw) {
            // Draw title at custom position
            Feature f = FeatureManager.getInstance().getFeature("TitleChanger");
            if (f instanceof TitleChangerFeature feature) {
                class_310 client = class_310.method_1551();
                if (client != null && client.field_1772 != null && csr$savedTitle != null) {
                    int posX = feature.getPositionX();
                    int posY = feature.getPositionY();
                    
                    // Draw title
                    context.method_51439(client.field_1772, csr$savedTitle, posX, posY, 0xFFFFFF, true);
                    
                    // Draw subtitle directly below title
                    if (csr$savedSubtitle != null && !csr$savedSubtitle.getString().isEmpty()) {
                        // Font line height plus a small gap
                        int lineHeight = client.field_1772.field_2000 + 2;
                        context.method_51439(client.field_1772, csr$savedSubtitle, posX, posY + lineHeight, 0xB0B0B0, true);
                    }
                }
            }
            
            // Restore values for next frame
            field_2016 = csr$savedTitle;
            field_2039 = csr$savedSubtitle;
            field_2037 = csr$savedFadeIn;
            field_2017 = csr$savedStay;
            field_2036 = csr$savedFadeOut;
            field_2023 = csr$savedRemain;
        }
    }

    /**
     * Per-instance state handed from the HEAD hook to the RETURN hook of the same render call. At
     * most one of the two flags is true. The saved values are read only when a flag says they were
     * written this frame.
     */
    @Unique private class_2561 csr$savedTitle;
    @Unique private class_2561 csr$savedSubtitle;
    @Unique private int csr$savedFadeIn;
    @Unique private int csr$savedStay;
    @Unique private int csr$savedFadeOut;
    @Unique private int csr$savedRemain;
    @Unique private boolean csr$didHideTitle = false;
    @Unique private boolean csr$customPositionDraw = false;

    /**
     * Opaque ARGB: the top byte is 0xFF, so this colour ignores the overlay opacity setting.
     */
    private static final int POSITION_MODE_TEXT_COLOR = 0xFF00BCD4;
    
    /**
     * Runs every frame while position mode is active and the current screen is a
     * PositionModeScreen. Besides drawing instructions, it drives any drag or resize in progress
     * through PositionManager using the current cursor position, so moving overlays follow the
     * mouse from inside the render loop.
     */
    private void renderPositionModeFeedback(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        var positionManager = PositionManager.getInstance();
        
        if (positionManager.isPositionMode() && client.field_1755 != null) {
            // Only show during position mode screen
            if (!(client.field_1755 instanceof PositionModeScreen)) return;
            
            // Keep the cursor visible in position mode
            long window = client.method_22683().method_4490();
            // Forced on every frame rather than once, so the cursor is made visible again even if
            // something else changes the input mode while this screen is open.
            GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
            
            // Get mouse position in scaled coordinates
            int mouseX = (int) (client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480());
            int mouseY = (int) (client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507());
            
            // Resize is checked before drag, so if PositionManager reports both, only the resize
            // is updated this frame.
            if (positionManager.isResizing()) {
                positionManager.updateResize(mouseX, mouseY);
            } else if (positionManager.isDragging()) {
                positionManager.updateDrag(mouseX, mouseY);
            }
            
            // Show instructions
            if (client.field_1772 != null) {
                String instruction = "Position Mode - Drag to move (left, right, up, down, diagonal). Drag the small box to resize. Press ESC to exit.";
                int textWidth = client.field_1772.method_1727(instruction);
                // Centres the instruction line horizontally. With a scaled width of 480 and text
                // 400 wide, x is 40. The line is drawn 5 units from the top.
                int x = (client.method_22683().method_4486() - textWidth) / 2;
                context.method_51439(
                    client.field_1772, 
                    class_2561.method_43470(instruction), 
                    x, 
                    5, 
                    POSITION_MODE_TEXT_COLOR,
                    true
                );
                
                // Add "Hello World" feedback for TitleChanger when position mode is active
                if (FeatureManager.getInstance().isFeatureEnabled("TitleChanger")) {
                    Feature feature = FeatureManager.getInstance().getFeature("TitleChanger");
                    if (feature instanceof TitleChangerFeature titleFeature) {
                        // Always render "Hello World" in position mode for visibility
                        int titleX = titleFeature.getPositionX();
                        int titleY = titleFeature.getPositionY();
                        
                        // If position is not set, use center of screen
                        if (titleX == -1 || titleY == -1) {
                            titleX = client.method_22683().method_4486() / 2 - client.field_1772.method_1727("Hello World") / 2;
                            titleY = client.method_22683().method_4502() / 2 - 50;
                        }
                        
                        // Always render for visibility in position mode
                        context.method_51439(
                            client.field_1772,
                            class_2561.method_43470("Hello World"),
                            titleX, 
                            titleY, 
                            0xFFFFFFFF,
                            true
                        );
                    }
                }
            }
        }
    }

    /**
     * Lists each active effect as a name line, a duration line and an icon to the right. It is
     * skipped when the options flag checked below is set or there are no effects. A negative
     * stored coordinate falls back to 120 units in from the right edge, or 10 from the top.
     */
    private void renderPotionEffectStatus(class_332 context) {
        // Quick enable check
        if (!FeatureManager.getInstance().isFeatureEnabled("PotionEffectStatus")) return;
        Feature f = FeatureManager.getInstance().getFeature("PotionEffectStatus");
        if (!(f instanceof PotionEffectStatusFeature feature)) return;

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || client.field_1772 == null) return;
        // When this options flag is set, the overlay is not drawn, which matches the check in the
        // other HUD helpers.
        if (client.field_1690 != null && client.field_1690.field_1866) return;

        Collection<class_1293> effects = client.field_1724.method_6026();
        if (effects.isEmpty()) return;

        // Determine draw position
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        int x = feature.getPositionX() < 0 ? (w - 120) : feature.getPositionX();
        int y = feature.getPositionY() < 0 ? 10 : feature.getPositionY();

        float scale = (float) feature.getScale();
        int color = (ConfigManager.getOverlayOpacity() & 0xFF) << 24 | 0xFFFFFF;

        class_4587 matrices = context.method_51448();
        // Unlike the text counters, this translates and then scales without translating back.
        // Every row coordinate below is therefore relative to (x, y) and multiplied by the scale,
        // anchored at the top-left corner.
        matrices.method_22903();
        matrices.method_46416(x, y, 0.0F);
        matrices.method_22905(scale, scale, 1.0f);

        int iconSize = 18;
        int textAreaWidth = 90; // approximate max text width; will not wrap
        int line = 0;
        for (class_1293 inst : effects) {
            int rowY = line * (iconSize + 2);
            class_1291 type = inst.method_5579();
            class_2561 name = type.method_5560();
            String duration = class_1292.method_5577(inst, 1.0F).getString();
            // Draw text
            context.method_51439(client.field_1772, name, 0, rowY, color, false);
            context.method_51433(client.field_1772, duration, 0, rowY + 10, 0xFFB0B0B0, false);
            // Draw icon if possible
            class_1058 sprite = getStatusEffectSprite(client, type);
            if (sprite != null) {
                // The icon sits 4 units right of the fixed 90-unit text column, at 94. Longer
                // names are not wrapped and may run under it.
                context.method_25298(textAreaWidth + 4, rowY, 0, iconSize, iconSize, sprite);
            } else {
                // Fallback colored square
                int iconColor = (ConfigManager.getOverlayOpacity() & 0xFF) << 24 | (type.method_5556() & 0xFFFFFF);
                context.method_25294(textAreaWidth + 4, rowY, textAreaWidth + 4 + iconSize, rowY + iconSize, iconColor);
            }
            line++;
        }
        matrices.method_22909();
    }

    @Unique
    private static class_1058 getStatusEffectSprite(class_310 client, class_1291 type) {
        try {
            return client.method_18505().method_18663(type);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Draws a 9x3 grid of the player's main inventory. With 16-unit slots and a 2-unit gap, each
     * cell is 18 units, so the grid is 160 by 52 before scaling. An unset position defaults to 180
     * in from the right edge, which leaves room for that width.
     */
    private void renderInventoryPreview(class_332 context) {
        if (!FeatureManager.getInstance().isFeatureEnabled("InventoryPreview")) return;
        Feature f = FeatureManager.getInstance().getFeature("InventoryPreview");
        if (!(f instanceof InventoryPreviewFeature feature)) return;
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;
        if (client.field_1690 != null && client.field_1690.field_1866) return;

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        int x = feature.getPositionX() < 0 ? (w - 180) : feature.getPositionX();
        int y = feature.getPositionY() < 0 ? 10 : feature.getPositionY();

        float scale = (float) feature.getScale();
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y, 0.0F);
        matrices.method_22905(scale, scale, 1.0f);

        int slotSize = 16;
        int gap = 2;
        // Draw 3 rows x 9 columns of main inventory (slots 9..35)
        int rows = 3;
        int cols = 9;
        var playerInv = client.field_1724.method_31548();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Maps grid cells to inventory indexes 9 to 35. Row 0, column 0 is slot 9 and row
                // 2, column 8 is slot 35, so the first nine indexes are not shown.
                int slot = 9 + row * 9 + col;
                class_1799 stack = playerInv.method_5438(slot);
                int sx = col * (slotSize + gap);
                int sy = row * (slotSize + gap);
                // slot background (subtle)
                context.method_25294(sx, sy, sx + slotSize, sy + slotSize, 0xCC2A2A2A);
                // Empty slots keep only the dark background. Filled slots draw the stack and then
                // a second pass that also takes the font.
                if (!stack.method_7960()) {
                    context.method_51427(stack, sx, sy);
                    context.method_51431(client.field_1772, stack, sx, sy);
                }
            }
        }

        matrices.method_22909();
    }

    private void renderCsrGuiOverlays(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) return;
        
        class_437 currentScreen = client.field_1755;
        if (currentScreen == null) return;
    }
    
    /**
     * Draws the click-rate line from ClickCounter's left and right values. The feature's display
     * type picks which side is shown, and any side not selected is reported as 0 rather than
     * removed from the text.
     */
    private void renderCPS(class_332 context, float tickDelta) {
        // Check if CPS feature is enabled
        if (!FeatureManager.getInstance().isFeatureEnabled("CPS")) {
            return;
        }
        
        // Get CPS feature instance
        Feature feature = FeatureManager.getInstance().getFeature("CPS");
        if (!(feature instanceof CPSFeature cpsFeature)) {
            return;
        }
        
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1772 == null) {
            return;
        }
        
        // Get CPS values
        int leftCps = ClickCounter.getLeftCps();
        int rightCps = ClickCounter.getRightCps();
        
        // Determine what to display based on display type
        CPSFeature.DisplayType displayType = cpsFeature.getDisplayType();
        // With left 7 and right 3, BOTH gives "CPS: 7 | 3" in the default format, while LEFT gives
        // "CPS: 7 | 0" and %cps% becomes 7.
        int displayLeftCps = (displayType == CPSFeature.DisplayType.LEFT || 
                              displayType == CPSFeature.DisplayType.BOTH) ? leftCps : 0;
        int displayRightCps = (displayType == CPSFeature.DisplayType.RIGHT || 
                               displayType == CPSFeature.DisplayType.BOTH) ? rightCps : 0;

        // Dynamic positioning and styling
        String colorHex = cpsFeature.getColor();
        int color = parseHexColor(colorHex);
        int overlayAlpha = ConfigManager.getOverlayOpacity() & 0xFF;
        color = (overlayAlpha << 24) | (color & 0xFFFFFF);
        
        String format = cpsFeature.getFormat();
        if (format == null || format.isEmpty()) format = "CPS: %leftcps% | %rightcps%";
        // %leftcps% and %rightcps% are replaced before %cps%. Neither contains the text "%cps%",
        // so the order does not corrupt the other tokens.
        String cpsText = format
            .replace("%leftcps%", String.valueOf(displayLeftCps))
            .replace("%rightcps%", String.valueOf(displayRightCps))
            .replace("%cps%", String.valueOf(displayLeftCps + displayRightCps));
        
        int x = cpsFeature.getPositionX();
        int y = cpsFeature.getPositionY();

        float scale = (float)cpsFeature.getDisplayFactor();
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y, 0.0F);
        matrices.method_22905(scale, scale, 1.0f);
        matrices.method_46416(-x, -y, 0.0F);
        
        class_2561 text = class_2561.method_43470(cpsText);
        context.method_51439(client.field_1772, text, x, y, color, false);  
        matrices.method_22909();
    }

    /**
     * Shows the player's block position as whole numbers separated by spaces, such as "12 64 -30".
     * It uses the same colour, opacity and anchored scaling as the FPS and CPS text.
     */
    private void renderCoordinates(class_332 context, float tickDelta) {
        if (!FeatureManager.getInstance().isFeatureEnabled("Coordinates")) return;
        Feature feature = FeatureManager.getInstance().getFeature("Coordinates");
        if (!(feature instanceof CoordinatesFeature coordsFeature)) return;

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || client.field_1772 == null) return;

        class_2338 pos = client.field_1724.method_24515();
        int blockX = pos.method_10263();
        int blockY = pos.method_10264();
        int blockZ = pos.method_10260();
        String coordsText = blockX + " " + blockY + " " + blockZ;

        String colorHex = coordsFeature.getColor();
        int color = parseHexColor(colorHex);
        int overlayAlpha = ConfigManager.getOverlayOpacity() & 0xFF;
        color = (overlayAlpha << 24) | (color & 0xFFFFFF);

        int x = coordsFeature.getPositionX();
        int y = coordsFeature.getPositionY();

        float scale = (float)coordsFeature.getDisplayFactor();
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y, 0.0F);
        matrices.method_22905(scale, scale, 1.0f);
        matrices.method_46416(-x, -y, 0.0F);
        context.method_51439(client.field_1772, class_2561.method_43470(coordsText), x, y, color, false);
        matrices.method_22909();
    }

    /**
     * Builds Row objects for the enabled key groups, stacks them vertically from the feature's
     * position, and lets each Row draw itself. Rows are constructed with y = 0 and only get their
     * real y once all earlier heights are known.
     */
    private void renderKeystrokes(class_332 context, float tickDelta) {
        if (!FeatureManager.getInstance().isFeatureEnabled("Keystrokes")) return;
        Feature feature = FeatureManager.getInstance().getFeature("Keystrokes");
        if (!(feature instanceof KeystrokesFeature keystrokesFeature)) return;

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1690 == null) return;
        if (client.field_1690.field_1866) return;

        // Base row dimensions
        int ROW_SEPARATOR_SIZE = 1;
        int ROW_WIDTH = 77;
        int ROW_HEIGHT_NORMAL = 25;
        int ROW_HEIGHT_SMALL = 20;
        
        // Get position from the feature
        int x = keystrokesFeature.getPositionX();
        int y = keystrokesFeature.getPositionY();
        
        // Apply scaling to dimensions
        int updatedRowWidth = (int) (ROW_WIDTH * keystrokesFeature.getDisplayFactor());
        int updatedRowHeightNormal = (int) (ROW_HEIGHT_NORMAL * keystrokesFeature.getDisplayFactor());
        int updatedRowHeightSmall = (int) (ROW_HEIGHT_SMALL * keystrokesFeature.getDisplayFactor());
        
        // Ensure clean dimensions
        while ((updatedRowWidth - 2) % 3 != 0 || (updatedRowWidth - 1) % 2 != 0) {
            updatedRowWidth += 1;
        }

        ArrayList<Row> unfinishedRows = new ArrayList<>();
        
        // Add movement row if enabled
        if (keystrokesFeature.isShowMovement()) {
            // Movement adds two rows: the first has a single binding between two nulls, the second
            // has three bindings.
            unfinishedRows.add(new Row(x, 0, updatedRowWidth, updatedRowHeightNormal, keystrokesFeature, null,
                    client.field_1690.field_1894, null));
            unfinishedRows.add(new Row(x, 0, updatedRowWidth, updatedRowHeightNormal, keystrokesFeature, 
                    client.field_1690.field_1913, client.field_1690.field_1881, client.field_1690.field_1849));
        }
        
        // Add click row if enabled
        if (keystrokesFeature.isShowClick()) {
            unfinishedRows.add(new Row(x, 0, updatedRowWidth, updatedRowHeightNormal, keystrokesFeature, 
                    client.field_1690.field_1886, client.field_1690.field_1904));
        }
        
        // Add jump row if enabled
        if (keystrokesFeature.isShowJump()) {
            unfinishedRows.add(new Row(x, 0, updatedRowWidth, updatedRowHeightSmall, keystrokesFeature, 
                    client.field_1690.field_1903));
        }

        // Position rows correctly
        ArrayList<Row> rows = new ArrayList<>();
        for (int i = 0; i < unfinishedRows.size(); i++) {
            Row row = unfinishedRows.get(i);
            // Each row starts below all earlier rows plus a 1-unit separator per row above it.
            // With every row enabled at normal height 25 and small height 20, the rows start at y,
            // y+26, y+52 and y+78; the jump row is the one at y+78.
            int rowY = y + ROW_SEPARATOR_SIZE * i;
            for (int j = 0; j < i; j++) {
                rowY += rows.get(j).getHeight();
            }
            row.setY(rowY);
            rows.add(row);
        }

        // Render all rows
        for (Row row : rows) {
            row.render(context, tickDelta);
        }
    }

    /**
     * Frame-rate state used only by getCurrentFPS: the start time of the current one-second
     * window, the calls counted in it, and the last completed count.
     */
    @Unique
    private long lastFPSUpdate = 0;
    
    @Unique
    private int frameCount = 0;
    
    @Unique
    private int currentFPS = 0;
    
    /**
     * Counts its own calls, which happen once per frame only while the FPS overlay is drawn, and
     * publishes the count each time at least 1000 ms have passed. It reports the previous window's
     * count. Because lastFPSUpdate starts at 0, the first call closes a window at once and shows 1
     * until the next second ends.
     */
    private int getCurrentFPS(class_310 client) {
        long currentTime = System.currentTimeMillis();
        frameCount++;
        
        if (currentTime - lastFPSUpdate >= 1000) { // Update every second
            currentFPS = frameCount;
            frameCount = 0;
            lastFPSUpdate = currentTime;
        }
        
        return currentFPS;
    }
    
    /**
     * Parse hex color string (#RRGGBB) to an opaque ARGB integer
     * @param hex Hex color string (e.g., "#FFAA00")
     * @return ARGB integer value
     */
    private int parseHexColor(String hex) {
        if (hex == null || hex.isEmpty()) {
            return 0xFFFFFFFF; // Default white
        }
        
        // Remove # if present
        String hexClean = hex.startsWith("#") ? hex.substring(1) : hex;
        
        try {
            // Handle shorthand format (#RGB -> #RRGGBB)
            if (hexClean.length() == 3) {
                hexClean = "" + hexClean.charAt(0) + hexClean.charAt(0) +
                          hexClean.charAt(1) + hexClean.charAt(1) +
                          hexClean.charAt(2) + hexClean.charAt(2);
            }
            
            if (hexClean.length() != 6) {
                return 0xFFFFFFFF; // Invalid, default to white
            }
            
            // Parse hex to RGB
            int color = Integer.parseInt(hexClean, 16);
            
            // Add alpha channel (0xFF for 100%)
            return 0xFF000000 | color;
        } catch (Exception e) {
            return 0xFFFFFFFF; // Error, default to white
        }
    }

    /**
     * Draws four equipment stacks in a row or column, spaced by the feature's spacing (20 by
     * default). A saved position is used unless either coordinate is -1. The result is then
     * clamped to stay on screen before optional slot frames and the items are drawn.
     */
    private void renderArmorHud(class_332 context) {
        if (!FeatureManager.getInstance().isFeatureEnabled("ArmorHud")) return;
        Feature f = FeatureManager.getInstance().getFeature("ArmorHud");
        int step = 20;
        if (f instanceof ArmorHudFeature armorHudFeature) {
            step = armorHudFeature.getSpacing();
        }

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || client.field_1772 == null) return;
        if (client.field_1690 != null && client.field_1690.field_1866) return;

        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        int iconSize = 16;
        int count = 4;

        // Use the saved position if set, otherwise place next to the hotbar
        int x, y;
        if (f instanceof ArmorHudFeature positionedArmorHud) {
            int savedX = positionedArmorHud.getPositionX();
            int savedY = positionedArmorHud.getPositionY();
            if (savedX != -1 && savedY != -1) {
                x = savedX;
                y = savedY;
            } else {
                // Places the column just right of a 182-wide bar centred on the screen. With a
                // width of 480, the left edge is 149, the right edge is 331 and x becomes 333; y
                // sits 19 units above the bottom.
                int hotbarLeft = (w / 2) - 91;
                int hotbarRight = hotbarLeft + 182;
                x = hotbarRight + 2; // 2px gap right of hotbar
                y = h - iconSize - 3;
            }
        } else {
            // Default: near hotbar, bottom-right
            int hotbarLeft = (w / 2) - 91; // 91 is half of 182 (standard hotbar width)
            int hotbarRight = hotbarLeft + 182;
            x = hotbarRight + 2; // 2px gap right of hotbar
            y = h - iconSize - 3; // 3px above bottom edge
        }

        boolean horizontal = (f instanceof ArmorHudFeature armorHud) && armorHud.isHorizontal();

        // Check if drawing would go off-screen and adjust
        if (horizontal) {
            int maxX = w - (count * step) - 2;
            if (x > maxX) x = Math.max(2, maxX);
            if (y < 2) y = 2;
            int maxY = h - iconSize - 2;
            if (y > maxY) y = maxY;
        } else {
            if (x < 2) x = 2;
            int maxX = w - iconSize - 2;
            if (x > maxX) x = maxX;
            if (y < 2) y = 2;
            int maxY = h - (count * step) - 2;
            if (y > maxY) y = maxY;
        }

        // Get armor stacks directly from player equipment slots (not inventory)
        class_1799[] stacks = new class_1799[]{
            client.field_1724.method_6118(class_1304.field_6169),
            client.field_1724.method_6118(class_1304.field_6174),
            client.field_1724.method_6118(class_1304.field_6172),
            client.field_1724.method_6118(class_1304.field_6166)
        };

        boolean drawSlotStyle = (f instanceof ArmorHudFeature outlineArmorHud) && outlineArmorHud.getOutline();
        int slotSize = 16; // item size
        int borderPx = 1;
        int slotFill = 0xCC2A2A2A;
        int slotBorder = 0xFF505050;

        for (int i = 0; i < stacks.length; i++) {
            int ix = horizontal ? (x + i * step) : x;
            int iy = horizontal ? y : (y + i * step);
            class_1799 stack = stacks[i];

            if (drawSlotStyle) {
                // Background fill
                context.method_25294(ix, iy, ix + slotSize, iy + slotSize, slotFill);
                // Simple 1px border using four fills for compatibility
                int x1 = ix - borderPx;
                int y1 = iy - borderPx;
                int x2 = ix + slotSize + borderPx;
                int y2 = iy + slotSize + borderPx;
                // top
                context.method_25294(x1, y1, x2, y1 + borderPx, slotBorder);
                // bottom
                context.method_25294(x1, y2 - borderPx, x2, y2, slotBorder);
                // left
                context.method_25294(x1, y1 + borderPx, x1 + borderPx, y2 - borderPx, slotBorder);
                // right
                context.method_25294(x2 - borderPx, y1 + borderPx, x2, y2 - borderPx, slotBorder);
            }

            // Null and empty stacks are skipped, leaving only the optional frame for that slot.
            if (stack != null && !stack.method_7960()) {
                context.method_51427(stack, ix, iy);
                context.method_51431(client.field_1772, stack, ix, iy);
            }
        }
    }

}
