/*
 * Drives mixin handler methods directly by reflection, outside the game, and checks their effect.
 * Each test switches features on the shared FeatureManager instance and builds the mixin object,
 * or uses its Class for a static handler. It then calls the handler through call with the
 * arguments its injection point would pass. The assertions check CallbackInfo cancellation,
 * CallbackInfoReturnable values, or files written under the temporary config directory. The
 * feature registry and the zoom flag are global, so each test gets a fresh config directory and
 * the teardown switches the touched features off.
 */
package csr.mod.mixin;

import com.mojang.authlib.GameProfile;
import csr.mod.CsrKeyBindings;
import csr.mod.FeatureManager;
import csr.mod.features.Feature;
import csr.mod.features.ItemChangeFeature;
import csr.mod.features.NickHiderFeature;
import csr.mod.features.ScoreboardFeature;
import csr.mod.features.SwingAnimationFixerFeature;
import csr.mod.features.TimeChangerFeature;
import csr.mod.features.ZoomFeature;
import csr.mod.util.CustomClickSounds;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3259;
import net.minecraft.class_332;
import net.minecraft.class_3262;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Handlers that use nothing of their target, called as the host would at their injection points,
 * with a real CallbackInfo.
 */
class MixinHandlersTest {
    /**
     * JUnit creates a new directory for each test, so settings and pack files written by one test
     * do not reach the next.
     */
    @TempDir
    Path configDir;

    /**
     * One instance serves all tests, so feature state persists between them unless
     * switchFeaturesOff resets it.
     */
    private static final FeatureManager FEATURES = FeatureManager.getInstance();

    @BeforeEach
    void pointConfigAtTempDir() {
        // Saves made during a test, such as settings.json and the pack folders, land under the
        // temp directory, which is where the assertions on configDir look.
        System.setProperty("fabric.configDir", configDir.toString());
    }

    @AfterEach
    void switchFeaturesOff() {
        // Only these seven features are reset; Zoom's FOV is left at whatever the last test set,
        // and the zoom flag is cleared separately below.
        for (String name : List.of("Time Changer", "Scoreboard", "ResourcePackBypass", "NoFire", "SwingAnimationFixer", "NickHider", "Item Change")) {
            FEATURES.getFeature(name).setEnabled(false);
        }
        CsrKeyBindings.zoomActive = false;
    }

