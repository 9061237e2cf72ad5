/*
 * Draws chart label text into a rectangle and measures it, using a TextAttr's font, vertical flag
 * and rotation. Both draw entry points turn the TextAttr into a Style. drawStringWithStyle then
 * moves the origin to the rectangle, turns literal backslash-n pairs into line breaks, and sends
 * vertical text to two per-character painters and horizontal text to BaseUtils. Measuring follows
 * the same split, sizing vertical text per character and horizontal text per line.
 * calDimWithRotation widens an unrotated size to the bounding box of the rotated text.
 */
package com.fr.chart.base;

import com.fr.base.BaseUtils;
import com.fr.base.DoubleDimension2D;
import com.fr.base.GraphHelper;
import com.fr.base.Style;
import com.fr.general.FRFont;
import com.fr.stable.CoreConstants;
import com.fr.stable.StringUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * 统计报表生产 , 画字函数
 */
public abstract class GlyphUtils {

    /**
     * 封装   旋转角度 radian
     * @param g2d
     * @param text
     * @param attr
     * @param r
     * @param resolution 分辨率
     */
    public static void drawLabelWithRotation(Graphics g2d, String text, TextAttr attr, Rectangle2D r, int resolution) {
        // A null rectangle or empty text draws nothing and leaves g2d untouched.
        if (r == null || StringUtils.isEmpty(text)) {
            return;
        }
        Style style = createStyleFromTextAttr(attr);
        drawStringWithStyle(g2d, r, text, style, resolution);
    }

    /**
     * 封装  无论是何旋转角度均以 0度显示
     * @param g2d
     * @param text
     * @param attr
     * @param r
     * @param resolution
     */
    public static void drawLabelWithNoRotation(Graphics g2d, String text, TextAttr attr, Rectangle2D r, int resolution) {
        if (r == null || StringUtils.isEmpty(text)) {
            return;
        }
        // The Style gets no deriveRotation call, so the attr's rotation is not applied.
        Style style = createStyleNoRotationFromTextAttr(attr);
        drawStringWithStyle(g2d, r, text, style, resolution);
    }

