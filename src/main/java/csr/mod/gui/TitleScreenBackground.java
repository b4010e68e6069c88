/*
 * Shows a fixed background image and a scaled-up clock with the date on the title screen, stacked
 * above the screen's vertical center. It reads the wall clock on every call, so the text updates
 * each time it is redrawn. Nothing is drawn unless the client, its resource manager and the
 * texture resource are all present. Any exception stops the drawing quietly.
 */
package csr.mod.gui;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_4587;

/**
 * Draws a background image on the title screen with a large clock and the date
 * centered above the buttons. Drawing is skipped when the texture is missing.
 */
public final class TitleScreenBackground {
    /**
     * Resource id looked up before drawing; when absent, render returns before drawing anything.
     */
    private static final class_2960 TITLE_BACKGROUND = new class_2960("csr", "textures/gui/title_background.png");
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.ENGLISH);
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int BIG_CLOCK_SCALE = 4;
    private static final int GAP_BETWEEN_CLOCK_AND_DATE = 8;
    private static final int GAP_ABOVE_BUTTONS = 130;

    public static void render(class_332 context, class_442 screen, float time) {
        // The outer catch means a failure partway through can leave the background drawn but no
        // clock or date.
        try {
            class_310 client = class_310.method_1551();
            if (client == null || client.method_1478() == null) return;
            try {
                var resourceOpt = client.method_1478().method_14486(TITLE_BACKGROUND);
                if (resourceOpt.isEmpty()) return;
            } catch (Exception e) { return; }
            int w = screen.field_22789;
            int h = screen.field_22790;
            if (w <= 0 || h <= 0) return;

            // The whole 1920x1080 image region is drawn over the screen's full width and height,
            // so it stretches when the window has a different aspect ratio.
            context.method_25293(TITLE_BACKGROUND, 0, 0, w, h, 0, 0, 1920, 1080, 1920, 1080);

            LocalTime now = LocalTime.now();
            LocalDate today = LocalDate.now();
            String timeStr = now.format(TIME_FORMAT);
            String dateStr = today.format(DATE_FORMAT);

            class_327 textRenderer = client.field_1772;
            int clockLineHeight = textRenderer.field_2000 * BIG_CLOCK_SCALE;
            int totalBlockHeight = clockLineHeight + GAP_BETWEEN_CLOCK_AND_DATE + textRenderer.field_2000;
            // Example with a 9 px font line: the clock is 36 high and the block is 36 + 8 + 9 =
            // 53; on a 480 high screen the top is 240 - 130 - 53 = 57 and the date sits at 57 + 36
            // + 8 = 101.
            int blockTopY = (h / 2) - GAP_ABOVE_BUTTONS - totalBlockHeight;
            int dateY = blockTopY + clockLineHeight + GAP_BETWEEN_CLOCK_AND_DATE;

            // The width is measured at normal size and then multiplied, because the text is drawn
            // under a scale of 4.
            int clockWidthPx = textRenderer.method_1727(timeStr) * BIG_CLOCK_SCALE;
            int clockX = (w - clockWidthPx) / 2;
            int dateX = (w - textRenderer.method_1727(dateStr)) / 2;

            // Scale only the clock text; draw at local (0,0) after translate
            class_4587 matrices = context.method_51448();
            // Push and pop keep the translate and scale on the clock alone; without the pop the
            // date would also be moved and scaled.
            matrices.method_22903();
            matrices.method_46416(clockX, blockTopY, 0f);
            matrices.method_22905(BIG_CLOCK_SCALE, BIG_CLOCK_SCALE, 1f);
            context.method_51439(textRenderer, class_2561.method_43470(timeStr), 0, 0, TEXT_COLOR, true);
            matrices.method_22909();
            context.method_51439(textRenderer, class_2561.method_43470(dateStr), dateX, dateY, TEXT_COLOR, true);
        } catch (Exception ignored) {
            // Never throw; title screen still draws
        }
    }
}
