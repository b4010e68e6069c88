/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Registries: sound events, items (air is the default) and particle types. */
public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>(null);
    public static final class_2378<class_1792> field_41178 = new class_2378<>(new class_2960("minecraft", "air"));
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>(null);

    static {
        // The item and particle constants register themselves when their holders load; forName
        // returns at once when a holder is the class whose loading got here.
        try {
            Class.forName("net.minecraft.class_1802");
            Class.forName("net.minecraft.class_2398");
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private class_7923() {
    }
}
