package csr.mod.util;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Counts left and right clicks for the CPS display and the Keystrokes click row.
 */
public final class ClickCounter {

    private static final long WINDOW_MS = 1000;

    private static final Deque<Long> leftClicks = new ArrayDeque<>();
    private static final Deque<Long> rightClicks = new ArrayDeque<>();

    /** Whether the use key was down on the last tick, so a held key counts one right click only. */
    private static boolean useKeyDownLastTick = false;

    private ClickCounter() {
    }

    public static synchronized void registerLeftClick() {
        leftClicks.addLast(System.currentTimeMillis());
    }

    public static synchronized void registerRightClick() {
        rightClicks.addLast(System.currentTimeMillis());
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

    private static int countRecent(Deque<Long> clicks) {
        // Clicks older than the window are dropped as they are read, so the deque never grows
        // past one second of clicks.
        long cutoff = System.currentTimeMillis() - WINDOW_MS;
        while (!clicks.isEmpty() && clicks.peekFirst() <= cutoff) {
            clicks.removeFirst();
        }
        return clicks.size();
    }
}
