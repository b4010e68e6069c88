/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

/** NativeImageBackedTexture. */
public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    public class_1011 method_4525() {
        return image;
    }

    /** Uploads the image to the texture; there is no GPU here, so the image itself is what is drawn. */
    public void method_4524() {
    }
}
