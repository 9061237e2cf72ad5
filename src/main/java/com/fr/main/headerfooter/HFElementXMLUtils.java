/*
 * Saves and restores header-footer elements as one XML tag each, named by the element's simple
 * class name, with all content in attributes. readXML switches on those same names, so the tag
 * strings there must stay in step with the class names. The attributes used are font, text,
 * formula, date pattern and a Base64 PNG image. A tag it does not recognise reads back as null.
 */
package com.fr.main.headerfooter;

import com.fr.base.Base64;
import com.fr.base.FRContext;
import com.fr.general.FRFont;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

/**
 * 页眉页脚元素的XML读写: 一个元素一个标签(类名), 内容都在属性里
 */
public class HFElementXMLUtils {

    /**
     * 写出页眉页脚元素
     * @param writer xml写入器
     * @param element 页眉页脚元素
     */
    public static void writeXML(XMLPrintWriter writer, HFElement element) {
        // The simple class name is the tag that readXML matches on.
        writer.startTAG(element.getClass().getSimpleName());
        if (element instanceof TextHFElement) {
            TextHFElement text = (TextHFElement) element;
            // 日期时间的文字是当前时间, 不保存
            if (!(element instanceof DateHFElement)) {
                writer.attr("text", text.getText());
            }
            FRFont font = text.getFRFont();
            if (font != null) {
                // The foreground goes out as ARGB from getRGB, and readXML rebuilds it with alpha.
                writer.attr("fontName", font.getName()).attr("fontStyle", font.getStyle())
                        .attr("fontSize", font.getSize()).attr("foreground", font.getForeground().getRGB());
            }
        }
        if (element instanceof FormulaHFElement) {
            writer.attr("formula", ((FormulaHFElement) element).getFormulaContent());
        } else if (element instanceof DateHFElement) {
            DateFormat format = ((DateHFElement) element).getDateFormat();
            // Other DateFormat kinds write no pattern, so they read back as the default date
            // format.
            if (format instanceof SimpleDateFormat) {
                writer.attr("pattern", ((SimpleDateFormat) format).toPattern());
            }
        } else if (element instanceof ImageHFElement) {
            Image image = ((ImageHFElement) element).getImage();
            if (image != null) {
                writer.attr("image", Base64.encode(image, "png"));
            }
        }
        writer.end();
    }

    /**
     * 读取页眉页脚元素
     * @param reader xml读取器, 在元素的标签上
     * @return 页眉页脚元素, 不认识的标签为null
     */
    public static HFElement readXML(XMLableReader reader) {
        String tagName = reader.getTagName();
        FRFont font = null;
        // Font attributes are read before the tag is known. With no fontName the font stays null;
        // a missing style, size or colour defaults to plain, 12 and black.
        String fontName = reader.getAttrAsString("fontName", null);
        if (fontName != null) {
            font = FRFont.getInstance(fontName, reader.getAttrAsInt("fontStyle", 0), reader.getAttrAsInt("fontSize", 12),
                    new Color(reader.getAttrAsInt("foreground", Color.BLACK.getRGB()), true));
        }
        String pattern = reader.getAttrAsString("pattern", null);
        // The pattern is used only by the date and time branches.
        DateFormat format = pattern == null ? null : new SimpleDateFormat(pattern);
        TextHFElement text;
        if ("TextHFElement".equals(tagName)) {
            text = new TextHFElement("", font);
        } else if ("PageNumberHFElement".equals(tagName)) {
            text = new PageNumberHFElement(font);
        } else if ("NumberOfPageHFElement".equals(tagName)) {
            text = new NumberOfPageHFElement(font);
        } else if ("FormulaHFElement".equals(tagName)) {
            text = new FormulaHFElement(reader.getAttrAsString("formula", ""), font);
        } else if ("DateHFElement".equals(tagName)) {
            // Date, time, line-break and image elements return early and take no text attribute.
            return new DateHFElement(font, format);
        } else if ("TimeHFElement".equals(tagName)) {
            return new TimeHFElement(font, format);
        } else if ("NewLineHFElement".equals(tagName)) {
            return new NewLineHFElement();
        } else if ("ImageHFElement".equals(tagName)) {
            return new ImageHFElement(readImage(reader.getAttrAsString("image", null)));
        } else {
            // Unrecognised tag.
            return null;
        }
        // Text elements take the text attribute, or keep the text set by their constructor when it
        // is absent; for example, a formula element without text shows its formula.
        text.setText(reader.getAttrAsString("text", text.getText()));
        return text;
    }

    private static Image readImage(String base64) {
        // No image attribute gives an element without an image.
        if (base64 == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(java.util.Base64.getDecoder().decode(base64)));
        } catch (IOException e) {
            // A read failure is logged and gives a null image.
            FRContext.getLogger().error(e.getMessage());
            return null;
        }
    }
}