    private static void drawStringWithStyle(Graphics g2d, Rectangle2D r, String text, Style style, int resolution){
        // Needs a Graphics2D; the origin shift is undone at the end, so callers keep their
        // transform.
        Graphics2D g2D = (Graphics2D) g2d;
        g2D.translate(r.getX(), r.getY());

        String str = GlyphUtils.changeAllReline2Normal(text);
        String[] lines = str.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // Vertical lines are each painted from the same origin; rotation 0 uses the upright
            // painter, and any other rotation uses the one that draws only at ±90.
            if (style.getVerticalText() == 1) {
                if (style.getRotation() == 0) {
                    drawStringStyleInVertical(g2D, lines[i], style, r.getHeight(), resolution);
                } else {
                    drawStringStyleInVerticalWithRotation(g2D, lines[i], style, r, resolution);
                }
            } else if (i == 0) {
                // Horizontal text is drawn once, all lines together.
                BaseUtils.drawStringStyleInRotation(g2D, (int) r.getWidth(), (int) r.getHeight(), str, style, resolution);
            }
        }
        g2D.translate(-r.getX(), -r.getY());
    }

    /**
     * 竖排文字
     * @param g2d
     * @param text
     * @param style
     * @param defaultFontHeight
     * @param resolution
     */
    private static void drawStringStyleInVertical(
            Graphics2D g2d, String text, Style style, double defaultFontHeight,
            int resolution) {
        // Font and paint are saved here and restored at the end, so the label's foreground and
        // resolution-scaled font affect only these characters.
        Font oldfont = g2d.getFont();
        Paint oldpaint = g2d.getPaint();

        FRFont drawFont = style.getFRFont();
        g2d.setPaint(drawFont.getForeground());
        Font font = drawFont.applyResolutionNP(resolution);
        g2d.setFont(font);

        //目的是为了让y坐标往中间移,同时,为了包括一些标点符号"=",换了0.8的因子代替0.5
        double y = font.getSize() * 0.8d;
        for (int i = 0; i < text.length(); i++) {
            char vsign = text.charAt(i);
            // Each baseline drops by the height of the previous character; at size 20 the first is
            // 16, after 'A' it is 32, and after a character above 127 it drops a further 20.
            if (i != 0) {
                y += getVerticalStringHeight(String.valueOf(text.charAt(i - 1)), font);
            }
            // 非ASCII字符(省略号除外)直接竖直绘制, 其余字符旋转90度绘制
            if (vsign > 127 && vsign != '\u2026') {
                g2d.drawString(String.valueOf(vsign), 0, (float)y);
            } else {
                double fontSize = font.getSize();
                // Rotated characters move right by half the font size (0.7 for the ellipsis) and
                // up by half the size.
                GraphHelper.drawRotatedString(g2d, String.valueOf(vsign), fontSize * ((vsign == '\u2026') ? 0.7d :  0.5d), y - font.getSize() * 0.5d, 90);
            }
        }

        g2d.setPaint(oldpaint);
        g2d.setFont(oldfont);
    }

    private static void drawStringStyleInVerticalWithRotation(Graphics2D g2d, String text, Style style, Rectangle2D r, int resolution) {
        Font oldfont = g2d.getFont();
        Paint oldpaint = g2d.getPaint();

        FRFont drawFont = style.getFRFont();
        int angle = style.getRotation();
        g2d.setPaint(drawFont.getForeground());
        Font font = drawFont.applyResolutionNP(resolution);
        g2d.setFont(font);

        // Other angles paint nothing. At -90 drawing starts 8 above the bottom and climbs one font
        // size per character; at 90 it starts at 4 and descends. With size 12, height 100 and -90,
        // the baselines are 92, 80, 68.
        if (angle == -90 || angle == 90) {
            double y = angle == -90 ? (r.getHeight() - 8) : 4 ;
        	for(int i = 0; i < text.length(); i ++){
        		char c = text.charAt(i);
                GraphHelper.drawRotatedString(g2d, String.valueOf(c), font.getSize() * 0.5d, y, angle);
                if(angle == -90){
                    y = y - font.getSize() ;
                }else{
                    y = y + font.getSize();
                }
            }
        }

        g2d.setPaint(oldpaint);
        g2d.setFont(oldfont);
    }

     //根据TextAttr对象生成Style对象
    private static Style createStyleNoRotationFromTextAttr(TextAttr attr) {
        // alignText becomes the vertical-text flag, and padding is forced to 0.
        if (attr == null) {
            attr = new TextAttr();
        }

        Style style;
        //根据textAttr的frfont来生成style。
        if (attr.getFRFont() != null) {
            style = Style.getInstance(attr.getFRFont());
        } else {
            style = Style.getInstance();
        }

        return   style.deriveVerticalText(attr.getAlignText()).derivePadding(0, 0);
    }

    public static Style createStyleFromTextAttr(TextAttr attr) {
        return createStyleNoRotationFromTextAttr(attr).deriveRotation(attr == null ? 0 : attr.getRotation());
    }

    public static Dimension2D calculateTextDimensionWithRotation(String text, TextAttr attr, int resolution) {
        Dimension2D dim = calculateTextDimensionWithNoRotation(text, attr, resolution);
        return calDimWithRotation(dim, attr);
    }

    /**
     * Uses |cos|·w + |sin|·h by |cos|·h + |sin|·w; 100×20 at 45° gives about 84.9×84.9. A null
     * attr or rotation 0 returns dim itself.
     */
    public static Dimension2D calDimWithRotation(Dimension2D dim, TextAttr attr) {
        if(attr == null || attr.getRotation() == 0){
            return dim;
        }
        double radian = Math.PI * attr.getRotation() / 180;
        double width = Math.abs(Math.cos(radian) * dim.getWidth()) + Math.abs(Math.sin(radian) * dim.getHeight());
        double height = Math.abs(Math.cos(radian) * dim.getHeight()) + Math.abs(Math.sin(radian) * dim.getWidth());
        return new DoubleDimension2D(width, height);
    }

    /**
     * 和带角度的计算一样,抽取出
     * @param text
     * @param attr
     * @param resolution
     * @return
     */
    public static Dimension2D calculateTextDimensionWithNoRotation(String text, TextAttr attr, int resolution) {
        if (StringUtils.isEmpty(text)) {
            return new Dimension(0, 0);
        }
        //根据textAttr获取style对象。
        FRFont frFont = attr == null ? null : attr.getFRFont();
        if (frFont == null ) {
            frFont = FRFont.getInstance();
        }

        Font font = frFont.applyResolutionNP(resolution);

        if (attr == null) {
            attr = new TextAttr();
        }

        double width = 0, height = 0;
        // alignText 1 is vertical: one font size wide, with height summed over the raw text, so a
        // literal backslash-n counts as two ASCII characters.
        if (attr.getAlignText() == 1) {
            width += font.getSize();
            for (int i = 0; i < text.length(); i++) {
                height += getVerticalStringHeight(new StringBuffer().append(text.charAt(i)).toString(), font);
            }
        } else {
            //换行按回车分割
            String str = GlyphUtils.changeAllReline2Normal(text);
            // split drops trailing empty strings, so trailing line breaks add no height.
            String[] lines = str.split("\n");
            for (int i = 0; i < lines.length; i++) {
                Dimension2D tempBounds = GraphHelper.stringDimensionWithRotation(lines[i], font, 0, CoreConstants.DEFAULT_FRC);
                width = Math.max(width, tempBounds.getWidth());
                height += tempBounds.getHeight();
            }
        }

        return new DoubleDimension2D(width, height);
    }

    /**
     * With size 10, 'A' plus one character above 127 gives 8 + 10 = 18.
     */
    public static double getVerticalStringHeight(String str, Font font) {
        double height = 0;
        for (int i = 0, len = str.length(); i < len; i++) {
            if (str.charAt(i) > 127) {
                height += font.getSize();
            } else {
                //ASCII字符按0.8倍字号计算
                height += font.getSize() * 0.8;
            }
        }

        return height;
    }


    /**
     * 把文本中所有的"\n"字符序列直接变为换行符
     * @param text
     * @return
     */
    public static String changeAllReline2Normal(String text){
        // A backslash not followed by n is copied, including one at the end. Backslash, backslash,
        // n yields a backslash and a line break.
        if(StringUtils.isEmpty(text)){
            return text;
        }
        StringBuffer sp = new StringBuffer();
        for(int i = 0; i < text.length(); i ++){
            if(text.charAt(i) == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n'){
                i = i + 1;
                sp.append("\n");
            }else{
                sp.append(text.charAt(i));
            }
        }
        return sp.toString();
    }
}
