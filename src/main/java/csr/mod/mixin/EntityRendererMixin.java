package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.CustomRankFeature;
import csr.mod.features.Feature;
import csr.mod.features.NameTagPingFeature;
import csr.mod.features.NickHiderFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5253;
import net.minecraft.class_640;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// priority 10000: applied after lower-priority mixins on the same target
@Mixin(value = class_897.class, priority = 10000)
public abstract class EntityRendererMixin<T extends class_1297> {

    /**
     * Modifies the label text: first makes sure the label exists in F5, then applies nick hider,
     * custom rank or ping display.
     * require=0 so a missing injection target does not fail the mixin.
     */
    @ModifyVariable(
        method = "renderLabelIfPresent",
        at = @At("HEAD"),
        ordinal = 0,
        argsOnly = true,
        require = 0
    )
    private class_2561 modifyLabelText(class_2561 text, T entity) {
        // First ensure label exists
        text = ensureLabelRendersInF5(text, entity);
        // Then apply nick hider or ping display
        return applyNickHiderAndPing(text, entity);
    }

    /**
     * Ensure the player's label renders in third-person by providing text when empty
     */
    private class_2561 ensureLabelRendersInF5(class_2561 text, T entity) {
        if (!(entity instanceof class_1657 player)) {
            return text;
        }

        // Label changes only apply relative to the local player; with no client or no local player
        // there is nothing to compare against, so the text passes through unchanged.
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) {
            return text;
        }

        // Only for local player
        if (!entity.method_5667().equals(mc.field_1724.method_5667())) {
            return text;
        }

        // Only in third-person (skip in first-person)
        boolean isFirstPerson = true;
        try {
            // The perspective check can throw; a failure is treated as first person, so no name is
            // forced while the view cannot be read.
            isFirstPerson = mc.field_1690.method_31044().method_31034();
        } catch (Exception e) {
            // If we can't get perspective, assume first person to be safe
            isFirstPerson = true;
        }
        if (isFirstPerson) {
            return text;
        }

        // Only when name-in-F5 or name tag ping is on
        boolean shouldShow = FeatureManager.getInstance().isNameInF5()
                || FeatureManager.getInstance().isNameTagPing();

        if (!shouldShow) {
            return text;
        }

        // If text is null or empty, provide the player's name
        if (text == null || text.getString().isEmpty()) {
            // Try to use nick hider custom name first
            if (FeatureManager.getInstance().isNickHider()) {
                Feature feature = FeatureManager.getInstance().getFeature("NickHider");
                if (feature instanceof NickHiderFeature nickHider) {
                    String customName = nickHider.getCustomName();
                    if (customName != null && !customName.isEmpty()) {
                        // A non-empty nick hider name takes precedence over the account name; an
                        // empty custom name falls back to the player's own name.
                        return class_2561.method_43470(customName);
                    }
                }
            }
            // Fallback to player's normal name
            return player.method_5477();
        }

