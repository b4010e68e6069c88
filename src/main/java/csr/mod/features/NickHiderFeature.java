/*
 * Stores a replacement display name of at most 20 characters.
 */
package csr.mod.features;

public class NickHiderFeature extends Feature {
    
    public NickHiderFeature() {
        super("NickHider", "Hides player nicknames");
        setStringSetting("customName", ""); // Default empty
    }
    
    public String getCustomName() {
        return getStringSetting("customName");
    }
    
    /**
     * Expects a non-null name. A 25-character name is cut to its first 20 characters.
     */
    public void setCustomName(String name) {
        // Limit to 20 characters
        if (name.length() > 20) {
            name = name.substring(0, 20);
        }
        setStringSetting("customName", name);
    }
}
