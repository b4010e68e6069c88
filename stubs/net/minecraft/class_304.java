/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** KeyBinding: a bound key, whether it is held, and presses not yet consumed. */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey;
    private final class_3675.class_306 defaultKey;
    private final String category;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.defaultKey = code < 0 ? class_3675.method_15985(-1, 0) : new class_3675.class_306(type, code);
        this.boundKey = defaultKey;
        this.category = category;
        ALL.add(this);
    }

    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    public boolean method_1415() {
        return boundKey.method_1444() < 0;
    }

    public String method_1428() {
        return boundKey.method_1441();
    }

    /** The bound key's display name. */
    public class_2561 method_16007() {
        return boundKey.method_27445();
    }

    public String method_1431() {
        return translationKey;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** Consumes one press; true while presses are left. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Host side: a press of the key counts for every binding bound to it. */
    public static void method_1420(class_3675.class_306 key) {
        // Every binding on the key counts the press here; the host maps each key to a single
        // binding, so only that one counts.
        for (class_304 binding : ALL) {
            if (binding.boundKey.equals(key)) binding.timesPressed++;
        }
    }

    /** Host side: the key is held or released. */
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 binding : ALL) {
            if (binding.boundKey.equals(key)) binding.pressed = pressed;
        }
    }
}
