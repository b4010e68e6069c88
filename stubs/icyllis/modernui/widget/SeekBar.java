// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.drawable.Drawable;
import icyllis.modernui.view.View;

/**
 * A slider over the whole numbers from min to max. Setting the progress in code tells the
 * listener with fromUser false; {@link #setProgressFromUser(int)} moves it as a user's drag does.
 */
public class SeekBar extends View {

    private int mMin;
    private int mMax = 100;
    private int mProgress;
    private Drawable mProgressDrawable;
    private Drawable mThumb;
    private int mThumbOffset;
    private boolean mSplitTrack = true;
    private OnSeekBarChangeListener mListener;

    public SeekBar(Context context) {
        super(context);
    }

    /** Sets the lowest value; max and progress are raised to it if they are lower. */
    public void setMin(int min) {
        mMin = min;
        if (mMax < min) {
            mMax = min;
        }
        setProgressInternal(mProgress, false);
    }

    /** Sets the highest value; min and progress are lowered to it if they are higher. */
    public void setMax(int max) {
        mMax = max;
        if (mMin > max) {
            mMin = max;
        }
        setProgressInternal(mProgress, false);
    }

    /** Sets the value, kept within min..max. */
    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Host side: moves the bar to the value (kept within min..max) as a user's drag does: start
     * of touch, the change with fromUser true, end of touch.
     */
    public void setProgressFromUser(int progress) {
        if (mListener != null) {
            mListener.onStartTrackingTouch(this);
        }
        setProgressInternal(progress, true);
        if (mListener != null) {
            mListener.onStopTrackingTouch(this);
        }
    }

    private void setProgressInternal(int progress, boolean fromUser) {
        int clamped = Math.max(mMin, Math.min(mMax, progress));
        if (clamped == mProgress) {
            return;
        }
        mProgress = clamped;
        if (mListener != null) {
            mListener.onProgressChanged(this, clamped, fromUser);
        }
    }

    public void setProgressDrawable(Drawable drawable) {
        mProgressDrawable = drawable;
    }

    public void setThumb(Drawable thumb) {
        mThumb = thumb;
    }

    public void setThumbOffset(int offset) {
        mThumbOffset = offset;
    }

    public void setSplitTrack(boolean splitTrack) {
        mSplitTrack = splitTrack;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    /** Told about changes of the value and about the start and end of a user's drag. */
    public interface OnSeekBarChangeListener {

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
