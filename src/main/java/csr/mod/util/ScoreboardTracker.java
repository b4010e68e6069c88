package csr.mod.util;

/**
 * Where the scoreboard sidebar was last drawn, recorded by ScoreboardMixin so the position editor
 * can size and hit-test it. MinY and MaxY start inverted (MAX_VALUE and MIN_VALUE) to mean unknown.
 */
public final class ScoreboardTracker {

    private static int ScoreboardX;
    private static int ScoreboardWidth;
    private static int MinY = Integer.MAX_VALUE;
    private static int MaxY = Integer.MIN_VALUE;
    private static int TrackedWidth;

    private ScoreboardTracker() {
    }

    /** Back to unknown, before a new frame records the sidebar again. */
    public static void reset() {
        ScoreboardX = 0;
        ScoreboardWidth = 0;
        MinY = Integer.MAX_VALUE;
        MaxY = Integer.MIN_VALUE;
        TrackedWidth = 0;
    }

    public static int getScoreboardX() {
        return ScoreboardX;
    }

    public static void setScoreboardX(int x) {
        ScoreboardX = x;
    }

    public static int getScoreboardWidth() {
        return ScoreboardWidth;
    }

    public static void setScoreboardWidth(int width) {
        ScoreboardWidth = width;
    }

    public static int getMinY() {
        return MinY;
    }

    public static void setMinY(int y) {
        MinY = y;
    }

    public static int getMaxY() {
        return MaxY;
    }

    public static void setMaxY(int y) {
        MaxY = y;
    }

    public static int getTrackedWidth() {
        return TrackedWidth;
    }

    public static void setTrackedWidth(int width) {
        TrackedWidth = width;
    }
}
