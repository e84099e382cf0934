// Stand-in for the media player's remote-control server plug-in: the cover art it would read
// from the files, drawn instead as a square PNG in a colour taken from the cover id.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class Art {
    private Art() {
    }

    static byte[] png(int size, byte[] coverId) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Bright enough to tell apart on a dark screen: each channel in 64..255.
        g.setColor(new Color(64 + (coverId[0] & 0xff) * 3 / 4, 64 + (coverId[1] & 0xff) * 3 / 4,
                64 + (coverId[2] & 0xff) * 3 / 4));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
