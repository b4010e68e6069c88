// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.ViewGroup;

/**
 * A view group that places its children in one row or one column.
 */
public class LinearLayout extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation = HORIZONTAL;
    private int mGravity;

    public LinearLayout(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /** Linear layout params: margins plus a weight for sharing the spare room. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public float weight;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height);
            this.weight = weight;
        }
    }
}
