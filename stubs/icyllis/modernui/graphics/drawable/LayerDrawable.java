// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.graphics.drawable;

/**
 * Drawables stacked in order, the first at the bottom.
 */
public class LayerDrawable extends Drawable {

    private final Drawable[] mLayers;

    public LayerDrawable(Drawable[] layers) {
        mLayers = layers.clone();
    }
}
