/*
 * Call setSourceImage, then process, then getEdgeImage; the edge image is null until process has
 * run, and each run replaces it. process works on float arrays the size of the image, indexed y *
 * width + x. The outer one-pixel border keeps zero gradient, so it is never an edge.
 */
package com.fr.chart.base;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Canny边缘检测: 灰度, 高斯平滑, Sobel梯度, 非极大值抑制, 双阈值滞后连接.
 * 边缘图为白底黑线.
 */
public class CannyTest {

    /**
     * This is the Gaussian standard deviation in pixels. With RADIUS 3 the kernel has 7 taps, and
     * the outer ones weigh exp(-9 / 3.92), about 0.1 of the centre.
     */
    private static final float SIGMA = 1.4f;

    private static final int RADIUS = 3;

    // 梯度阈值, 单位为每像素的灰度变化
    private static final float LOW_THRESHOLD = 2.5f;

    /**
     * Pixels at or above this value start an edge; pixels at or above LOW_THRESHOLD only join an
     * edge that is connected to such a start.
     */
    private static final float HIGH_THRESHOLD = 7.5f;

    private static final int EDGE_RGB = 0xFF000000;

    private static final int BACKGROUND_RGB = 0xFFFFFFFF;

    private Image sourceImage;

    private BufferedImage edgeImage;

    public void setSourceImage(Image sourceImage) {
        this.sourceImage = sourceImage;
    }

    public BufferedImage getEdgeImage() {
        return edgeImage;
    }

    /**
     * 计算边缘图.
     */
    public void process() {
        // A null source throws NullPointerException, and an unloaded one reports width -1, so the
        // image must be set and fully loaded first.
        int width = sourceImage.getWidth(null);
        int height = sourceImage.getHeight(null);
        int[] pixels = image2pixels(sourceImage);

        float[] gray = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Luminance uses weights 0.299, 0.587 and 0.114 on red, green and blue, and alpha is
            // ignored: pure red gives about 76.2.
            gray[i] = 0.299f * ((p >> 16) & 0xFF) + 0.587f * ((p >> 8) & 0xFF) + 0.114f * (p & 0xFF);
        }
        gray = blur(gray, width, height);

