/*
 * Draws a text element in its font and colour, one line per piece between carriage returns or line
 * feeds, each one font line height below the last, starting at the paint location.
 */
package com.fr.main.headerfooter;

import com.fr.base.GraphHelper;
import com.fr.general.FRFont;
import com.fr.report.core.PaintUtils;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.StringTokenizer;

/**
 * 画文字: 每行用元素的字体和前景色, 从paintLocation往下排
 */
public class TextHFPaintable extends HFPaintable {

    public TextHFPaintable(TextHFElement textHFElement) {
        super(textHFElement);
    }

    public void paint(Graphics2D g2d, int reportPageEx) {
        TextHFElement element = (TextHFElement) getHFElement();
        FRFont frFont = element.getFRFont();
        // 与TextHFElement.getSize同样按96的分辨率
        Font font = frFont.applyResolutionNP(96);
        FontMetrics fontMetrics = GraphHelper.getFontMetrics(font);
        g2d.setFont(font);
        g2d.setColor(frFont.getForeground());
        // drawString places the baseline, so the first line sits one ascent below the top; e.g.
        // top 10 and ascent 12 put it at 22.
        double y = getPaintLocation().getY() + fontMetrics.getAscent();
        StringTokenizer st = PaintUtils.text2StringTokenizer(element.getText());
        while (st.hasMoreTokens()) {
            g2d.drawString(st.nextToken(), (float) getPaintLocation().getX(), (float) y);
            y += fontMetrics.getHeight();
        }
    }
}
