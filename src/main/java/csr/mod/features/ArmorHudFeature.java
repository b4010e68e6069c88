/*
 * Holds the armor HUD's settings in the Feature setting maps: item spacing, an on-screen position,
 * outline and horizontal flags, and an outline key code. Each accessor reads or writes one named
 * entry, and only the spacing is limited, and only when it is read.
 */
package csr.mod.features;

/**
 * ArmorHud - Shows equipped armor items in the HUD.
 */
public class ArmorHudFeature extends Feature {
    public ArmorHudFeature() {
        super("ArmorHud", "Shows your equipped armor on the HUD");
        // Every default is written here, so the getters find these values rather than the
        // base-class fallbacks of false and 0; both position entries start at -1.
        setIntSetting("spacing", 20);
        setIntSetting("PositionX", -1);
        setIntSetting("PositionY", -1);

        setBooleanSetting("outline", true);
        setBooleanSetting("horizontal", true);

        setIntSetting("outlineKeyCode", -1);
    }

    public boolean isHorizontal() {
        return getBooleanSetting("horizontal");
    }

    public void setHorizontal(boolean horizontal) {
        setBooleanSetting("horizontal", horizontal);
    }

    public boolean getOutline() {
        return getBooleanSetting("outline");
    }

    public void setOutline(boolean enabled) {
        setBooleanSetting("outline", enabled);
    }

    public int getOutlineKeyCode() {
        return getIntSetting("outlineKeyCode");
    }

    public void setOutlineKeyCode(int keyCode) {
        setIntSetting("outlineKeyCode", keyCode);
    }

    public int getSpacing() {
        // The value is clamped only on read, so setSpacing stores whatever it is given: a stored 8
        // reads as 12 and a stored 55 reads as 40.
        int v = getIntSetting("spacing");
        if (v < 12) return 12;
        if (v > 40) return 40;
        return v;
    }

    public void setSpacing(int spacing) {
        setIntSetting("spacing", spacing);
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
