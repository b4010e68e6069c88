package csr.mod.features;

/**
 * Fullbright - Makes everything fully bright.
 */
public class FullbrightFeature extends Feature {

    public FullbrightFeature() {
        // Holds no settings; only the enabled flag matters.
        super("Fullbright", "See in the dark (full brightness at night)");
    }
}
