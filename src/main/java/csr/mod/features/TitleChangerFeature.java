/*
 * Keeps three title-overlay settings in the Feature store: integer X and Y positions defaulting to
 * -1 and a "shown" flag defaulting to true. No clamping is done here, so -1 or any other integer
 * is stored and returned as given.
 */
package csr.mod.features;

/**
 * Move or hide the title overlay (e.g. /title text, server broadcast).
 */
public class TitleChangerFeature extends Feature {

    public TitleChangerFeature() {
        super("TitleChanger", "Move or hide the title overlay (e.g. /title, broadcast)");
        setIntSetting("PositionX", -1);
        setIntSetting("PositionY", -1);
        setBooleanSetting("shown", true);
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

    public boolean isShown() {
        return getBooleanSetting("shown");
    }

    public void setShown(boolean shown) {
        setBooleanSetting("shown", shown);
    }
}