        // Sobel梯度, 除以8得到每像素的变化量
        float[] gx = new float[gray.length];
        float[] gy = new float[gray.length];
        float[] mag = new float[gray.length];
        // The loops skip the outer row and column, whose neighbours would fall outside the image;
        // their gradient stays 0.
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                // Right column minus left column, weighted 1, 2, 1: a step from 0 to 16 across the
                // pixel gives (16 + 32 + 16) / 8 = 8, just above HIGH_THRESHOLD.
                gx[i] = (gray[i - width + 1] + 2 * gray[i + 1] + gray[i + width + 1]
                        - gray[i - width - 1] - 2 * gray[i - 1] - gray[i + width - 1]) / 8;
                // Lower row minus upper row, so gy grows downward in image coordinates.
                gy[i] = (gray[i + width - 1] + 2 * gray[i + width] + gray[i + width + 1]
                        - gray[i - width - 1] - 2 * gray[i - width] - gray[i - width + 1]) / 8;
                mag[i] = (float) Math.sqrt(gx[i] * gx[i] + gy[i] * gy[i]);
            }
        }

        // 非极大值抑制: 沿梯度方向比较前后两个邻点
        float[] nms = new float[gray.length];
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                // A flat pixel has no direction, so its nms value stays 0.
                if (mag[i] == 0) {
                    continue;
                }
                double angle = Math.toDegrees(Math.atan2(gy[i], gx[i]));
                // Folding into 0 to 180 treats opposite directions as one, since both neighbours
                // along the line are compared anyway.
                if (angle < 0) {
                    angle += 180;
                }
                int offset;
                // The direction is rounded to the nearest 45 degrees: near 0 it compares left and
                // right, near 45 down-right and up-left, near 90 below and above, near 135
                // down-left and up-right.
                if (angle < 22.5 || angle >= 157.5) {
                    offset = 1;
                } else if (angle < 67.5) {
                    offset = width + 1;
                } else if (angle < 112.5) {
                    offset = width;
                } else {
                    offset = width - 1;
                }
                // The test is strict on one side only, so on a ridge of two equal pixels exactly
                // one survives.
                if (mag[i] > mag[i - offset] && mag[i] >= mag[i + offset]) {
                    nms[i] = mag[i];
                }
            }
        }

        // 滞后连接: 从强边缘出发, 连上相邻的弱边缘
        int[] edges = new int[gray.length];
        // An explicit stack avoids deep recursion along long edges; each pixel is marked before it
        // is pushed, so it is pushed at most once and the image size is enough.
        int[] stack = new int[gray.length];
        for (int i = 0; i < nms.length; i++) {
            // Seeds are strong pixels that an earlier seed has not already reached.
            if (nms[i] < HIGH_THRESHOLD || edges[i] == 1) {
                continue;
            }
            int top = 0;
            stack[top++] = i;
            edges[i] = 1;
            while (top > 0) {
                int c = stack[--top];
                int cx = c % width;
                int cy = c / width;
                for (int y = cy - 1; y <= cy + 1; y++) {
                    for (int x = cx - 1; x <= cx + 1; x++) {
                        int n = y * width + x;
                        // The bounds are checked before edges[n] is read; for x outside the row, n
                        // would wrap into the next row, and the x test rejects it.
                        if (x >= 0 && y >= 0 && x < width && y < height && edges[n] == 0 && nms[n] >= LOW_THRESHOLD) {
                            edges[n] = 1;
                            stack[top++] = n;
                        }
                    }
                }
            }
        }

        // Every pixel is set, edges black and all others white.
        edgeImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < edges.length; i++) {
            edgeImage.setRGB(i % width, i / width, edges[i] == 1 ? EDGE_RGB : BACKGROUND_RGB);
        }
    }

    /**
     * 可分离的高斯平滑, 越界处取边上的像素.
     */
    private static float[] blur(float[] src, int width, int height) {
        // The weights are not normalised here; each sum is divided by their total below, so a flat
        // area keeps its level.
        float[] kernel = new float[2 * RADIUS + 1];
        float sum = 0;
        for (int k = -RADIUS; k <= RADIUS; k++) {
            kernel[k + RADIUS] = (float) Math.exp(-k * k / (2 * SIGMA * SIGMA));
            sum += kernel[k + RADIUS];
        }
        float[] tmp = new float[src.length];
        float[] dst = new float[src.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float h = 0;
                for (int k = -RADIUS; k <= RADIUS; k++) {
                    // This is the horizontal pass with x clamped: at x = 0 the taps -3 to -1 all
                    // read column 0.
                    h += kernel[k + RADIUS] * src[y * width + Math.min(width - 1, Math.max(0, x + k))];
                }
                tmp[y * width + x] = h / sum;
            }
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float v = 0;
                for (int k = -RADIUS; k <= RADIUS; k++) {
                    // The vertical pass over the horizontal result completes the 2-D Gaussian with
                    // 2 x 7 multiplications per pixel instead of 49.
                    v += kernel[k + RADIUS] * tmp[Math.min(height - 1, Math.max(0, y + k)) * width + x];
                }
                dst[y * width + x] = v / sum;
            }
        }
        return dst;
    }

    /**
     * 图片的ARGB像素, 逐行排列, 下标为 y * width + x.
     */
    public static int[] image2pixels(Image image) {
        int width = image.getWidth(null);
        int height = image.getHeight(null);
        BufferedImage buffered;
        // A BufferedImage is read directly; any other Image is first drawn into an ARGB buffer,
        // which needs it loaded.
        if (image instanceof BufferedImage) {
            buffered = (BufferedImage) image;
        } else {
            buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = buffered.createGraphics();
            g2d.drawImage(image, 0, 0, null);
            g2d.dispose();
        }
        // getRGB converts to default ARGB whatever the image type, row by row with a scan size of
        // width.
        return buffered.getRGB(0, 0, width, height, null, 0, width);
    }
}
