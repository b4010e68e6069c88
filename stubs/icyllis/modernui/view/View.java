// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A view holds what is set on it; nothing is measured or drawn, so its size and location stay 0.
 * A click runs its click listener ({@link #performClick()}).
 * <p>
 * Tasks handed to {@link #post} and {@link #postDelayed} go to one queue shared by all views, each
 * with a due time. The host (or a test) pumps it with {@link #runDueTasks()}, which stands in for
 * the UI thread's message loop.
 */
public class View {

    public static final int VISIBLE = 0;
    public static final int OVER_SCROLL_NEVER = 2;

    /** Posted tasks, kept in due-time order; tasks due at the same time run in posting order. */
    private static final List<PostedTask> sTasks = new ArrayList<>();

    private final Context mContext;
    ViewGroup mParent;
    private ViewGroup.LayoutParams mLayoutParams;
    private boolean mAttached;
    private final int mVisibility = VISIBLE;
    private Drawable mBackground;
    private float mTranslationX;
    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    private int mMinHeight;
    private int mOverScrollMode;
    private OnClickListener mOnClickListener;

    public View(Context context) {
        mContext = context;
    }

    public final Context getContext() {
        return mContext;
    }

    /** Converts density-independent pixels to pixels; the stand-in has one pixel per dp. */
    public final int dp(float value) {
        return Math.round(value);
    }

    public ViewGroup getParent() {
        return mParent;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setTranslationX(float translationX) {
        mTranslationX = translationX;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setMinimumHeight(int minHeight) {
        mMinHeight = minHeight;
    }

    public void setOverScrollMode(int mode) {
        mOverScrollMode = mode;
    }

    public int getVisibility() {
        // Always VISIBLE here, since this stub has no setVisibility; in ModernUI the value that
        // was set is returned.
        return mVisibility;
    }

    /** Size after layout; the stand-in lays nothing out, so it is 0. */
    public final int getWidth() {
        return 0;
    }

    /** Size after layout; the stand-in lays nothing out, so it is 0. */
    public final int getHeight() {
        return 0;
    }

    /** Writes the view's window position (always 0, 0 here: nothing is laid out). */
    public void getLocationInWindow(int[] outLocation) {
        outLocation[0] = 0;
        outLocation[1] = 0;
    }

    /** Writes the view's screen position (always 0, 0 here: nothing is laid out). */
    public void getLocationOnScreen(int[] outLocation) {
        outLocation[0] = 0;
        outLocation[1] = 0;
    }

    /** True while the view belongs to the content of a screen that is shown. */
    public boolean isAttachedToWindow() {
        return mAttached;
    }

    /**
     * Host side: the screen calls this on its content view when it is shown (true) or removed
     * (false); a view group passes it on to its children.
     */
    public void setAttachedToWindow(boolean attached) {
        mAttached = attached;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /** Nothing takes focus on the stand-in host (it has no pointer or keyboard), so the listener is never told. */
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
    }

    /**
     * Runs the click listener, as a click on the view does.
     *
     * @return whether a listener ran
     */
    public boolean performClick() {
        if (mOnClickListener == null) {
            return false;
        }
        mOnClickListener.onClick(this);
        return true;
    }

    /** Queues the task to run on the next {@link #runDueTasks()}. */
    public boolean post(Runnable action) {
        return postDelayed(action, 0);
    }

    /** Queues the task to run once delayMillis have passed. */
    public boolean postDelayed(Runnable action, long delayMillis) {
        long due = nowMillis() + Math.max(0, delayMillis);
        synchronized (sTasks) {
            PostedTask task = new PostedTask(action, due);
            int i = sTasks.size();
            // Insert after every task due at the same time or earlier, so equal due times keep
            // posting order.
            while (i > 0 && sTasks.get(i - 1).due > due) {
                i--;
            }
            sTasks.add(i, task);
        }
        return true;
    }

    /**
     * Host side: runs every posted task that is due now, including tasks that those tasks post
     * and that are already due. Tasks run outside the queue's lock, so they may post again.
     *
     * @return how many tasks ran
     */
    public static int runDueTasks() {
        // "Now" is taken once, so a task that re-posts itself with a delay waits for a later call
        // instead of spinning here.
        long now = nowMillis();
        int ran = 0;
        while (true) {
            PostedTask next;
            synchronized (sTasks) {
                if (sTasks.isEmpty() || sTasks.get(0).due > now) {
                    return ran;
                }
                next = sTasks.remove(0);
            }
            next.action.run();
            ran++;
        }
    }

    /**
     * Host side: milliseconds until the next posted task is due (0 when one is due already), or
     * -1 when none is queued.
     */
    public static long millisUntilNextTask() {
        synchronized (sTasks) {
            if (sTasks.isEmpty()) {
                return -1;
            }
            return Math.max(0, sTasks.get(0).due - nowMillis());
        }
    }

    /** A monotonic clock, so a change of the wall clock cannot hold tasks back. */
    private static long nowMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    /** Runs when the view is clicked. */
    @FunctionalInterface
    public interface OnClickListener {
        void onClick(View v);
    }

    /** Told when the view gains or loses focus. */
    @FunctionalInterface
    public interface OnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    private static final class PostedTask {
        final Runnable action;
        final long due;

        PostedTask(Runnable action, long due) {
            this.action = action;
            this.due = due;
        }
    }
}
