package com.fr.base;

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
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        buffered.getGraphics().drawImage(image, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(buffered, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
