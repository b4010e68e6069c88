/*
 * Changes how the chat HUD draws and what it receives. While ChatToggle is enabled, rendering is
 * cancelled outright. Each message passed to addMessage can first get a "[HH:mm] " prefix. After
 * that, the player's account name and player-list display name can be swapped for the Nick Hider
 * custom name. A flat, style-free pass first checks whether any name occurs. Only then is the
 * message rebuilt part by part so that each part keeps its own style.
 */
package csr.mod.mixin;

import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.NickHiderFeature;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudMixin {

    @Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;III)V", at = @At("HEAD"), cancellable = true)
    private void csr$skipRenderWhenChatToggle(class_332 context, int currentTick, int mouseX, int mouseY, CallbackInfo ci) {
        // Only drawing is skipped; messages still go through addMessage, so they are kept and show
        // again when the toggle is off.
        if (FeatureManager.getInstance().isFeatureEnabled("ChatToggle")) {
            ci.cancel();
        }
    }

    /** Prepend current time when Chat Time is enabled; replace the own name when Nick Hider is enabled */
    @ModifyVariable(method = "addMessage", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private class_2561 modifyChatMessage(class_2561 message) {
        // The prefix and a copy of the message become siblings under an empty root, so later
        // replacement sees the prefix as one part and the whole original message as another.
        if (message != null && FeatureManager.getInstance().isFeatureEnabled("ChatTime")) {
            String timeStr = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
            class_5250 result = class_2561.method_43473();
            result.method_10852(class_2561.method_43470("[" + timeStr + "] ").method_27692(class_124.field_1076));
            result.method_10852(message.method_27661());
            message = result;
        }
        // Later steps read the "NickHider" entry's custom name; an empty or null name leaves the
        // message as it is.
        if (!FeatureManager.getInstance().isNickHider()) return message;
        Feature feature = FeatureManager.getInstance().getFeature("NickHider");
        if (!(feature instanceof NickHiderFeature)) return message;
        String customName = ((NickHiderFeature) feature).getCustomName();
        if (customName == null || customName.isEmpty()) return message;
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return message;
        String accountName = client.field_1724.method_5477().getString();
        String displayName = "";
        if (client.method_1562() != null) {
            // The display name comes from the player-list entry for the player's UUID; if there is
            // no entry or no display name, only the account name is replaced.
            class_640 entry = client.method_1562().method_2871(client.field_1724.method_5667());
            if (entry != null && entry.method_2971() != null) {
                displayName = entry.method_2971().getString();
            }
        }
        // The name goes through quoteReplacement so that "$" or "\" in it is taken literally.
        // Pattern.quote below does the same for characters in the names, and "(?i)" makes the
        // match ignore case, for example "<Steve> hi steve" becomes "<Hidden> hi Hidden".
        String replacement = Matcher.quoteReplacement(customName);
        String messageText = message.getString();
        String newText = messageText;
        if (!accountName.isEmpty()) {
            newText = newText.replaceAll("(?i)" + Pattern.quote(accountName), replacement);
        }
        if (!displayName.isEmpty() && !displayName.equals(accountName)) {
            newText = newText.replaceAll("(?i)" + Pattern.quote(displayName), replacement);
        }
        // When nothing matched, the original message comes back with its styling untouched;
        // newText itself is only used for this check.
        if (!newText.equals(messageText)) {
            return replaceNameInChatPreservingStyle(message, accountName, displayName, customName);
        }
        return message;
    }

    private static class_2561 replaceNameInChatPreservingStyle(class_2561 message, String accountName, String displayName, String customName) {
        String replacement = Matcher.quoteReplacement(customName);
        String replaced = message.getString();
        if (accountName != null && !accountName.isEmpty()) {
            replaced = replaced.replaceAll("(?i)" + Pattern.quote(accountName), replacement);
        }
        if (displayName != null && !displayName.isEmpty() && !displayName.equals(accountName)) {
            replaced = replaced.replaceAll("(?i)" + Pattern.quote(displayName), replacement);
        }
        // A message with no siblings becomes a single literal with the root's style.
        if (message.method_10855().isEmpty()) {
            return class_2561.method_43470(replaced).method_10862(message.method_10866());
        }
        // Replacement is done per part (the root's own content, then each sibling) to keep each
        // part's style. A name split across two parts is not replaced.
        class_5250 result = class_2561.method_43473().method_10862(message.method_10866());
        // The root's own content is put first, then its siblings. Each sibling's getString
        // includes its children, so styles nested below a sibling are flattened into that
        // sibling's style; with Chat Time on, the whole original message is one such sibling.
        List<class_2561> parts = new ArrayList<>(message.method_10855());
        parts.add(0, message.method_27662());
        for (class_2561 part : parts) {
            String rep = part.getString();
            if (accountName != null && !accountName.isEmpty()) {
                rep = rep.replaceAll("(?i)" + Pattern.quote(accountName), replacement);
            }
            if (displayName != null && !displayName.isEmpty() && !displayName.equals(accountName)) {
                rep = rep.replaceAll("(?i)" + Pattern.quote(displayName), replacement);
            }
            result.method_10852(class_2561.method_43470(rep).method_10862(part.method_10866()));
        }
        return result;
    }
}
