/*
 * Header-footer element that wraps an image and takes its size from that image.
 */
package com.fr.main.headerfooter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.geom.Dimension2D;

/**
 * 图片
 */
public class ImageHFElement extends AbstractHFElement {

    private Image image;

    public ImageHFElement(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    /**
     * 图片的尺寸, 没有图片为0
     * @return 尺寸
     */
    public Dimension2D getSize() {
        // No image gives 0 x 0; otherwise the size is the image's own width and height, read with
        // no observer.
        return image == null ? new Dimension() : new Dimension(image.getWidth(null), image.getHeight(null));
    }
}
