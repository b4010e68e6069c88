/*
 * Runs two stages in order on the text that getPlayerName returns. The NickHider rewrite comes
 * first, so the ping suffix is added after the replaced name. The return value is set only when a
 * stage built a new object.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.NameTagPingFeature;
import csr.mod.features.NickHiderFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into the vanilla tab-list HUD to (a) append ping information to each
 * player's entry when the NameTagPing feature is enabled and (b) rewrite the
 * local player's entry when the NickHider feature is active.
 */
@Mixin(class_355.class)
public class PlayerListHudMixin {

    @Inject(method = "getPlayerName", at = @At("RETURN"), cancellable = true)
    private void csr$nickHiderTabListName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        // Working value; it is compared by reference at the end to see whether anything changed.
        class_2561 original = cir.getReturnValue();

        if (FeatureManager.getInstance().isNickHider()) {
            class_310 client = class_310.method_1551();
            // The entry is matched by comparing its profile id with the local player's method_5667
            // value, so only the player's own row is renamed.
            if (client != null && client.field_1724 != null &&
                entry.method_2966().getId().equals(client.field_1724.method_5667())) {
                Feature feature = FeatureManager.getInstance().getFeature("NickHider");
                if (feature instanceof NickHiderFeature nickHider) {
                    String customName = nickHider.getCustomName();
                    // A null or empty custom name leaves the entry unchanged.
                    if (customName != null && !customName.isEmpty()) {
                        // When vanilla returns null, the plain custom name becomes the entry, and
                        // the ping stage can still add to it.
                        if (original == null) {
                            original = class_2561.method_43470(customName);
                        } else {
                            // The name to search for is the entry's method_2971 text when it is
                            // non-empty, then the profile name, then "".
                            String displayNameStr = null;
                            if (entry.method_2971() != null) {
                                displayNameStr = entry.method_2971().getString();
                            }
                            if (displayNameStr == null || displayNameStr.isEmpty()) {
                                displayNameStr = entry.method_2966().getName();
                            }
                            if (displayNameStr == null) displayNameStr = "";

                            String originalStr = original.getString();
                            String newStr = originalStr;
                            boolean nameFound = false;
                            if (!displayNameStr.isEmpty()) {
                                // Case-insensitive literal replace: quoting makes regex characters
                                // in the name literal and keeps $ or \ in the custom name from
                                // acting as group references. Example: "[VIP] steve" with name
                                // "Steve" and custom "Nick" gives "[VIP] Nick".
                                newStr = newStr.replaceAll("(?i)" + Pattern.quote(displayNameStr), Matcher.quoteReplacement(customName));
                                nameFound = !newStr.equals(originalStr);
                            }
                            // When nothing matched, the whole text becomes the custom name, which
                            // drops any prefix or suffix.
                            if (newStr.equals(originalStr)) {
                                newStr = customName;
                            }
                            // An empty result, as from an empty original string, also falls back
                            // to the custom name.
                            if (newStr.isEmpty()) {
                                newStr = customName;
                            }

                            // Styled text with the name in it is rebuilt part by part (the root's
                            // own content, then each sibling) so each segment keeps its own style;
                            // a name split across two segments is not matched.
                            if (nameFound && !original.method_10855().isEmpty()) {
                                class_5250 result = class_2561.method_43473().method_10862(original.method_10866());
                                List<class_2561> parts = new ArrayList<>(original.method_10855());
                                // The root's own content goes first, so segments keep their
                                // display order.
                                parts.add(0, original.method_27662());
                                for (class_2561 s : parts) {
                                    String seg = s.getString();
                                    String rep = seg;
                                    if (!displayNameStr.isEmpty() && seg.toLowerCase().contains(displayNameStr.toLowerCase())) {
                                        rep = seg.replaceAll("(?i)" + Pattern.quote(displayNameStr), Matcher.quoteReplacement(customName));
                                    }
                                    // Each segment is rebuilt as literal text carrying that
                                    // segment's own style.
                                    result.method_10852(class_2561.method_43470(rep).method_10862(s.method_10866()));
                                }
                                original = result;
                            } else {
                                // Flat text, or text without the name, is replaced whole, keeping
                                // the root style.
                                original = class_2561.method_43470(newStr).method_10862(original.method_10866());
                            }
                        }
                    }
                }
            }
        }

        // Skipped when the text is still null, which happens only when vanilla returned null and
        // no rename applied.
        if (FeatureManager.getInstance().isNameTagPing() && original != null) {
            Feature feature = FeatureManager.getInstance().getFeature("NameTagPing");
            if (feature instanceof NameTagPingFeature ntp && ntp.isShowOnTab()) {
                int ping = entry.method_2959();
                // Suffix looks like " [42ms]".
                class_2561 pingText = class_2561.method_43470(" [" + ping + "ms]");
                if (ntp.isColourEnabled()) {
                    // Thresholds: up to 60, up to 100, up to 150, and above 150 each pick one of
                    // four formatting constants. For example, 120 ms picks field_1065.
                    class_124 color = ping <= 60 ? class_124.field_1060 : ping <= 100 ? class_124.field_1054 : ping <= 150 ? class_124.field_1065 : class_124.field_1061;
                    pingText = pingText.method_27661().method_27692(color);
                }
                original = original.method_27661().method_10852(pingText);
            }
        }

        // A reference compare: the return value is replaced only when a stage built new text.
        if (original != cir.getReturnValue()) {
            cir.setReturnValue(original);
        }
    }
}
