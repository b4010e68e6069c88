// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.mc;

import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * The Minecraft screen made by {@link MuiModApi#createScreen}. On its first init it attaches the
 * fragment to a new context and keeps the view from {@code onCreateView}. The view counts as
 * attached to a window while the screen is shown, and is kept while another screen is on top, so
 * coming back shows it again. Escape or close returns to the previous screen and ends the
 * fragment.
 */
public class MuiScreen extends class_437 {

    private final Fragment mFragment;
    private final ScreenCallback mCallback;
    private final class_437 mPreviousScreen;
    private View mContentView;
    private boolean mCreated;
    private boolean mDestroyed;

    MuiScreen(Fragment fragment, ScreenCallback callback, class_437 previousScreen, class_2561 title) {
        super(title);
        mFragment = fragment;
        mCallback = callback;
        mPreviousScreen = previousScreen;
    }

    /** The fragment's view, or null before the first init. */
    public View getContentView() {
        return mContentView;
    }

    @Override
    protected void method_25426() {
        // Init runs again on every resize or return to this screen; the fragment is made once.
        if (!mCreated) {
            mCreated = true;
            Context context = new Context();
            mFragment.attach(context);
            mContentView = mFragment.onCreateView(new LayoutInflater(context), null, null);
        }
        if (mContentView != null) {
            mContentView.setAttachedToWindow(true);
        }
    }

    @Override
    public void method_25432() {
        super.method_25432();
        if (mContentView != null) {
            mContentView.setAttachedToWindow(false);
        }
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(mPreviousScreen);
        }
        if (!mDestroyed) {
            mDestroyed = true;
            mFragment.onDestroy();
        }
    }
}
