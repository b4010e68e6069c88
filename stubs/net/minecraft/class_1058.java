/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Sprite. */
public class class_1058 {
    private final class_7764 contents;

    public class_1058(class_2960 id) {
        this.contents = new class_7764(id);
    }

    public class_7764 method_45851() {
        return contents;
    }

    @Override
    public String toString() {
        return contents.method_45816().toString();
    }
}
