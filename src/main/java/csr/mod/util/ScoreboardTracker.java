package csr.mod.util;

/**
 * Where the scoreboard sidebar was last drawn, recorded by ScoreboardMixin so the position editor
 * can size and hit-test it. minY and maxY start inverted (MAX_VALUE and MIN_VALUE) to mean unknown.
 */
public final class ScoreboardTracker {

    private static int scoreboardX;
    private static int scoreboardWidth;
    /**
     * The inverted start lets the first Math.min or Math.max against a row's y yield that y. While
     * minY > maxY, nothing has been recorded.
     */
    private static int minY = Integer.MAX_VALUE;
    /**
     * While the bounds are unknown, maxY - minY overflows: MIN_VALUE - MAX_VALUE wraps to 1. Check
     * minY <= maxY before using a height.
     */
    private static int maxY = Integer.MIN_VALUE;
    private static int trackedWidth;

    private ScoreboardTracker() {
    }

    /** Back to unknown, before a new frame records the sidebar again. */
    public static void reset() {
        // State is static, so without a reset the bounds from a frame that drew the sidebar
        // persist after it is hidden.
        scoreboardX = 0;
        scoreboardWidth = 0;
        minY = Integer.MAX_VALUE;
        maxY = Integer.MIN_VALUE;
        trackedWidth = 0;
    }

    public static int getScoreboardX() {
        return scoreboardX;
    }

    public static void setScoreboardX(int x) {
        scoreboardX = x;
    }

    public static int getScoreboardWidth() {
        return scoreboardWidth;
    }

    public static void setScoreboardWidth(int width) {
        scoreboardWidth = width;
    }

    public static int getMinY() {
        return minY;
    }

    public static void setMinY(int y) {
        minY = y;
    }

    public static int getMaxY() {
        return maxY;
    }

    public static void setMaxY(int y) {
        maxY = y;
    }

    public static int getTrackedWidth() {
        return trackedWidth;
    }

    public static void setTrackedWidth(int width) {
        trackedWidth = width;
    }
}
