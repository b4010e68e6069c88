// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.graphics.drawable;

/**
 * A filled shape with an ARGB colour, rounded corners and an optional intrinsic size.
 */
public class GradientDrawable extends Drawable {

    public static final int RECTANGLE = 0;

    private int mShape = RECTANGLE;
    private int mColor;
    private float mCornerRadius;
    private int mWidth = -1;
    private int mHeight = -1;

    public void setShape(int shape) {
        mShape = shape;
    }

    public void setColor(int argb) {
        mColor = argb;
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
    }

    /** Sets the intrinsic size; -1 means none. */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
