/*
 * Checks that the applet's init reads the saved JPEG into bimg at the same size, with flat areas
 * near black and the borders of the white square bright.
 */
package com.fr.chart.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class JuanTestTest {

    /**
     * Takes the largest of the three channels, so an edge counts as bright whatever its hue; JPEG
     * compression blurs pixel values, hence the loose limits of 20 and 100 below.
     */
    private static int brightness(BufferedImage image, int x, int y) {
        Color c = new Color(image.getRGB(x, y));
        return Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue()));
    }

    @Test
    public void initSharpensTheFileIntoEdges() throws Exception {
        // a grey picture with a white square, saved where the applet reads it (the working directory is target/)
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics g = picture.getGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.WHITE);
        g.fillRect(16, 16, 24, 16);
        File file = new File("d:/test.jpg");
        file.getParentFile().mkdirs();
        ImageIO.write(picture, "jpg", file);

        JuanTest applet = new JuanTest();
        applet.init();
        assertEquals(64, applet.bimg.getWidth());
        assertEquals(48, applet.bimg.getHeight());
        // (4,4) lies in flat grey and (28,24) in the middle of the 24x16 white square, both away
        // from any border; (16,24) lies on the square's left border and (28,16) on its top border.
        assertTrue(brightness(applet.bimg, 4, 4) < 20);
        assertTrue(brightness(applet.bimg, 28, 24) < 20);
        assertTrue(brightness(applet.bimg, 16, 24) > 100);
        assertTrue(brightness(applet.bimg, 28, 16) > 100);
    }
}
