/*
 * Wraps a StAX reader whose events all pass through next, which keeps the element depth and, at
 * each start tag, the tag name and a new attribute map read by the getters. readXMLObject drives
 * the event loop and saves that state around each call, so an outer reader sees its own element
 * again after a nested call.
 */
package com.fr.stable.xml;

import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * 流式XML读取器, positioned on an element. readXMLObject hands that element and then each of its
 * direct children to the readable; a nested readXMLObject consumes its element to the end tag.
 */
public class XMLableReader {

    private XMLStreamReader stream;
    // 已打开且未关闭的元素层数
    private int depth = 0;
    private boolean childNode = false;
    private String tagName;
    private Map attrs = new HashMap();

    private XMLableReader(XMLStreamReader stream) throws XMLStreamException {
        this.stream = stream;
        // Skips the prolog to the first start tag, so depth starts at 1 with the root's name and
        // attributes.
        while (next() != XMLStreamConstants.START_ELEMENT) {
            // 定位到根元素
        }
    }

    public static XMLableReader createXMLableReader(Reader reader) throws XMLStreamException {
        return new XMLableReader(XMLInputFactory.newInstance().createXMLStreamReader(reader));
    }

    public static XMLableReader createXMLableReader(InputStream in) throws XMLStreamException {
        return new XMLableReader(XMLInputFactory.newInstance().createXMLStreamReader(in));
    }

    /**
     * 读取当前元素及其直接子元素
     * @param readable 读取的对象
     * @return readable
     */
    public XMLReadable readXMLObject(XMLReadable readable) {
        // level is this element's depth; e.g. for the root it is 1, children start at 2, and the
        // loop ends when the root's end tag drops depth to 0.
        int level = depth;
        boolean oldChild = childNode;
        String oldTag = tagName;
        Map oldAttrs = attrs;
        try {
            childNode = false;
            readable.readXML(this);
            while (depth >= level) {
                if (next() == XMLStreamConstants.START_ELEMENT && depth == level + 1) {
                    childNode = true;
                    readable.readXML(this);
                    // Skips whatever readXML left of the child, up to its end tag, so the loop
                    // resumes at the next sibling.
                    while (depth > level) {
                        next();
                    }
                }
            }
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        } finally {
            // Restoring these lets an outer readXML that called readXMLObject go on reading its
            // own element's name, attributes and child flag.
            childNode = oldChild;
            tagName = oldTag;
            attrs = oldAttrs;
        }
        return readable;
    }

    public boolean isChildNode() {
        return childNode;
    }

    public String getTagName() {
        return tagName;
    }

    public String getAttrAsString(String name, String defaultValue) {
        String value = (String) attrs.get(name);
        return value == null ? defaultValue : value;
    }

    public int getAttrAsInt(String name, int defaultValue) {
        String value = (String) attrs.get(name);
        try {
            // Parsed as double then truncated, so "2.9" gives 2 and "3.0" gives 3; unparsable text
            // gives the default.
            return value == null ? defaultValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getAttrAsBoolean(String name, boolean defaultValue) {
        String value = (String) attrs.get(name);
        // Only "true", in any case, gives true; any other present value gives false, not the
        // default.
        return value == null ? defaultValue : Boolean.valueOf(value).booleanValue();
    }

    private int next() throws XMLStreamException {
        int event = stream.next();
        if (event == XMLStreamConstants.START_ELEMENT) {
            depth++;
            tagName = stream.getLocalName();
            attrs = new HashMap();
            for (int i = 0; i < stream.getAttributeCount(); i++) {
                attrs.put(stream.getAttributeLocalName(i), stream.getAttributeValue(i));
            }
        } else if (event == XMLStreamConstants.END_ELEMENT) {
            depth--;
        }
        return event;
    }
}
