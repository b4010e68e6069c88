/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.List;

/** Text. */
public interface class_2561 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** The plain string of this text and its siblings. */
    String getString();

    List<class_2561> method_10855();

    class_2583 method_10866();

    class_5250 method_27661();

    /** A copy of this text's own content, without its style and siblings. */
    class_5250 method_27662();
}
