/*
 * Renders single Row objects into a recording class_332, whose ops list captures each fill and
 * text call, and checks their coordinates, colours and order. Every frame builds a new Row, so the
 * animation test also checks that animation state survives from one Row object to the next. Key
 * state is faked with method_1416 on W, which the tests release in finally blocks so later tests
 * find it up. Click rates come from the static ClickCounter, which the CPS test waits to drain
 * before it counts.
 */
package csr.mod.components;

import csr.mod.features.KeystrokesFeature;
import csr.mod.features.KeystrokesFeature.AnimationType;
import csr.mod.features.KeystrokesFeature.CpsType;
import csr.mod.util.ClickCounter;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_332.Op;
import net.minecraft.class_3675;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

/** Row through the recording DrawContext: caps, colours, labels, CPS and animations. */
class RowTest {
    @TempDir
    static Path configDir;

    /**
     * OPTIONS.field_1894 is the binding the tests press through W, so its label and pressed state
     * follow W.
     */
    private static final class_315 OPTIONS = class_310.method_1551().field_1690;
    private static final class_3675.class_306 W = class_3675.method_15985(GLFW.GLFW_KEY_W, 0);

    @BeforeAll
    static void pointConfigAtTempDir() {
        // Runs before any KeystrokesFeature is built, so any config the features read or write
        // goes to the temporary folder.
        System.setProperty("fabric.configDir", configDir.toString());
    }

    /**
     * Builds a new feature on every call, so one test's style or animation progress cannot carry
     * into another.
     */
    private static KeystrokesFeature feature(AnimationType animation, CpsType cps) {
        KeystrokesFeature feature = new KeystrokesFeature();
        feature.setAnimationType(animation);
        feature.setCpsType(cps);
        return feature;
    }

    /** One frame of a fresh 77-wide row at (10, 20), as InGameHudMixin builds them. */
    private static List<Op> frame(KeystrokesFeature feature, class_304... keys) {
        class_332 context = new class_332();
        // Width 77 with three keys gives caps 25 wide with 1 px gaps, since 3 × 25 + 2 = 77, and
        // each cap is 25 high. The 0f is the partial tick passed to render.
        new Row(10, 20, 77, 25, feature, keys).render(context, 0f);
        return context.ops;
    }

    private static List<String> texts(List<Op> ops) {
        return ops.stream().filter(op -> op.kind().equals("text")).map(Op::text).toList();
    }

    private static long fills(List<Op> ops, int color) {
        return ops.stream().filter(op -> op.kind().equals("fill") && op.color() == color).count();
    }

    @Test
    void keysUpAndDownDrawTheirColoursAndLabelsAndEmptySlotsNothing() {
        KeystrokesFeature feature = feature(AnimationType.NONE, CpsType.NEVER);
        String label = OPTIONS.field_1894.method_16007().getString();
        try {
            // Null entries still take up their slots, which is why the single key lands in the
            // middle.
            List<Op> up = frame(feature, null, OPTIONS.field_1894, null);
            // Three caps of 25 with 1 px gaps: only the middle one (x 36..61) is drawn.
            assertTrue(up.stream().allMatch(op -> op.x1() >= 36 && op.x2() <= 61), up::toString);
            // The background fill comes first and covers the whole cap, from y 20 to 20 + 25 = 45.
            assertEquals(new Op("fill", 36, 20, 61, 45, feature.getBackgroundColor(), null), up.get(0));
            // Four fills in the key colour draw the outline's four sides.
            assertEquals(4, fills(up, feature.getKeyColor()), "outline");
            Op text = up.get(up.size() - 1);
            assertEquals(label, text.text());
            assertEquals(feature.getKeyColor(), text.color());

            class_304.method_1416(W, true);
            List<Op> down = frame(feature, null, OPTIONS.field_1894, null);
            // When pressed, the background uses the pressed colour and a second full-cap fill in
            // the key colour follows it. The outline and the label switch to the pressed key
            // colour.
            assertEquals(new Op("fill", 36, 20, 61, 45, feature.getPressedBackgroundColor(), null), down.get(0));
            assertEquals(new Op("fill", 36, 20, 61, 45, feature.getKeyColor(), null), down.get(1));
            assertEquals(4, fills(down, feature.getPressedKeyColor()), "outline");
            assertEquals(label, down.get(down.size() - 1).text());
            assertEquals(feature.getPressedKeyColor(), down.get(down.size() - 1).color());

            // The clear style drops the outline fills. A row whose only key is null draws no ops
            // at all.
            feature.setKeyStyle(KeystrokesFeature.KEY_STYLE_CLEAR);
            assertEquals(0, fills(frame(feature, null, OPTIONS.field_1894, null), feature.getPressedKeyColor()), "no outline");
            assertEquals(List.of(), frame(feature, (class_304) null));
        } finally {
            class_304.method_1416(W, false);
        }
    }

