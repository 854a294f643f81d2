package host;

import android.os.Environment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Files on the host's external storage for a run (-Dfiles): comma-separated paths under it. A path
 * ending in .txt gets a line of text; any other gets a small picture, PNG for .png and JPEG for
 * the rest (also without an extension), each in its own colour.
 */
public class HostStorage {
    public static void plant(String spec) throws IOException {
        int n = 0;
        for (String path : spec.split(",")) {
            if (path.trim().isEmpty()) {
                continue;
            }
            File file = new File(Environment.getExternalStorageDirectory(), path.trim());
            file.getParentFile().mkdirs();
            if (file.getName().endsWith(".txt")) {
                Files.write(file.toPath(), "not a picture\n".getBytes("UTF-8"));
                continue;
            }
            BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((n++ * 0.17f) % 1f, 0.6f, 0.9f));
            g.fillRect(0, 0, 120, 90);
            g.setColor(Color.WHITE);
            g.fillOval(35, 20, 50, 50);
            g.dispose();
            ImageIO.write(image, file.getName().endsWith(".png") ? "png" : "jpg", file);
        }
    }
}
