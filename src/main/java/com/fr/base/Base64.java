/*
 * Copies any AWT image into an ARGB buffer, writes it with ImageIO in the requested format and
 * returns the bytes as standard Base64 text.
 */
package com.fr.base;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片的Base64编码
 */
public class Base64 {

    /**
     * 按格式写出图片, 返回其Base64文本
     */
    public static String encode(Image image, String format) {
        // getWidth(null) is -1 for an image that is not yet loaded, and the BufferedImage
        // constructor then throws, so the image must be fully loaded.
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        // 原样复制像素, 不与透明底混合
        g.setComposite(AlphaComposite.Src);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(buffered, format, out);
        } catch (IOException e) {
            // The IOException is rethrown unchecked with its cause kept, so callers need not
            // declare it.
            throw new IllegalStateException(e.getMessage(), e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
