/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** EntityRenderDispatcher. */
public class class_898 {
    private boolean renderHitboxes;

    public void method_3955(boolean renderHitboxes) {
        this.renderHitboxes = renderHitboxes;
    }

    public boolean method_3958() {
        return renderHitboxes;
    }
}
