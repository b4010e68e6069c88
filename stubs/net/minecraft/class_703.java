/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Particle: a position in a world, an age and a lifetime in ticks. */
public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3874;
    protected double field_3854;
    protected double field_3871;
    protected int field_3866;
    protected int field_3847 = 20;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3851 = world;
        this.field_3874 = x;
        this.field_3854 = y;
        this.field_3871 = z;
    }

    /** Ages the particle; it dies when its lifetime is up. */
    public void method_3070() {
        // Only ages here, while the real tick also moves the particle.
        if (field_3866++ >= field_3847) {
            dead = true;
        }
    }

    public boolean method_3086() {
        return !dead;
    }

    public abstract class_3999 method_18122();
}
