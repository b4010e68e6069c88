/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** ItemRenderer: an item's model is a flat one whose sprite is item/&lt;id&gt;. */
public class class_918 {
    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        // Builds item/<id> for every item, while real models are loaded.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        class_1058 sprite = new class_1058(new class_2960(id.method_12836(), "item/" + id.method_12832()));
        return new class_1087() {
            @Override
            public boolean method_4713() {
                return false;
            }

            @Override
            public class_1058 method_4711() {
                return sprite;
            }
        };
    }
}
