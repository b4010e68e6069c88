// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.ViewGroup;

/**
 * A view group that stacks its children on top of one another.
 */
public class FrameLayout extends ViewGroup {

    public FrameLayout(Context context) {
        super(context);
    }

    /** Frame layout params: margins plus the child's gravity inside the frame. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /** {@code Gravity} flags; -1 means none. */
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
