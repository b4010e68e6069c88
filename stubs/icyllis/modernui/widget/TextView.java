// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.View;

/**
 * A view that shows a text.
 */
public class TextView extends View {

    private CharSequence mText = "";
    private int mTextColor = 0xFF000000;
    private float mTextSize;
    private int mGravity;

    public TextView(Context context) {
        super(context);
    }

    /** Sets the text; null is kept as the empty text. */
    public void setText(CharSequence text) {
        mText = text != null ? text : "";
    }

    public CharSequence getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }
}
