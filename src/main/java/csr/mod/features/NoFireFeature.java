/*
 * Registers the NoFire feature, which has no settings of its own.
 */
package csr.mod.features;

public class NoFireFeature extends Feature {
    
    public NoFireFeature() {
        super("NoFire", "Hides the fire overlay");
    }
}
