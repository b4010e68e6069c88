// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.fragment;

import icyllis.modernui.annotation.NonNull;
import icyllis.modernui.annotation.Nullable;
import icyllis.modernui.core.Context;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;

/**
 * A piece of UI hosted by a screen. The host attaches it to a context, asks it once for its view
 * ({@link #onCreateView}) and calls {@link #onDestroy()} when the screen is closed.
 */
public class Fragment {

    private Context mContext;

    public Fragment() {
    }

    /** Host side: gives the fragment the context its views are created in. */
    public final void attach(@NonNull Context context) {
        mContext = context;
    }

    @Nullable
    public final Context getContext() {
        return mContext;
    }

    /**
     * @throws IllegalStateException when the fragment is not attached yet
     */
    @NonNull
    public final Context requireContext() {
        if (mContext == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mContext;
    }

    /** Builds the fragment's view; the default has none. */
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable DataSet savedInstanceState) {
        return null;
    }

    /** Called once when the hosting screen is closed. */
    public void onDestroy() {
    }
}
