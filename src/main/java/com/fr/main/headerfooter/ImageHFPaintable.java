/*
 * Paints an image element: its image is drawn at natural size with its top-left corner at the
 * paint location, truncated to whole pixels.
 */
package com.fr.main.headerfooter;

import java.awt.Graphics2D;

/**
 * 画图片, 左上角在paintLocation
 */
public class ImageHFPaintable extends HFPaintable {

    public ImageHFPaintable(ImageHFElement imageHFElement) {
        super(imageHFElement);
    }

    public void paint(Graphics2D g2d, int reportPageEx) {
        g2d.drawImage(((ImageHFElement) getHFElement()).getImage(),
                (int) getPaintLocation().getX(), (int) getPaintLocation().getY(), null);
    }
}
