// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

/**
 * A text view the user types into; its text is what was typed.
 */
public class EditText extends TextView {

    public EditText(Context context) {
        super(context);
    }
}
