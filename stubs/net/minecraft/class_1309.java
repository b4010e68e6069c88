/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** LivingEntity: attributes and status effects; nothing is equipped here. */
public class class_1309 extends class_1297 {
    private final class_5131 attributes = new class_5131();
    private final List<class_1293> effects = new ArrayList<>();

    public class_1309(class_1937 world) {
        super(world);
    }

    public class_5131 method_6127() {
        return attributes;
    }

    public Collection<class_1293> method_6026() {
        return effects;
    }

    public class_1799 method_6118(class_1304 slot) {
        return class_1799.field_8037;
    }
}
