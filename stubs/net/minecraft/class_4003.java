/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** SpriteBillboardParticle: a particle drawn with one sprite. */
public abstract class class_4003 extends class_703 {
    protected class_1058 field_17886;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /** Picks a sprite from the provider at random. */
    public void method_18140(class_4002 provider) {
        field_17886 = provider.method_18138(field_3851.field_9229);
    }

    public class_1058 method_18141() {
        return field_17886;
    }
}
