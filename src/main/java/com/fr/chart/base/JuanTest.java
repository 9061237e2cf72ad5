/*
 * Applet that reads a JPEG from a fixed local path and convolves it with a 3×3 Laplacian kernel.
 * It then paints the original and the filtered copy side by side.
 */
package com.fr.chart.base;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JApplet;

/**
 * 拉普拉斯卷积锐化测试
 */
public class JuanTest extends JApplet {

    /**
     * Weights sum to 0 (centre 4, side neighbours -1, corners 0), so uniform areas give 0 and only
     * intensity changes remain.
     */
    float[] elements = {0.0f, -1.0f, 0.0f, -1.0f, 4f, -1.0f,
            0.0f, -1.0f, 0.0f};
    Image img;
    int w, h;
    MediaTracker mt;
    BufferedImage bimg;

    public void init() {
        getContentPane().setLayout(new BorderLayout());
        try {
            File f = new File("d:/test.jpg");
            img = ImageIO.read(f);
            mt = new MediaTracker(this);
            mt.addImage(img, 0);
            mt.waitForAll();
            w = img.getWidth(this);
            h = img.getHeight(this);
            // Redrawn into TYPE_INT_RGB so the filter's source and destination share one pixel
            // layout.
            BufferedImage rgbImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics g = rgbImage.createGraphics();
            g.drawImage(img, 0, 0, this);
            bimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Kernel kernel = new Kernel(3, 3, elements);
            // EDGE_NO_OP copies the border pixels unfiltered, where the kernel cannot be centred.
            ConvolveOp cop = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);
            cop.filter(rgbImage, bimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void paint(Graphics g0) {
        Graphics2D g = (Graphics2D) g0;
        g.drawImage(img, 0, 0, w, h, this);
        g.drawImage(bimg, w, 0, w, h, this);

    }

}
