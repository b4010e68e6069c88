// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.graphics.drawable;

/**
 * A plain ARGB colour fill.
 */
public class ColorDrawable extends Drawable {

    private final int mColor;

    public ColorDrawable(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
