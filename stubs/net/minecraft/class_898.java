/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** EntityRenderDispatcher. */
public class class_898 {
    /** Nothing is rendered here. */
    public void method_3955(boolean renderHitboxes) {
    }
}
