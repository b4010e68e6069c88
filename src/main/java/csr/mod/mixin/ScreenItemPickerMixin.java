/*
 * Draws icons on top of the mod's own GUI screen after each render of the base screen class.
 * Custom texture previews are drawn first, when that picker is visible. Centred item icons follow,
 * when the item picker panel is visible. Both helpers supply entries in framebuffer pixels, and
 * each one is divided by the same scale factor. Nothing is drawn on any other screen.
 */
package csr.mod.mixin;

import csr.mod.gui.CustomTexturePickerIconHelper;
import csr.mod.gui.ItemPickerIconHelper;
import csr.mod.util.CustomTextureLoader;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin para Screen - renderiza texturas personalizadas e sprites de itens
 * sobre os botões do seletor. Interceta apenas quando a GUI do mod está aberta.
 */
@Mixin(class_437.class)
public class ScreenItemPickerMixin {

    @Inject(method = "render", at = @At("TAIL"))
    private void renderItemIcons(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) return;
        class_437 currentScreen = client.field_1755;
        class_437 modGuiScreen = ItemPickerIconHelper.getModGuiScreen();
        // This is an identity comparison, so another instance of the same screen class is not
        // treated as the mod GUI.
        if (currentScreen == null || modGuiScreen == null || currentScreen != modGuiScreen) return;

        // Converte coordenadas em pixels do framebuffer para coordenadas escaladas da GUI
        double scale = 1.0;
        try {
            int scaledW = client.method_22683().method_4486();
            // Scale is the first width divided by the scaled width. For example, 1920 over 960
            // gives 2.0, so an entry at x=300 with w=64 draws at 150 with width 32. Scale stays
            // 1.0 if the scaled width is zero or a call throws.
            if (scaledW > 0) scale = (double) client.method_22683().method_4480() / scaledW;
        } catch (Throwable ignored) {
        }

        if (CustomTexturePickerIconHelper.isCustomTexturePickerVisible()) {
            List<CustomTexturePickerIconHelper.PositionedEntry> customEntries = CustomTexturePickerIconHelper.getPositionedEntries();
            int winX = 0, winY = 0;
            try {
                winX = client.method_22683().method_4499();
                winY = client.method_22683().method_4477();
            } catch (Throwable ignored) {
            }
            for (CustomTexturePickerIconHelper.PositionedEntry entry : customEntries) {
                if (entry.w > 0 && entry.h > 0) {
                    class_2960 texId = CustomTextureLoader.getOrLoadForPreview(entry.filename);
                    if (texId == null) continue;
                    int[] dims = CustomTextureLoader.getDimensions(texId);
                    // When no dimensions are known, the texture is assumed to be 256 by 256. The
                    // full region is then stretched into the entry's box.
                    int tw = (dims != null && dims[0] > 0) ? dims[0] : 256;
                    int th = (dims != null && dims[1] > 0) ? dims[1] : 256;
                    // Entries flagged as screen coordinates are shifted by the window position
                    // read above. That position stays 0,0 if reading it failed.
                    double ex = entry.screenCoords ? entry.x - winX : entry.x;
                    double ey = entry.screenCoords ? entry.y - winY : entry.y;
                    int x = (int) (ex / scale);
                    int y = (int) (ey / scale);
                    int w = (int) (entry.w / scale);
                    int h = (int) (entry.h / scale);
                    if (w > 0 && h > 0) context.method_25293(texId, x, y, w, h, 0f, 0f, tw, th, tw, th);
                }
            }
        }

        if (!ItemPickerIconHelper.isPickerPanelVisible()) return;
        List<ItemPickerIconHelper.PositionedEntry> entries = ItemPickerIconHelper.getPositionedEntries();
        if (entries.isEmpty()) return;
        int iconSize = 16;
        for (ItemPickerIconHelper.PositionedEntry entry : entries) {
            if (entry.w <= 0 || entry.h <= 0) continue;
            class_1799 stack;
            try {
                // An item id that cannot be built or looked up skips only this entry, not the
                // whole loop.
                stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_43902("minecraft", entry.itemId)), 1);
            } catch (Throwable ignored) {
                continue;
            }
            if (stack.method_7960()) continue;
            int x = (int) (entry.x / scale);
            int y = (int) (entry.y / scale);
            // This centres a 16-pixel icon in the scaled box. A 40-wide entry at scale 2 becomes
            // 20 wide, so the icon starts (20-16)/2 = 2 pixels in.
            int iconX = x + ((int) (entry.w / scale) - iconSize) / 2;
            int iconY = y + ((int) (entry.h / scale) - iconSize) / 2;
            context.method_51427(stack, iconX, iconY);
            context.method_51431(client.field_1772, stack, iconX, iconY);
        }
    }
}
