/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** MinecraftClient: the open screen, options, managers, and a queue of tasks for the client thread. */
public class class_310 implements Executor {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729 = new class_312();
    public final class_757 field_1773 = new class_757();
    private final class_1041 window = new class_1041();
    private final class_3300 resourceManager = new class_3300();
    private final class_918 itemRenderer = new class_918();
    private final class_1060 textureManager = new class_1060();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_4074 statusEffectSprites = new class_4074();
    private final class_1144 soundManager = new class_1144();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int resourceReloads;

    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** Sets the screen: the old one is told it was removed, the new one is initialised at the window's scaled size. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null && old != screen) {
            old.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** No server connection here. */
    public class_634 method_1562() {
        return null;
    }

    public class_4074 method_18505() {
        return statusEffectSprites;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Reloads resources; counted so a run or test can see it was asked for. */
    public CompletableFuture<Void> method_1521() {
        // Nothing is reloaded here and the future is already complete; the host's completes only
        // once the reload ends.
        resourceReloads++;
        return CompletableFuture.completedFuture(null);
    }

    public int getResourceReloadCount() {
        return resourceReloads;
    }

    /** Queues a task for the client thread; the host runs the queue. */
    @Override
    public void execute(Runnable task) {
        // Always queued here, even on the client thread, where the host may run the task at once.
        tasks.add(task);
    }

    /** Host side: runs the queued tasks, including ones they queue; returns how many ran. */
    public int runTasks() {
        int ran = 0;
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
            ran++;
        }
        return ran;
    }
}
