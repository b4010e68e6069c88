// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

/**
 * A frame whose content can scroll vertically. Nothing is laid out here, so it only holds its
 * child.
 */
public class ScrollView extends FrameLayout {

    public ScrollView(Context context) {
        super(context);
    }
}
