/*
 * Reads and writes a colour background as a Background element whose single color attribute holds
 * the ARGB integer.
 */
package com.fr.base;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;

/**
 * XML读写工具
 */
public class BaseXMLUtils {

    /**
     * 读取Background元素
     */
    public static Background readBackground(XMLableReader reader) {
        String color = reader.getAttrAsString("color", null);
        // The attribute is parsed as a decimal int with alpha kept, matching the getRGB value
        // written below; a missing attribute gives null.
        return color == null ? null : ColorBackground.getInstance(new Color(Integer.parseInt(color), true));
    }

    /**
     * 写出Background元素, nothing for null
     */
    public static void writeBackground(XMLPrintWriter writer, Background background) {
        // Other Background kinds and a null colour write nothing, so reading them back yields
        // null.
        if (background instanceof ColorBackground && ((ColorBackground) background).getColor() != null) {
            writer.startTAG("Background").attr("color", ((ColorBackground) background).getColor().getRGB()).end();
        }
    }
}
