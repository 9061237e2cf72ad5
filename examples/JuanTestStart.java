import com.fr.chart.base.JuanTest;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Hosts the JuanTest applet in a window, as a browser would: create it, init, start, show.
 * Run from a folder that holds d:/test.jpg (see README).
 */
public class JuanTestStart {

    public static void main(String[] args) throws Exception {
        BufferedImage picture = ImageIO.read(new File("d:/test.jpg"));
        JuanTest applet = new JuanTest();
        applet.init();
        applet.start();
        JFrame frame = new JFrame("JuanTest");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        // the original on the left, the sharpened picture on the right
        frame.setSize(picture.getWidth() * 2 + 16, picture.getHeight() + 40);
        frame.setVisible(true);
    }
}
