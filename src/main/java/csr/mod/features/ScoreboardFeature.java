/*
 * Stores whether the scoreboard is shown, whether its background is turned off, and its position.
 * Each getter and setter reads or writes a single named setting with no range check.
 */
package csr.mod.features;

public class ScoreboardFeature extends Feature {
    
    public ScoreboardFeature() {
        super("Scoreboard", "Controls scoreboard visibility");
        // The scoreboard starts visible with its background drawn.
        setBooleanSetting("shown", true);
        setBooleanSetting("noBackGround", false);
        // As the comment notes, -1 in either coordinate means the default anchor. Setters store
        // any value, so a caller must write -1 to go back to the default.
        setIntSetting("PositionX", -1); // -1 = use default anchor
        setIntSetting("PositionY", -1);
    }
    
    public boolean isShown() {
        return getBooleanSetting("shown");
    }
    
    public void setShown(boolean shown) {
        setBooleanSetting("shown", shown);
    }
    
    public boolean isNoBackGround() {
        return getBooleanSetting("noBackGround");
    }
    
    public void setNoBackGround(boolean noBackGround) {
        setBooleanSetting("noBackGround", noBackGround);
    }
    
    public int getPositionX() {
        return getIntSetting("PositionX");
    }
    
    public void setPositionX(int x) {
        setIntSetting("PositionX", x);
    }
    
    public int getPositionY() {
        return getIntSetting("PositionY");
    }
    
    public void setPositionY(int y) {
        setIntSetting("PositionY", y);
    }
}
