/*
 * Writes XML through a PrintWriter, keeping open tag names on a stack so that end knows which tag
 * to close.
 */
package com.fr.stable.xml;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;

/**
 * XML输出流. startTAG, attr and end return the writer so calls chain; attr goes on the tag opened
 * last, end closes it.
 */
public class XMLPrintWriter {

    private PrintWriter out;
    private LinkedList tags = new LinkedList();
    // 最后打开的标签还没写出 '>'
    private boolean tagOpen = false;

    private XMLPrintWriter(Writer writer) {
        this.out = new PrintWriter(writer);
    }

    public static XMLPrintWriter create(Writer writer) {
        return new XMLPrintWriter(writer);
    }

    public XMLPrintWriter startTAG(String tag) {
        // Starting a child first finishes the parent's start tag with '>', so the parent later
        // gets a full end tag.
        closeOpenTag();
        out.print("<" + tag);
        tags.addLast(tag);
        tagOpen = true;
        return this;
    }

    public XMLPrintWriter attr(String name, String value) {
        // A null value writes no attribute at all, so a reader falls back to its default.
        if (value != null) {
            out.print(" " + name + "=\"" + escape(value) + "\"");
        }
        return this;
    }

    public XMLPrintWriter attr(String name, int value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, long value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, double value) {
        // 整数值不写 ".0", 便于按int读回
        return attr(name, value == Math.rint(value) && !Double.isInfinite(value) ? String.valueOf((long) value) : String.valueOf(value));
    }

    public XMLPrintWriter attr(String name, boolean value) {
        return attr(name, String.valueOf(value));
    }

    public XMLPrintWriter end() {
        // Calling end with no open tag throws from removeLast.
        String tag = (String) tags.removeLast();
        // Nothing was written after the start tag, so it self-closes: startTAG("a").end() gives
        // <a/>.
        if (tagOpen) {
            out.print("/>");
            tagOpen = false;
        } else {
            out.print("</" + tag + ">");
        }
        return this;
    }

    public void flush() {
        out.flush();
    }

    private void closeOpenTag() {
        if (tagOpen) {
            out.print(">");
            tagOpen = false;
        }
    }

    private static String escape(String value) {
        StringBuffer sb = new StringBuffer();
        // Escapes markup characters, and writes newline, carriage return and tab as character
        // references so a parser keeps them in attribute values instead of turning them into
        // spaces.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n': sb.append("&#10;"); break;
                case '\r': sb.append("&#13;"); break;
                case '\t': sb.append("&#9;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
