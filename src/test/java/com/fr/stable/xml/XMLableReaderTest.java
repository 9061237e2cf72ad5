/*
 * Tests how the XML reader walks a tree. The callback runs for the root and then once for each
 * direct child. A nested readXMLObject inside a callback consumes that child's subtree, after
 * which the outer walk resumes at the next sibling.
 */
package com.fr.stable.xml;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

public class XMLableReaderTest {

    @Test
    public void nestedReadConsumesItsChildAndOuterGoesOn() throws Exception {
        final StringBuffer seen = new StringBuffer();
        XMLableReader reader = XMLableReader.createXMLableReader(new StringReader(
                "<Root a=\"1\"><First><Inner v=\"2\"><Deep/></Inner></First><Skipped><X v=\"9\"/></Skipped><Last v=\"3\"/></Root>"));
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {
                seen.append(reader.getTagName()).append(reader.isChildNode() ? "+" : "-").append(reader.getAttrAsInt("a", 0));
                if ("First".equals(reader.getTagName())) {
                    reader.readXMLObject(new XMLReadable() {
                        public void readXML(XMLableReader reader) {
                            seen.append("[").append(reader.getTagName()).append(reader.getAttrAsString("v", "")).append("]");
                        }
                    });
                    // the child's own name is back after the nested call
                    seen.append(reader.getTagName());
                } else {
                    seen.append(reader.getAttrAsString("v", ""));
                }
                seen.append(";");
            }
        });
        // Root shows '-' and its a=1, while the children show '+' and 0 for their missing a. The
        // nested reader sees First itself and then Inner, but not Deep. Skipped shows no v because
        // X under it is never visited, and Last gives v=3.
        assertEquals("Root-1;First+0[First][Inner2]First;Skipped+0;Last+03;", seen.toString());
    }
}
