/*
 * Records jump circle positions with their spawn times in one shared static list; callers add
 * circles, iterate over copies, and prune either by age or one circle at a time.
 */
package csr.mod.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_243;

/**
 * Keeps the spawned jump circles with their spawn times.
 */
public final class JumpCirclesTracker {

    public static final class Circle {
        public final class_243 pos;
        public final long spawnTimeMs;

        public Circle(class_243 pos, long spawnTimeMs) {
            this.pos = pos;
            this.spawnTimeMs = spawnTimeMs;
        }
    }

    /**
     * A copy-on-write list lets iteration and removal run on different threads without locking.
     */
    private static final List<Circle> CIRCLES = new CopyOnWriteArrayList<>();

    public static void addCircle(class_243 position) {
        CIRCLES.add(new Circle(position, System.currentTimeMillis()));
    }

    /** Snapshot for iteration. */
    public static List<Circle> getCircles() {
        return new ArrayList<>(CIRCLES);
    }

    public static void removeCircle(Circle c) {
        CIRCLES.remove(c);
    }

    /** Remove circles older than maxAgeMs. */
    public static void removeExpired(long maxAgeMs) {
        long now = System.currentTimeMillis();
        // A circle exactly maxAgeMs old is kept; e.g. with a maximum of 1000, a circle 1000 ms old
        // stays and one 1001 ms old is removed.
        CIRCLES.removeIf(c -> (now - c.spawnTimeMs) > maxAgeMs);
    }
}
