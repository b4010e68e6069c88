/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** AttributeContainer: attribute values. */
public class class_5131 {
    private final Map<class_1320, Double> values = new HashMap<>();

    public boolean method_27306(class_1320 attribute) {
        return values.containsKey(attribute);
    }

    public double method_26852(class_1320 attribute) {
        // A missing attribute gives 0 here, while the real container throws.
        return values.getOrDefault(attribute, 0.0);
    }

    public void set(class_1320 attribute, double value) {
        values.put(attribute, value);
    }
}
