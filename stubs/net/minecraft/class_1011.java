/* Stand-in for the host (Minecraft 1.20.1, intermediary names), not the real class. */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/** NativeImage: an ARGB image, read and written as PNG. */
public class class_1011 implements AutoCloseable {
    private final BufferedImage image;

    public class_1011(int width, int height, boolean useStb) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not an image");
        return new class_1011(read);
    }

    public int method_4307() {
        return image.getWidth();
    }

    public int method_4323() {
        return image.getHeight();
    }

    public void method_4314(Path path) throws IOException {
        ImageIO.write(image, "png", path.toFile());
    }

    /** Sets one pixel; the colour is ABGR, as the game packs it. */
    public void method_4305(int x, int y, int abgr) {
        image.setRGB(x, y, (abgr & 0xFF00FF00) | (abgr & 0xFF) << 16 | (abgr >> 16) & 0xFF);
    }

    /**
     * This does nothing, while the game's NativeImage frees its native memory here.
     */
    @Override
    public void close() {
    }
}
