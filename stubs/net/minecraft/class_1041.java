/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** Window: a fixed 1920x1080 window at GUI scale 2. */
public class class_1041 {
    public long method_4490() {
        // This is not a GLFW handle, unlike the game's window.
        return 1L;
    }

    public int method_4480() {
        return 1920;
    }

    public int method_4507() {
        return 1080;
    }

    public int method_4486() {
        return 960;
    }

    public int method_4502() {
        return 540;
    }

    public int method_4499() {
        return 0;
    }

    public int method_4477() {
        return 0;
    }
}