        return text;
    }

    /**
     * Replace the local player's name with the nick hider name, show the custom rank, or append ping.
     */
    private class_2561 applyNickHiderAndPing(class_2561 text, T entity) {
        // A null label stays null; every later step calls getString on the text.
        if (text == null) return null;
        // Leave nametags that show health untouched
        if (entity instanceof class_1657) {
            String raw = text.getString();
            // Labels containing a heart, "HP" or "Health" are returned before nick, rank or ping
            // handling, so health displays keep their exact text.
            if (raw.contains("\u2764") || raw.contains("HP") || raw.contains("Health")) {
                return text;
            }
        }

        // ============ NICK HIDER ============
        if (entity instanceof class_1657 player && FeatureManager.getInstance().isNickHider()) {
            class_310 mc = class_310.method_1551();
            if (mc != null && mc.field_1724 != null && player.method_5667().equals(mc.field_1724.method_5667())) {
                Feature feature = FeatureManager.getInstance().getFeature("NickHider");
                if (feature instanceof NickHiderFeature nickHider) {
                    String customName = nickHider.getCustomName();
                    if (customName != null && !customName.isEmpty()) {
                        String accountName = player.method_5477().getString();
                        // The tab-list display name is tried first and the profile name second;
                        // with no network handler or no entry it stays empty and only the account
                        // name is replaced.
                        String displayName = "";
                        if (mc.method_1562() != null) {
                            class_640 entry = mc.method_1562().method_2871(player.method_5667());
                            if (entry != null) {
                                if (entry.method_2971() != null) {
                                    displayName = entry.method_2971().getString();
                                }
                                if (displayName.isEmpty()) {
                                    displayName = entry.method_2966().getName();
                                }
                            }
                        }
                        // Returning here means the custom rank and ping steps below never run
                        // while a nick hider name is set.
                        return replaceNamePreservingStyleNametag(text, accountName, displayName != null ? displayName : "", customName);
                    }
                }
            }
        }

        // ============ CUSTOM RANK IN F5 ============
        if (entity instanceof class_1657 && FeatureManager.getInstance().isFeatureEnabled("CustomRank")) {
            class_310 mc = class_310.method_1551();
            if (mc != null && mc.field_1724 != null && ((class_1657) entity).method_5667().equals(mc.field_1724.method_5667())) {
                Feature feature = FeatureManager.getInstance().getFeature("CustomRank");
                if (feature instanceof CustomRankFeature cr) {
                    String rankName = cr.getRankName();
                    if (rankName != null && !rankName.isBlank()) {
                        class_2583 baseStyle = class_2583.field_24360;
                        String colorHex = cr.getColor();
                        if (colorHex != null && !colorHex.isBlank()) {
                            try {
                                // A leading "#" is removed before parsing as hex, e.g. "#FF8800"
                                // gives red 255, green 136, blue 0. Text that is not hex leaves
                                // the style without a colour.
                                int color = Integer.parseInt(colorHex.replace("#", ""), 16);
                                int red = (color >> 16) & 0xFF;
                                int grn = (color >> 8) & 0xFF;
                                int blu = color & 0xFF;
                                // The colour is built with alpha fixed at 255, so the rank is
                                // always drawn opaque.
                                baseStyle = baseStyle.method_36139(class_5253.class_5254.method_27764(255, red, grn, blu));
                            } catch (Exception e) {
                                // ignore parse errors
                            }
                        }

                        class_2583 rankStyle = baseStyle.method_10982(true);
                        class_2583 nameStyle = baseStyle.method_10982(false);

                        // Compose: bold coloured rank, a space, then the name in the same colour without bold
                        String name = "";
                        if (mc.method_1562() != null) {
                            class_640 entry = mc.method_1562().method_2871(((class_1657) entity).method_5667());
                            if (entry != null && entry.method_2966() != null && entry.method_2966().getName() != null) {
                                name = entry.method_2966().getName();
                            }
                        }
                        // With no tab-list profile name, the name comes from the current label
                        // with bracketed prefixes removed, e.g. "[Owner] [VIP] Steve" becomes
                        // "Steve".
                        if (name.isEmpty()) {
                            name = text.getString();
                            // Strip leading bracketed prefixes such as [Owner]
                            while (name.startsWith("[")) {
                                int end = name.indexOf(']');
                                // The loop stops when there is no closing bracket or nothing after
                                // it, so a label like "[Owner]" is kept whole rather than emptied.
                                if (end > 0 && end + 1 < name.length()) {
                                    name = name.substring(end + 1).stripLeading();
                                } else {
                                    break;
                                }
                            }
                        }

                        // Always produce two-part text: rank + space + name
                        class_2561 rankText = class_2561.method_43470(rankName + " ").method_10862(rankStyle);
                        class_2561 nameText = class_2561.method_43470(name).method_10862(nameStyle);
                        // The incoming label is discarded and rebuilt, so any styling it had is
                        // lost; only the rank and name parts remain.
                        text = class_2561.method_43473().method_10852(rankText).method_10852(nameText);

                        // If NameTag ping enabled, append ping
                        if (FeatureManager.getInstance().isNameTagPing()) {
                            int ping = -1;
                            class_640 entry = mc.method_1562() != null ? mc.method_1562().method_2871(mc.field_1724.method_5667()) : null;
                            if (entry != null) ping = entry.method_2959();
                            // A missing or negative latency shows as 0ms, so the ping suffix is
                            // always added on this path.
                            if (ping < 0) ping = 0;
                            if (ping >= 0) {
                                class_2561 pingText = class_2561.method_43470(" [" + ping + "ms]");
                                Feature pingFeature = FeatureManager.getInstance().getFeature("NameTagPing");
                                if (pingFeature instanceof NameTagPingFeature ntp && ntp.isColourEnabled()) {
                                    class_124 color = getPingColor(ping);
                                    if (color != null) pingText = pingText.method_27661().method_27692(color);
                                }
                                text = text.method_27661().method_10852(pingText);
                            }
                        }

                        // Returning here keeps the general ping step below from adding a second
                        // suffix.
                        return text;
                    }
                }
            }
        }

        // ============ NAME TAG PING ============
        if (entity instanceof class_1657 player && FeatureManager.getInstance().isNameTagPing()) {
            String textString = text.getString();
            // A label that already ends in "ms]" is not changed again, so repeated calls do not
            // stack ping suffixes.
            if (textString.isBlank() || textString.contains("ms]")) return text;

            int ping = -1;
            class_310 mc = class_310.method_1551();
            if (mc != null && mc.method_1562() != null) {
                class_640 entry = mc.method_1562().method_2871(player.method_5667());
                if (entry != null) ping = entry.method_2959();
                // Other players with no tab entry or a negative latency get no suffix; only the
                // local player falls back to 0ms.
                if (ping < 0 && mc.field_1724 != null && player.method_5667().equals(mc.field_1724.method_5667())) ping = 0;
            }

            if (ping >= 0) {
                class_2561 pingText = class_2561.method_43470(" [" + ping + "ms]");
                Feature feature = FeatureManager.getInstance().getFeature("NameTagPing");
                if (feature instanceof NameTagPingFeature ntp && ntp.isColourEnabled()) {
                    class_124 color = getPingColor(ping);
                    if (color != null) {
                        pingText = pingText.method_27661().method_27692(color);
                    }
                }
                return text.method_27661().method_10852(pingText);
            }
        }

        return text;
    }

    /**
     * Replace account name / display name in nametag with custom name, preserve style of name spans.
     */
    private static class_2561 replaceNamePreservingStyleNametag(class_2561 text, String accountName, String displayName, String customName) {
        // Quoting the replacement keeps "$" or "\" in the custom name from being read as group
        // references.
        String replacement = Matcher.quoteReplacement(customName);
        // Plain text is rewritten as one string with its own style. Styled text is rewritten
        // span by span (the root's own content, then each sibling), so each span keeps its style,
        // but a name that crosses two spans is not matched.
        if (text.method_10855().isEmpty()) {
            String r = text.getString();
            // The account name is matched case-insensitively and only as a whole word; the display
            // name is matched anywhere, and is skipped when it equals the account name to avoid a
            // second pass.
            if (!accountName.isEmpty()) r = r.replaceAll("(?i)\\b" + Pattern.quote(accountName) + "\\b", replacement);
            if (!displayName.isEmpty() && !displayName.equals(accountName))
                r = r.replaceAll("(?i)" + Pattern.quote(displayName), replacement);
            return class_2561.method_43470(r).method_10862(text.method_10866());
        }
        class_5250 result = class_2561.method_43473().method_10862(text.method_10866());
        List<class_2561> parts = new ArrayList<>(text.method_10855());
        parts.add(0, text.method_27662());
        for (class_2561 part : parts) {
            String rep = part.getString();
            if (!accountName.isEmpty()) rep = rep.replaceAll("(?i)\\b" + Pattern.quote(accountName) + "\\b", replacement);
            if (!displayName.isEmpty() && !displayName.equals(accountName))
                rep = rep.replaceAll("(?i)" + Pattern.quote(displayName), replacement);
            result.method_10852(class_2561.method_43470(rep).method_10862(part.method_10866()));
        }
        return result;
    }

    private class_124 getPingColor(int ping) {
        // Thresholds are inclusive: 60ms and below, 61–100, 101–150, and anything above 150 each
        // get their own colour.
        if (ping <= 60) return class_124.field_1060;
        if (ping <= 100) return class_124.field_1054;
        if (ping <= 150) return class_124.field_1065;
        return class_124.field_1061;
    }
}
