// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that holds child views in the order they were added.
 */
public class ViewGroup extends View {

    private final List<View> mChildren = new ArrayList<>();

    public ViewGroup(Context context) {
        super(context);
    }

    /** Adds the child at the end, keeping its own layout params or, without them, wrap-content ones. */
    public void addView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        addView(child, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addView(View child, LayoutParams params) {
        child.setLayoutParams(params);
        // Unlike ModernUI, which throws when the child already has a parent, this stub just
        // re-parents it.
        child.mParent = this;
        mChildren.add(child);
        // A child added to a shown tree is shown too.
        child.setAttachedToWindow(isAttachedToWindow());
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public View getChildAt(int index) {
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }

    @Override
    public void setAttachedToWindow(boolean attached) {
        super.setAttachedToWindow(attached);
        for (View child : mChildren) {
            child.setAttachedToWindow(attached);
        }
    }

    /** How a child wants to be sized: a size in pixels, or MATCH_PARENT / WRAP_CONTENT. */
    public static class LayoutParams {

        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;

        public int width;
        public int height;

        public LayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Layout params with margins in pixels. */
    public static class MarginLayoutParams extends LayoutParams {

        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        public MarginLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
