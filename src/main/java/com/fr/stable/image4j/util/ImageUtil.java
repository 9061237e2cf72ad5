/*
 * Turns packed RGB pixels into a 0/1 line mask, thins the mask's lines, and turns a mask back into
 * black-on-white pixels. Arrays are row-major, index y*width+x, holding width*height entries; each
 * method returns a new array and leaves its input as is.
 */
package com.fr.stable.image4j.util;

/**
 * 图像的二值化, 细化, 以及二值图转回颜色.
 */
public class ImageUtil {

    // 灰度低于此值的像素(深色, 即线条)记为1
    private static final int GRAY_THRESHOLD = 128;

    private static final int LINE_RGB = 0xFF000000;

    private static final int BACKGROUND_RGB = 0xFFFFFFFF;

    private ImageUtil() {
    }

    /**
     * 二值化: 深色像素为1, 浅色像素为0.
     */
    public static int[] toBinary(int[] pixels, int width, int height) {
        int[] bin = new int[width * height];
        for (int i = 0; i < bin.length; i++) {
            int p = pixels[i];
            // Luma with integer weights summing to 1000, alpha ignored; e.g. pure red gives
            // 299*255/1000 = 76, below 128, so it counts as line.
            int gray = (299 * ((p >> 16) & 0xFF) + 587 * ((p >> 8) & 0xFF) + 114 * (p & 0xFF)) / 1000;
            bin[i] = gray < GRAY_THRESHOLD ? 1 : 0;
        }
        return bin;
    }

    /**
     * Zhang-Suen细化, 把值为1的线条细化为单像素宽.
     */
    public static int[] Thinner2(int[] bin, int width, int height) {
        int[] img = (int[]) bin.clone();
        boolean[] remove = new boolean[img.length];
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int pass = 0; pass < 2; pass++) {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (img[y * width + x] != 1) {
                            continue;
                        }
                        // p[0..7]: 北, 东北, 东, 东南, 南, 西南, 西, 西北
                        int[] p = {
                                valueAt(img, x, y - 1, width, height), valueAt(img, x + 1, y - 1, width, height),
                                valueAt(img, x + 1, y, width, height), valueAt(img, x + 1, y + 1, width, height),
                                valueAt(img, x, y + 1, width, height), valueAt(img, x - 1, y + 1, width, height),
                                valueAt(img, x - 1, y, width, height), valueAt(img, x - 1, y - 1, width, height)
                        };
                        int count = 0;
                        int transitions = 0;
                        for (int k = 0; k < 8; k++) {
                            count += p[k];
                            // Counts 0-to-1 steps around the ring, wrapping from north-west to
                            // north; exactly one means the set neighbours form one unbroken arc.
                            if (p[k] == 0 && p[(k + 1) % 8] == 1) {
                                transitions++;
                            }
                        }
                        // Subpass 0 needs east or south empty, or both north and west; subpass 1
                        // needs north or west empty, or both east and south.
                        boolean side = pass == 0
                                ? p[0] * p[2] * p[4] == 0 && p[2] * p[4] * p[6] == 0
                                : p[0] * p[2] * p[6] == 0 && p[0] * p[4] * p[6] == 0;
                        // Requiring 2 to 6 set neighbours spares line ends (one) and pixels deep
                        // inside a blob (seven or eight).
                        if (count >= 2 && count <= 6 && transitions == 1 && side) {
                            remove[y * width + x] = true;
                        }
                    }
                }
                // Deletions apply only after the whole scan, so each pixel in a subpass is judged
                // on the same image; flags are reset for the next subpass, and the outer loop
                // stops after a round that removes nothing.
                for (int i = 0; i < img.length; i++) {
                    if (remove[i]) {
                        img[i] = 0;
                        remove[i] = false;
                        changed = true;
                    }
                }
            }
        }
        return img;
    }

    private static int valueAt(int[] img, int x, int y, int width, int height) {
        // Outside the image reads as 0, so edge pixels see background there.
        return x < 0 || y < 0 || x >= width || y >= height ? 0 : img[y * width + x];
    }

    /**
     * 二值图转为颜色: 1为黑色, 0为白色.
     */
    public static int[] bin2Rgb(int[] bin, int width, int height) {
        int[] rgb = new int[width * height];
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = bin[i] == 1 ? LINE_RGB : BACKGROUND_RGB;
        }
        return rgb;
    }
}
