// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.view;

/**
 * Gravity flags for placing a view or its text. The values are bit flags, so they can be
 * combined with {@code |}.
 */
public final class Gravity {

    public static final int CENTER_VERTICAL = 0x10;
    public static final int START = 0x00800003;
    public static final int END = 0x00800005;

    private Gravity() {
    }
}
