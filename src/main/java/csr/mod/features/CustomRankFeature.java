/*
 * Stores the text and hex colors for a custom rank tag and its suffix; the getters return the
 * stored strings with no checks.
 */
package csr.mod.features;

/**
 * Custom Rank feature - Shows a custom rank tag in name tags.
 */
public class CustomRankFeature extends Feature {
    public CustomRankFeature() {
        super("CustomRank", "Shows a custom rank tag in name tags");
        setStringSetting("rankName", "Owner");
        setStringSetting("color", "#FFAA00");
        setStringSetting("suffix", "★");
        setStringSetting("suffixColor", "#FFAA00");
    }

    public String getRankName() {
        return getStringSetting("rankName");
    }

    public void setRankName(String name) {
        // Null text becomes an empty string, while null colors in the setters below become #FFFFFF
        // rather than the #FFAA00 default set in the constructor.
        setStringSetting("rankName", name != null ? name : "");
    }

    public String getColor() {
        return getStringSetting("color");
    }

    public void setColor(String color) {
        setStringSetting("color", color != null ? color : "#FFFFFF");
    }

    public String getSuffix() {
        return getStringSetting("suffix");
    }

    public void setSuffix(String suffix) {
        setStringSetting("suffix", suffix != null ? suffix : "");
    }

    public String getSuffixColor() {
        return getStringSetting("suffixColor");
    }

    public void setSuffixColor(String color) {
        setStringSetting("suffixColor", color != null ? color : "#FFFFFF");
    }
}