    /** Calls the handler (private, maybe static) by name; a static one on a Class, an abstract mixin's on {@code new M() {}}. */
    private static Object call(Object mixin, String handler, Object... args) throws Exception {
        // Picks the class that declares the handler. A Class argument means a static handler, and
        // an anonymous subclass such as new ScoreboardMixin() {} declares none of the mixin's
        // methods, so its superclass is searched.
        Class<?> type = mixin instanceof Class<?> c ? c : mixin.getClass().isAnonymousClass() ? mixin.getClass().getSuperclass() : mixin.getClass();
        // The first method with the matching name wins, so overloads cannot be told apart;
        // arguments must fit its parameters after unboxing, e.g. 1L for a long.
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(handler)) {
                m.setAccessible(true);
                // Static handlers get a null receiver; an exception thrown by the handler arrives
                // wrapped in InvocationTargetException.
                return m.invoke(mixin instanceof Class<?> ? null : mixin, args);
            }
        }
        throw new NoSuchMethodException(handler);
    }

    /**
     * type.cast throws ClassCastException if the feature registered under that name has another
     * class.
     */
    private static <T extends Feature> T enable(String name, Class<T> type) {
        T feature = type.cast(FEATURES.getFeature(name));
        feature.setEnabled(true);
        return feature;
    }

    @Test
    void zoomScrollMovesTheZoomFovOnlyWhileZoomIsHeld() throws Exception {
        // Zoom is never enabled in this test; the handler's effect follows
        // CsrKeyBindings.zoomActive.
        ZoomFeature zoom = (ZoomFeature) FEATURES.getFeature("Zoom");
        zoom.setZoomFov(30);
        MouseScrollZoomMixin mixin = new MouseScrollZoomMixin();
        CallbackInfo ci = new CallbackInfo("onMouseScroll", true);
        // A vertical offset of 1.0 with zoom not held must leave both the callback and the FOV
        // untouched.
        call(mixin, "csr$scrollAdjustZoomAndConsume", 1L, 0.0, 1.0, ci);
        assertFalse(ci.isCancelled());
        assertEquals(30, zoom.getZoomFov());

        CsrKeyBindings.zoomActive = true;
        call(mixin, "csr$scrollAdjustZoomAndConsume", 1L, 0.0, 1.0, ci);
        assertTrue(ci.isCancelled(), "the hotbar does not scroll");
        // One step up lowers the FOV by 3, from 30 to 27, and the reused callback is now
        // cancelled.
        assertEquals(27, zoom.getZoomFov());
        zoom.setZoomFov(88);
        call(mixin, "csr$scrollAdjustZoomAndConsume", 1L, 0.0, -1.0, new CallbackInfo("onMouseScroll", true));
        // Scrolling down from 88 would add 3 to give 91, but the result is held at 90.
        assertEquals(90, zoom.getZoomFov());
        // The change is saved to disk, which is why the config directory must point at the temp
        // directory.
        assertTrue(Files.exists(configDir.resolve("CSRTweaks/settings.json")), "saved");
    }

    @Test
    void timeChangerKeepsTheDayAndSwapsTheTimeOfDay() throws Exception {
        ClientWorldPropertiesMixin mixin = new ClientWorldPropertiesMixin();
        // While Time Changer is disabled, the value passes through unchanged.
        assertEquals(50000L, call(mixin, "csr$timeChangerKeepDaySetTimeOfDay", 50000L));
        TimeChangerFeature time = enable("Time Changer", TimeChangerFeature.class);
        time.setTimeOfDay(6000);
        // The expected 54000 is the two whole 24000-tick days in 50000 (48000) plus the configured
        // 6000.
        assertEquals(54000L, call(mixin, "csr$timeChangerKeepDaySetTimeOfDay", 50000L));
        // The plain setter handler ignores the incoming 123 and returns the configured 6000.
        assertEquals(6000L, call(mixin, "csr$timeChangerSetTimeOfDay", 123L));
        CallbackInfoReturnable<Long> cir = new CallbackInfoReturnable<>("getTime", true);
        call(mixin, "csr$timeChangerGetTimeOfDay", cir);
        // The getter handler sets the return value; in a fresh world at day 0 that is exactly the
        // configured time.
        assertEquals(6000L, cir.getReturnValue(), "day 0 of a fresh world");
    }

    @Test
    void resourcePackBypassAndNoFireCancelOnlyWhileEnabled() throws Exception {
        Object bypass = new ClientPlayNetworkHandlerResourcePackMixin();
        // Both features follow one rule: off leaves the callback uncancelled and on cancels it.
        // Each pass uses a new CallbackInfo so an earlier cancel cannot carry over.
        for (String feature : List.of("ResourcePackBypass", "NoFire")) {
            for (boolean on : new boolean[] {false, true}) {
                FEATURES.getFeature(feature).setEnabled(on);
                CallbackInfo ci = new CallbackInfo(feature, true);
                if (feature.equals("NoFire")) {
                    // The fire handler is static, so it is called on the class, while the
                    // resource-pack handler gets null for the argument before its callback.
                    call(InGameOverlayRendererMixin.class, "csr$hideFireOverlay", ci);
                } else {
                    call(bypass, "csr$cancelResourcePack", null, ci);
                }
                assertEquals(on, ci.isCancelled(), feature);
            }
        }
    }

    @Test
    void swingAnimationFixerSetsTheFixedSwingLength() throws Exception {
        LivingEntityMixin mixin = new LivingEntityMixin();
        CallbackInfoReturnable<Integer> off = new CallbackInfoReturnable<>("getHandSwingDuration", true);
        // While the feature is off the callback stays uncancelled, so the caller's own duration
        // applies.
        call(mixin, "onHandSwingDuration", off);
        assertFalse(off.isCancelled(), "vanilla length");
        // Once the feature is enabled, the configured 9 ticks must come back as the return value.
        enable("SwingAnimationFixer", SwingAnimationFixerFeature.class).setSwingTicks(9);
        CallbackInfoReturnable<Integer> on = new CallbackInfoReturnable<>("getHandSwingDuration", true);
        call(mixin, "onHandSwingDuration", on);
        assertEquals(9, on.getReturnValue());
    }

    @Test
    void clickSoundsAreWrittenBeforeEachReload() throws Exception {
        // Creates the sounds folder under the temp config directory; the .ogg content need not be
        // real audio.
        CustomClickSounds.ensureFolderExists();
        Files.writeString(CustomClickSounds.getSoundsDir().resolve("beep.ogg"), "ogg");
        // The reload arguments are passed as nulls and an empty list, which the handler must
        // accept.
        call(new ReloadableResourceManagerImplCsrMixin(), "csr$syncBeforeReload", null, null, null, List.of(),
                new CallbackInfoReturnable<>("reload", false));
        String soundsJson = Files.readString(CustomClickSounds.getClickSoundsPackRoot().resolve("assets/csr/sounds.json"));
        // The generated sounds.json needs an entry keyed by the file name without its extension,
        // in the csr namespace.
        assertTrue(soundsJson.contains("\"beep\": { \"sounds\": [ \"csr:beep\" ] }"), soundsJson);
    }

    @Test
    void createdPacksGetTheClickSoundsAndTheItemTexturesOnlyWhileItemChangeHasOverrides() throws Exception {
        ItemChangeFeature itemChange = (ItemChangeFeature) FEATURES.getFeature("Item Change");
        itemChange.setItemTextureOverrides(Map.of("minecraft:diamond_sword", "blade.png"));
        // A pack with id vanilla rooted at the temp directory is the base list the handler appends
        // to.
        class_3259 vanilla = new class_3259("vanilla", configDir, true);
        try {
            // Runs on then off with the overrides kept: the custom-items pack is appended only
            // while Item Change is enabled, the click-sounds pack both times, and both go after
            // the existing pack.
            for (boolean on : new boolean[] {true, false}) {
                itemChange.setEnabled(on);
                CallbackInfoReturnable<List<class_3262>> cir = new CallbackInfoReturnable<>("createResourcePacks", true, List.of(vanilla));
                call(new ResourcePackManagerCsrMixin(), "csr$appendCustomPacks", cir);
                assertEquals(on ? List.of("vanilla", "csr_custom_items", "csr_click_sounds") : List.of("vanilla", "csr_click_sounds"),
                        cir.getReturnValue().stream().map(p -> ((class_3259) p).method_14409()).toList());
            }
        } finally {
            // The overrides are cleared because the feature object outlives this test.
            itemChange.setItemTextureOverrides(Map.of());
        }
    }

    @Test
    void movedScoreboardShiftsItsTextWithItsBackground() throws Exception {
        ScoreboardFeature board = enable("Scoreboard", ScoreboardFeature.class);
        board.setPositionX(10);
        board.setPositionY(5);
        // ScoreboardMixin is abstract, so an empty anonymous subclass provides an instance, and
        // call searches its superclass.
        ScoreboardMixin mixin = new ScoreboardMixin() {};
        class_332 context = new class_332();
        try {
            // With the position set to (10, 5), the fill and both text redirects below are all
            // given y 120.
            call(mixin, "hideScoreboard", context, null, new CallbackInfo("renderScoreboardSidebar", true));
            call(mixin, "redirectScoreboardFill", context, 900, 120, 960, 129, 0x4C000000);
            call(mixin, "redirectScoreboardText", context, null, class_2561.method_43470("Steve"), 902, 120, -1, false);
            call(mixin, "redirectScoreboardTextString", context, null, "Red", 930, 120, -1, false);
            // context.ops records each draw; all three y1 values being 5 shows the text rows move
            // by the same amount as the background whose top was 120.
            assertEquals(List.of(5, 5, 5), context.ops.stream().map(class_332.Op::y1).toList());
        } finally {
            // Resets both positions to -1 so later tests do not inherit the shift.
            board.setPositionX(-1);
            board.setPositionY(-1);
        }
    }

    @Test
    void tabListNickTakesDollarAndBackslashLiterally() throws Exception {
        class_310 client = class_310.method_1551();
        // The player's id is reused in the entry's profile, so the tab-list row belongs to the
        // local player.
        client.field_1724 = new class_746(new class_638());
        try {
            // The nick holds $1 and a backslash, which String.replaceAll would treat as a group
            // reference and an escape; the expectations require both copied exactly as typed.
            enable("NickHider", NickHiderFeature.class).setCustomName("$1 \\o/");
            class_640 entry = new class_640(new GameProfile(client.field_1724.method_5667(), "Steve"), null, 20);
            // In a single literal text only the name is replaced, and the [VIP] prefix is kept.
            CallbackInfoReturnable<class_2561> cir = new CallbackInfoReturnable<>("getPlayerName", true, class_2561.method_43470("[VIP] Steve"));
            call(new PlayerListHudMixin(), "csr$nickHiderTabListName", entry, cir);
            assertEquals("[VIP] $1 \\o/", cir.getReturnValue().getString());

            for (String name : List.of("Steve", "Someone")) {
                // With the name in a second sibling, Steve keeps the prefix, while any other name
                // yields the nick alone.
                cir = new CallbackInfoReturnable<>("getPlayerName", true, class_2561.method_43470("[VIP] ").method_10852(class_2561.method_43470(name)));
                call(new PlayerListHudMixin(), "csr$nickHiderTabListName", entry, cir);
                assertEquals(name.equals("Steve") ? "[VIP] $1 \\o/" : "$1 \\o/", cir.getReturnValue().getString());
            }
            class_2561 styled = class_2561.method_43470("<Steve> hi ").method_10852(class_2561.method_43470("steve"));
            // Both static helpers replace the name in every sibling regardless of case, so both
            // <Steve> and the lowercase steve become Nick.
            assertEquals("<Nick> hi Nick", call(ChatHudMixin.class, "replaceNameInChatPreservingStyle", styled, "Steve", "", "Nick").toString());
            assertEquals("<Nick> hi Nick", call(EntityRendererMixin.class, "replaceNamePreservingStyleNametag", styled, "Steve", "", "Nick").toString());
        } finally {
            // Clears the player so the client instance carries none into later tests.
            client.field_1724 = null;
        }
    }
}
