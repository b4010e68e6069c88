// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.util;

/**
 * Saved state handed to {@code Fragment.onCreateView}. The stand-in host saves no state, so it
 * always passes null; the type exists for the signature.
 */
public class DataSet {
}
