/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** InputUtil: keys, and which keys are down (the host sets them). */
public final class class_3675 {
    private static final Set<Integer> DOWN = new HashSet<>();

    private class_3675() {
    }

    /** The key for a GLFW key code; a negative code is the unknown key. */
    public static class_306 method_15985(int keyCode, int scanCode) {
        // Any negative code gives the unknown key here; the host builds key code -1 from the scan
        // code instead.
        return keyCode < 0 ? class_306.UNKNOWN : new class_306(class_307.field_1668, keyCode);
    }

    /** Whether the key is down in the window. */
    public static boolean method_15987(long window, int keyCode) {
        // The window is ignored here; the host asks GLFW.
        return DOWN.contains(keyCode);
    }

    /** Host side: the key went down or up. */
    public static void setKeyDown(int keyCode, boolean down) {
        if (down) DOWN.add(keyCode); else DOWN.remove(keyCode);
    }

    /** Key type. */
    public enum class_307 {
        field_1668("key.keyboard"),
        field_1672("key.mouse");

        private final String prefix;

        class_307(String prefix) {
            this.prefix = prefix;
        }
    }

    /** A key: a type and a code. */
    public static final class class_306 {
        static final class_306 UNKNOWN = new class_306(class_307.field_1668, -1);
        private final class_307 type;
        private final int code;

        public class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public int method_1444() {
            return code;
        }

        /** Translation key, e.g. "key.keyboard.a", "key.keyboard.left.shift", "key.mouse.left". */
        public String method_1441() {
            if (code < 0) return "key.keyboard.unknown";
            if (type == class_307.field_1672) {
                return type.prefix + "." + (code == 0 ? "left" : code == 1 ? "right" : code == 2 ? "middle" : String.valueOf(code + 1));
            }
            return type.prefix + "." + keyboardName(code);
        }

        /** The key's display name. */
        public class_2561 method_27445() {
            if (code < 0) return class_2561.method_43470("Not bound");
            String name = method_1441().substring(type.prefix.length() + 1);
            if (type == class_307.field_1672) return class_2561.method_43470(name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1) + " Button");
            return class_2561.method_43470(name.length() == 1 ? name.toUpperCase(Locale.ROOT) : name.replace('.', ' '));
        }

        private static String keyboardName(int code) {
            if ((code >= 48 && code <= 57) || (code >= 65 && code <= 90)) {
                return String.valueOf((char) code).toLowerCase(Locale.ROOT);
            }
            return switch (code) {
                case 32 -> "space";
                case 256 -> "escape";
                case 257 -> "enter";
                case 258 -> "tab";
                case 259 -> "backspace";
                case 340 -> "left.shift";
                case 341 -> "left.control";
                case 342 -> "left.alt";
                default -> "key" + code;
            };
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.type == type && k.code == code;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + code;
        }
    }
}
