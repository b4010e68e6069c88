package csr.mod.util;

import csr.mod.FeatureManager;
import csr.mod.features.ClickSoundFeature;
import csr.mod.features.ClickSoundFeature.ClickType;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;

/**
 * Counts left and right clicks for the CPS display and the Keystrokes click row, and plays the
 * ClickSound sound for each click.
 */
public final class ClickCounter {

    /**
     * Width of the sliding window: CPS counts the clicks newer than now minus 1000 ms.
     */
    private static final long WINDOW_MS = 1000;

    /**
     * Timestamps in ms, oldest first because clicks are appended in time order. countRecent relies
     * on this order to trim from the front.
     */
    private static final Deque<Long> leftClicks = new ArrayDeque<>();
    private static final Deque<Long> rightClicks = new ArrayDeque<>();

    /** Whether the use key was down on the last tick, so a held key counts one right click only. */
    private static boolean useKeyDownLastTick = false;

    private ClickCounter() {
    }

    /**
     * Synchronized together with the getters, since ArrayDeque is not thread-safe and all of them
     * share the deques.
     */
    public static synchronized void registerLeftClick() {
        leftClicks.addLast(System.currentTimeMillis());
        playClickSound(ClickType.LEFT);
    }

    public static synchronized void registerRightClick() {
        rightClicks.addLast(System.currentTimeMillis());
        playClickSound(ClickType.RIGHT);
    }

    /** Left clicks registered in the last second. */
    public static synchronized int getLeftCps() {
        return countRecent(leftClicks);
    }

    /** Right clicks registered in the last second. */
    public static synchronized int getRightCps() {
        return countRecent(rightClicks);
    }

    public static void setUseKeyDownLastTick(boolean down) {
        useKeyDownLastTick = down;
    }

    public static boolean wasUseKeyDownLastTick() {
        return useKeyDownLastTick;
    }

    /** Plays the chosen sound at volume / 100 when ClickSound is on for this button. */
    private static void playClickSound(ClickType button) {
        if (FeatureManager.getInstance().getFeature("ClickSound") instanceof ClickSoundFeature cs && cs.isEnabled()
                && (cs.getClickType() == ClickType.BOTH || cs.getClickType() == button)) {
            class_3414 sound = CustomClickSounds.getSoundEvent(cs.getSoundId());
            // With no sound event found, the click is still counted but plays nothing.
            if (sound != null) {
                // Pitch is 1.0. A volume setting of 50 plays at 0.5.
                class_310.method_1551().method_1483().method_4873(class_1109.method_4757(sound, 1.0F, cs.getVolume() / 100.0F));
            }
        }
    }

    private static int countRecent(Deque<Long> clicks) {
        // Clicks older than the window are dropped as they are read, so the deque never grows
        // past one second of clicks.
        long cutoff = System.currentTimeMillis() - WINDOW_MS;
        // A click exactly 1000 ms old no longer counts. Trimming happens only on reads, so the
        // deque holds at most one second of clicks past the last read.
        while (!clicks.isEmpty() && clicks.peekFirst() <= cutoff) {
            clicks.removeFirst();
        }
        return clicks.size();
    }
}
