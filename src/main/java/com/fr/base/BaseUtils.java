/*
 * Draws multi-line text centred and rotated in a box as a Style says, leaving the caller's
 * graphics state unchanged. It also loads images from the classpath, logging the failure and
 * returning null when the resource is missing or unreadable.
 */
package com.fr.base;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * 画字和读图的工具
 */
public class BaseUtils {

    /**
     * 在(0, 0, width, height)内居中画字, 按style的旋转角度绕框的中心旋转; 按换行符分行
     */
    public static void drawStringStyleInRotation(Graphics2D g2d, int width, int height, String text, Style style, int resolution) {
        // Transform, font, paint and the fractional-metrics hint are saved here and restored at
        // the end, so the caller's Graphics2D comes back as it was.
        AffineTransform oldTransform = g2d.getTransform();
        Font oldFont = g2d.getFont();
        Paint oldPaint = g2d.getPaint();
        Object oldMetrics = g2d.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS);
        // 与CoreConstants.DEFAULT_FRC测量时一样用小数字宽
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

        Font font = style.getFRFont().applyResolutionNP(resolution);
        g2d.setFont(font);
        g2d.setPaint(style.getFRFont().getForeground());
        FontMetrics fm = g2d.getFontMetrics();
        int left = style.getPaddingLeft();
        // The centre x is the middle of the space between the paddings: width 100 with paddings 10
        // and 20 gives 10 + 70 / 2 = 45; the centre y is half the height.
        g2d.translate(left + (width - left - style.getPaddingRight()) / 2.0, height / 2.0);
        g2d.rotate(Math.toRadians(style.getRotation()));

        String[] lines = text.split("\n");
        double lineHeight = fm.getAscent() + fm.getDescent();
        // The block of lines is centred on the origin: 3 lines of height 12 with ascent 9 start at
        // -18, so the first baseline is at -9.
        double y = -lineHeight * lines.length / 2 + fm.getAscent();
        for (int i = 0; i < lines.length; i++) {
            // Each line is centred on the rotated origin by shifting it left by half its measured
            // width.
            g2d.drawString(lines[i], (float) (-fm.getStringBounds(lines[i], g2d).getWidth() / 2), (float) y);
            y += lineHeight;
        }

        g2d.setTransform(oldTransform);
        g2d.setFont(oldFont);
        g2d.setPaint(oldPaint);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, oldMetrics);
    }

    /**
     * 读取classpath下的图片, 读不到时返回null
     */
    public static BufferedImage readImage(String classpathPath) {
        // The path is resolved through the class loader, so it is relative to the classpath root.
        URL url = BaseUtils.class.getClassLoader().getResource(classpathPath);
        if (url == null) {
            FRContext.getLogger().error("Image not found: " + classpathPath);
            return null;
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            FRContext.getLogger().error(e.getMessage());
            return null;
        }
    }
}
