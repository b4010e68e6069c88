/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Camera: position and yaw, as the host sets them. */
public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;

    public class_243 method_19326() {
        return pos;
    }

    /** Yaw in degrees. */
    public float method_19330() {
        return yaw;
    }

    /** Host side: moves and turns the camera. */
    public void update(class_243 pos, float yaw) {
        this.pos = pos;
        this.yaw = yaw;
    }
}
