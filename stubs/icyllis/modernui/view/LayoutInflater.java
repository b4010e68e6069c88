// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;

/**
 * Handed to {@code Fragment.onCreateView}. The mod builds its views in code, so this only
 * carries the context.
 */
public class LayoutInflater {

    private final Context mContext;

    public LayoutInflater(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
