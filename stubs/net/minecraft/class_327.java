/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** TextRenderer: every character is 6 pixels wide, a line 9 high. */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        // Six pixels per character here; the host measures each glyph.
        return text == null ? 0 : text.length() * 6;
    }

    /** The longest start of text that fits the width. */
    public String method_27523(String text, int width) {
        int chars = Math.max(0, width / 6);
        return text.length() <= chars ? text : text.substring(0, chars);
    }
}
