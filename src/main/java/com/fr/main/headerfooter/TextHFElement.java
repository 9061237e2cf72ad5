/*
 * Holds a piece of header or footer text together with its font, and measures how much room the
 * text needs when drawn. A null font given to the constructor is replaced by the default font.
 * getSize splits the text into rows with PaintUtils and measures them at resolution 96. Equality
 * compares font and text, and clone gives the copy its own font object. toString returns the raw
 * text, which ReportHF.iteratorList appends when flattening a column.
 */
package com.fr.main.headerfooter;

import com.fr.base.FRContext;
import com.fr.base.GraphHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.report.core.PaintUtils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.geom.Dimension2D;
import java.util.StringTokenizer;

/**
 * 文本页眉页脚元素
 */
public class TextHFElement extends AbstractHFElement {

    /**
     * Protected, so subclasses can read and set it directly.
     */
    protected String text = null;
    private FRFont frFont = null;

    public TextHFElement() {
        this("", null);
    }

    /**
     * After construction the font is non-null, because getSize calls getFRFont() without a null
     * check.
     */
    public TextHFElement(String text, FRFont font) {
        setText(text);
        if (font == null) {
            font = FRContext.getDefaultValues().getFRFont();
        }
        setFRFont(font);
    }
    /**
     * 返回文字
     *
     * @return 文字
     */
    public String getText() {
        return text;
    }

    /**
     * 设置文字
     *
     * @param text 文字
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 返回字体
     *
     * @return 字体
     */
    public FRFont getFRFont() {
        return frFont;
    }

    /**
     * 设置字体
     *
     * @param frFont 字体
     */
    public void setFRFont(FRFont frFont) {
        this.frFont = frFont;
    }

    /**
     * 返回UI页眉页脚尺寸
     *
     * @return UI页眉页脚尺寸
     */
    public Dimension2D getSize() {
        // Each token counts as one row. The width is the widest row in pixels and the height is
        // rows times the line height. For example, two rows 40 and 55 wide with a line height of
        // 16 give 55×32.
        StringTokenizer st = PaintUtils.text2StringTokenizer(getText());
        int row = st.countTokens();
        int column = 0;
        FontMetrics fontMetrics = GraphHelper.getFontMetrics(getFRFont().applyResolutionNP(96));
        while (st.hasMoreElements()) {
            String tempString = st.nextToken();
            tempString = tempString == null ? "" : tempString;
            column = Math.max(fontMetrics.stringWidth(tempString), column);
        }
        return new Dimension(column, row * fontMetrics.getHeight());
    }

    /**
     * 判断两个对象是否相等
     *
     * @param o 对象
     * @return 是否相等
     */
    public boolean equals(Object o) {
        // Uses instanceof, so a subclass instance equals a plain TextHFElement with the same font
        // and text.
        return o instanceof TextHFElement
                && ComparatorUtils.equals(frFont, ((TextHFElement) o).frFont) &&
                ComparatorUtils.equals(getText(), ((TextHFElement) o).getText());
    }

    /**
     * 克隆
     * @return Object
     * @throws CloneNotSupportedException 不支持clone异常
     */
    public Object clone() throws CloneNotSupportedException{
        // The font is cloned so the copy does not hold the same font reference as the original.
        TextHFElement element = (TextHFElement)super.clone();
        if (this.getFRFont() != null) {
            element.setFRFont((FRFont) this.getFRFont().clone());
        }
        return element;
    }

    /**
     * 对象的字符串表示
     *
     * @return 字符串表示
     */
    public String toString(){
        // Returns the text as stored, which is null if setText(null) was called.
        return text;
    }
}
