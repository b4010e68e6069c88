// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

/**
 * A text view meant to be clicked; its text is its label.
 */
public class Button extends TextView {

    public Button(Context context) {
        super(context);
    }
}
