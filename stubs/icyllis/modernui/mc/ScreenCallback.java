// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.mc;

/**
 * Optional hooks for a screen made by {@link MuiModApi#createScreen}. The mod passes null, so the
 * stand-in declares no hooks.
 */
public interface ScreenCallback {
}
