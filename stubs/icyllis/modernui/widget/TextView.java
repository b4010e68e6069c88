// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.View;

/**
 * A view that shows a text.
 */
public class TextView extends View {

    private CharSequence mText = "";
    private int mTextColor = 0xFF000000;
    private float mTextSize;
    private int mGravity;
    private OnEditorActionListener mEditorActionListener;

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

    /** One line of text, so Enter ends editing; the stand-in has no typing, so nothing changes. */
    public void setSingleLine() {
    }

    public void setOnEditorActionListener(OnEditorActionListener listener) {
        mEditorActionListener = listener;
    }

    /** Tells the editor-action listener of an action, as Enter in a one-line field does. */
    public void onEditorAction(int actionCode) {
        if (mEditorActionListener != null) {
            mEditorActionListener.onEditorAction(this, actionCode, null);
        }
    }

    /** Told when an action (such as Enter) ends editing of the text. */
    @FunctionalInterface
    public interface OnEditorActionListener {
        boolean onEditorAction(TextView v, int actionId, KeyEvent event);
    }
}
