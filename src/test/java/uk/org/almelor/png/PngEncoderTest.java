/*
 * Encodes a small ARGB image with PngEncoder into a temporary file and reads it back with ImageIO
 * to compare its size and pixels. It also checks that Graphics2DUtil.waitForImage returns for
 * bytes that are not an image.
 */
package uk.org.almelor.png;

import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import uk.org.almelor.util.Graphics2DUtil;

public class PngEncoderTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encodedImageReadsBackWithSamePixels() throws Exception
    {
        int[] colours = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xff123456 };
        BufferedImage image = new BufferedImage(5, 3, BufferedImage.TYPE_INT_ARGB);
        // Colour index is (x + y) mod 4; pixel 3,2 gets index 1, 0xff00ff00.
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 5; x++)
                image.setRGB(x, y, colours[(x + y) % colours.length]);
        // One fully transparent pixel, so the encoder's alpha channel is tested.
        image.setRGB(4, 2, 0x00000000);

        File file = folder.newFile("image.png");
        PngEncoder.encode(image, file);

        BufferedImage read = ImageIO.read(file);
        assertEquals(5, read.getWidth());
        assertEquals(3, read.getHeight());
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 5; x++)
                if (x != 4 || y != 2)
                    assertEquals("pixel " + x + "," + y, image.getRGB(x, y), read.getRGB(x, y));
        // For the transparent pixel only the alpha, the top byte taken by >>> 24, is checked to be
        // 0.
        assertEquals(0, read.getRGB(4, 2) >>> 24);
    }

    /**
     * The timeout turns a waitForImage that never returns into a failure.
     */
    @Test(timeout = 10000)
    public void waitForImageReturnsWhenImageCannotBeLoaded()
    {
        Image image = Toolkit.getDefaultToolkit().createImage("not an image".getBytes());
        Graphics2DUtil.waitForImage(image);
        // getWidth gives -1 while the width is not known, as for data that cannot be decoded.
        assertEquals(-1, image.getWidth(null));
    }
}
