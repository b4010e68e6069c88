package csr.mod.features;

/**
 * StaticItemsFeature - Static items display on HUD.
 */
public class StaticItemsFeature extends Feature {
    
    public StaticItemsFeature() {
        // Has no settings of its own and only registers the name and description.
        super("StaticItems", "Static items display on HUD");
    }
}
