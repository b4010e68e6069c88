// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.view;

/**
 * A key press handed to editor-action listeners; the stand-in host has no keyboard, so it hands
 * none (null).
 */
public class KeyEvent {
}
