// Stand-in for the host's ModernUI library (icyllis.modernui), not the real library.
package icyllis.modernui.core;

/**
 * The context views are created in. The host's screen makes one for each fragment it shows;
 * it carries nothing else here.
 */
public class Context {
}
