package csr.mod.features;

/**
 * Configuration for Name Tag Ping feature
 */
public class NameTagPingFeature extends Feature {
    
    /**
     * Two boolean settings: colour for ping colouring and showOnTab for the tab list.
     */
    public NameTagPingFeature() {
        super("NameTagPing", "Displays player ping next to their nametag");
        // Ping colouring is off by default.
        setBooleanSetting("colour", false); // Default: colouring off
        // Ping is shown on the tab list by default.
        setBooleanSetting("showOnTab", true); // Default: show ping on tab list
    }
    
    public boolean isColourEnabled() {
        return getBooleanSetting("colour");
    }
    
    public void setColourEnabled(boolean enabled) {
        setBooleanSetting("colour", enabled);
    }
    
    public boolean isShowOnTab() {
        return getBooleanSetting("showOnTab");
    }
    
    public void setShowOnTab(boolean show) {
        setBooleanSetting("showOnTab", show);
    }
}
