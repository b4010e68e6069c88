/*
 * A Zoom settings panel with a Back button, a three-line help text, a "Zoom key:" label and a
 * button showing the current key. Pressing the key button opens the key prompt with this screen as
 * its parent. The help text and label are drawn in render, and their y values are worked out to
 * line up with the buttons placed in init. The key button's caption is reset on every frame, so a
 * key chosen in the prompt shows once this screen is drawn again.
 */
package csr.mod.gui;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ZoomFeature;

import javax.annotation.Nullable;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Popup for Zoom settings: description and key selector.
 */
public class ZoomSettingsScreen extends class_437 {

    /**
     * Panel width used to center the content; the key button is placed flush with its right edge.
     */
    private static final int PANEL_WIDTH = 360;
    private static final int LINE_HEIGHT = 12;
    private static final int PADDING = 20;

    @Nullable
    private final class_437 parent;
    private class_4185 changeKeyButton;

    public ZoomSettingsScreen(@Nullable class_437 parent) {
        super(class_2561.method_43470("Zoom"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Without a client no buttons are added.
        if (field_22787 == null) return;
        int centerX = field_22789 / 2;
        int centerY = field_22790 / 2;
        int left = centerX - PANEL_WIDTH / 2;
        // The layout starts 80 px above the vertical center.
        int y = centerY - 80;

        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> {
            if (field_22787 != null) {
                field_22787.method_1507(parent);
            }
        }).method_46434(left, y, 60, 20).method_46431());
        y += 36;

        // Leaves room for the three 12 px help lines plus 20 px of padding that render draws; the
        // key row then ends up at centerY - 80 + 36 + 56 = centerY + 12.
        y += LINE_HEIGHT * 3 + PADDING;

        int keyRowY = y;
        changeKeyButton = class_4185.method_46430(class_2561.method_43470(getZoomKeyLabel()), button -> {
            if (field_22787 != null) {
                field_22787.method_1507(new ZoomKeybindScreen(this));
            }
        }).method_46434(left + PANEL_WIDTH - 80, keyRowY - 2, 80, 20).method_46431();
        method_37063(changeKeyButton);
    }

    /**
     * A negative code, such as the -1 the prompt stores for Escape, shows "None". Otherwise the
     * code is looked up with scan code 0, and if that throws the label falls back to "Key " plus
     * the number. If "Zoom" is not a ZoomFeature, the label is also "None".
     */
    private String getZoomKeyLabel() {
        Feature zoom = FeatureManager.getInstance().getFeature("Zoom");
        if (zoom instanceof ZoomFeature) {
            int code = ((ZoomFeature) zoom).getKeyCode();
            if (code < 0) return "None";
            try {
                return class_3675.method_15985(code, 0).method_27445().getString();
            } catch (Exception e) {
                return "Key " + code;
            }
        }
        return "None";
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        if (field_22787 == null) return;
        int centerX = field_22789 / 2;
        int left = centerX - PANEL_WIDTH / 2;
        // Matches init: the text starts at centerY - 40. The three lines end at centerY - 4, and
        // the extra 8 puts "Zoom key:" at centerY + 4, near the button at centerY + 10.
        int y = field_22790 / 2 - 80 + 36 + 4;

        String[] lines = new String[] {
            "Hold the zoom key to zoom in. While zooming, scroll the",
            "mouse wheel to zoom in or out further. Set a key below to",
            "enable zoom, or leave as \"No key\" to keep zoom off."
        };
        for (String line : lines) {
            context.method_51433(field_22787.field_1772, line, left + PADDING, y, 0xFFCCCCCC, false);
            y += LINE_HEIGHT;
        }
        y += 8;
        context.method_51433(field_22787.field_1772, "Zoom key:", left + PADDING, y, 0xFFFFFFFF, false);
        if (changeKeyButton != null) {
            // The caption is rebuilt on every frame, so it shows the key in effect now and not the
            // one from when init ran.
            changeKeyButton.method_25355(class_2561.method_43470(getZoomKeyLabel()));
        }
    }

    /**
     * Closing goes back to the parent rather than only dismissing this screen.
     */
    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
