// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.graphics.drawable;

/**
 * Something a view can draw as its background, thumb or track. The stand-in draws nothing; the
 * drawables only hold what is set on them.
 */
public abstract class Drawable {
}
