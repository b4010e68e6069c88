package csr.mod.features;

/**
 * DisableEffectIcons feature - Prevents the game from rendering effect icons in the HUD.
 */
public class EffectIconsFeature extends Feature {
    /**
     * The internal name differs from the class name; only the enabled flag matters here.
     */
    public EffectIconsFeature() {
        super("DisableEffectIcons", "Removes all effect icons from the HUD");
    }
}