    @Test
    void clickRowShowsCpsPerCpsType() throws Exception {
        // ClickCounter is static and its rates fall only as time passes, so the test waits for
        // both rates to reach zero before adding exactly one left click.
        while (ClickCounter.getLeftCps() > 0 || ClickCounter.getRightCps() > 0) {
            Thread.sleep(50);
        }
        ClickCounter.registerLeftClick();
        String left = OPTIONS.field_1886.method_16007().getString();
        String right = OPTIONS.field_1904.method_16007().getString();
        // ALWAYS shows a CPS line under both buttons, ON_CLICK only under the button that has
        // clicks, and NEVER under neither.
        assertEquals(List.of(left, "1 CPS", right, "0 CPS"), texts(frame(feature(AnimationType.NONE, CpsType.ALWAYS), OPTIONS.field_1886, OPTIONS.field_1904)));
        assertEquals(List.of(left, "1 CPS", right), texts(frame(feature(AnimationType.NONE, CpsType.ON_CLICK), OPTIONS.field_1886, OPTIONS.field_1904)));
        assertEquals(List.of(left, right), texts(frame(feature(AnimationType.NONE, CpsType.NEVER), OPTIONS.field_1886, OPTIONS.field_1904)));
        // Other keys never show CPS.
        assertEquals(List.of(OPTIONS.field_1903.method_16007().getString()), texts(frame(feature(AnimationType.NONE, CpsType.ALWAYS), OPTIONS.field_1903)));
    }

    @Test
    void animationsCarryOverToTheNextFramesRow() throws Exception {
        // Each type runs the same steps: draw with the key up, wait, press, draw at once, wait,
        // then draw again.
        for (AnimationType type : List.of(AnimationType.TYPING, AnimationType.EGG)) {
            KeystrokesFeature feature = feature(type, CpsType.NEVER);
            // A frame with the key up, and time for any earlier fill to fade.
            frame(feature, OPTIONS.field_1894);
            // The test depends on 250 ms being long enough both for an earlier fill to fade out
            // and for a new fill to complete.
            Thread.sleep(250);
            class_304.method_1416(W, true);
            try {
                // The press starts the fill from nothing; a later frame's new Row finds it full.
                assertEquals(0, fills(frame(feature, OPTIONS.field_1894), feature.getKeyColor()), type.name());
                Thread.sleep(250);
                List<Op> later = frame(feature, OPTIONS.field_1894);
                List<Op> fill = later.stream().filter(op -> op.kind().equals("fill") && op.color() == feature.getKeyColor()).toList();
                if (type == AnimationType.TYPING) {
                    // TYPING draws the full fill as one rectangle across the cap, from x 10 to 10
                    // + 77 = 87. With a single key, the cap spans the whole row width.
                    assertEquals(List.of(new Op("fill", 10, 20, 87, 45, feature.getKeyColor(), null)), fill);
                } else {
                    // One span per pixel row, each across the whole cap.
                    assertEquals(25, fill.size());
                    assertTrue(fill.stream().allMatch(op -> op.x1() == 10 && op.x2() == 87), fill::toString);
                }
            } finally {
                // Released in finally, so a failed assertion does not leave W down for the next
                // type or test.
                class_304.method_1416(W, false);
            }
        }
    }
}
