package csr.mod.features;

/**
 * ResourcePackBypassFeature - prevents the server from forcing resource packs.
 */
public class ResourcePackBypassFeature extends Feature {
    
    public ResourcePackBypassFeature() {
        // Has no settings of its own and only registers the name and description.
        super("ResourcePackBypass", "Prevent server from forcing resource packs");
    }
}
