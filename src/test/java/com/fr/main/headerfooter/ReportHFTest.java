/*
 * Tests header and footer layout by painting into an image and comparing each element's pixels
 * with text drawn directly at the expected position. Each element gets its own colour, so its
 * pixels can be picked out alone, and the comparison covers the bounding box and the pixel mask.
 * Other tests cover insertion at an index, XML write and read, cloning, and the plain-text
 * paragraph built for each alignment. Expected offsets use the same 12-point Dialog font at 96 dpi
 * that the elements are painted with.
 */
package com.fr.main.headerfooter;

import static org.junit.Assert.*;

import com.fr.base.GraphHelper;
import com.fr.base.background.ColorBackground;
import com.fr.general.FRFont;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.lowagie.text.Paragraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class ReportHFTest {

    /**
     * Page width in pixels. Both the painted area and the reference images are W by 100.
     */
    private static final int W = 400;
    /**
     * Metrics of the shared font, used to compute every expected x offset and line height.
     */
    private static final FontMetrics FM = GraphHelper.getFontMetrics(font(Color.BLACK).applyResolutionNP(96));

    private static FRFont font(Color c) {
        return FRFont.getInstance("Dialog", Font.PLAIN, 12, c);
    }

    private static BufferedImage page() {
        BufferedImage img = new BufferedImage(W, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, W, 100);
        return img;
    }

    private static BufferedImage paint(ReportHF hf, int total) {
        BufferedImage img = page();
        // Paints page 3 across the full width. The total is the page count, and the second test
        // passes -1 to leave it unknown.
        hf.paint(img.createGraphics(), new Rectangle2D.Double(0, 0, W, 100), W, 3, total, 1, false, 0);
        return img;
    }

    /** bounds and mask of the pixels of colour c */
    private static String ink(BufferedImage img, Color c) {
        // A rectangle with width and height -1 counts as empty, so the first add makes the bounds
        // exactly that pixel. If colour c never appears, the bounds stay empty and the mask loops
        // do not run.
        Rectangle r = new Rectangle(-1, -1);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if (img.getRGB(x, y) == c.getRGB()) {
                    r.add(new Rectangle(x, y, 1, 1));
                }
            }
        }
        // The result is the bounds text followed by one '#' or '.' per pixel, row by row. Two
        // results are equal only when position, size and shape all agree.
        StringBuffer sb = new StringBuffer(r.toString());
        for (int y = r.y; y < r.y + r.height; y++) {
            for (int x = r.x; x < r.x + r.width; x++) {
                sb.append(img.getRGB(x, y) == c.getRGB() ? '#' : '.');
            }
        }
        return sb.toString();
    }

    /** ink of text drawn with its top-left at (x, y) */
    private static String ref(String text, Color c, int x, int y) {
        BufferedImage img = page();
        Graphics2D g = img.createGraphics();
        g.setFont(font(c).applyResolutionNP(96));
        g.setColor(c);
        // drawString takes the baseline, so adding the ascent puts the top of the text at y.
        g.drawString(text, x, y + FM.getAscent());
        return ink(img, c);
    }

    @Test
    public void testPaintLayout() {
        ReportHF hf = new ReportHF();
        hf.addLeftText("Left", font(Color.RED));
        hf.addCenterPageNumber(font(Color.GREEN));
        hf.addCenterText("/", font(Color.GRAY));
        hf.addCenterNumberOfPage(font(Color.BLUE));
        hf.addRightDate(font(Color.MAGENTA), new SimpleDateFormat("yyyy", Locale.US));
        hf.addRightNewLine();
        hf.addRightTime(font(Color.CYAN), new SimpleDateFormat("a", Locale.US));
        BufferedImage img = paint(hf, 10);

        assertEquals(ref("Left", Color.RED, 0, 0), ink(img, Color.RED));
        // The centre elements form one run, "3/10", centred in W. The page number starts at cx,
        // and the total starts after the width of "3/".
        int cx = (W - FM.stringWidth("3/10")) / 2;
        assertEquals(ref("3", Color.GREEN, cx, 0), ink(img, Color.GREEN));
        assertEquals(ref("10", Color.BLUE, cx + FM.stringWidth("3/"), 0), ink(img, Color.BLUE));
        // The right list holds date, new line, then time, so indices 0 and 2 hold the texts. They
        // are read back from the elements so that the expected strings match what was painted.
        String date = ((TextHFElement) hf.getRightList().get(0)).getText();
        String time = ((TextHFElement) hf.getRightList().get(2)).getText();
        assertEquals(ref(date, Color.MAGENTA, W - FM.stringWidth(date), 0), ink(img, Color.MAGENTA));
        // The time sits on the second line, one font height down, and each right-side line ends at
        // W.
        assertEquals(ref(time, Color.CYAN, W - FM.stringWidth(time), FM.getHeight()), ink(img, Color.CYAN));
    }

    @Test
    public void testPaintFormulaImageAndUnknownTotal() {
        ReportHF hf = new ReportHF();
        hf.getLeftList().add(new FormulaHFElement("$$page_number+1", font(Color.GREEN)));
        BufferedImage red = new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 4, 6);
        hf.addCenterImage(red);
        hf.addRightNumberOfPage(font(Color.BLUE));
        BufferedImage img = paint(hf, -1);

        // The formula $$page_number+1 on page 3 gives 4.
        assertEquals(ref("4", Color.GREEN, 0, 0), ink(img, Color.GREEN));
        // The 4 by 6 red image is centred horizontally at the top. Its mask is 24 '#' characters
        // with no gaps.
        assertEquals(new Rectangle((W - 4) / 2, 0, 4, 6) + "########################", ink(img, Color.RED));
        // With an unknown total (-1), the number of pages is painted as "???", right-aligned.
        assertEquals(ref("???", Color.BLUE, W - FM.stringWidth("???"), 0), ink(img, Color.BLUE));
    }

    private static String texts(List list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            Object e = list.get(i);
            sb.append(e instanceof TextHFElement ? ((TextHFElement) e).getText() : e.getClass().getSimpleName()).append(',');
        }
        return sb.toString();
    }

    @Test
    public void testAddAtIndex() {
        ReportHF hf = new ReportHF();
        hf.addLeftText("a", null);
        hf.addLeftText("b", null);
        // Index 1 inserts between a and b. Index 9 is past the end and appends, which gives
        // a,c,b,d.
        hf.addLeftText(1, "c", null);
        hf.addLeftText(9, "d", null);
        hf.addCenterNewLine();
        // Index 0 in the centre list places e ahead of the new line added just before.
        hf.addCenterText(0, "e", null);
        hf.addRightText("f", null);
        // Index 0 on the right puts the new line before f.
        hf.addRightNewLine(0);
        assertEquals("a,c,b,d,", texts(hf.getLeftList()));
        assertEquals("e,NewLineHFElement,", texts(hf.getCenterList()));
        assertEquals("NewLineHFElement,f,", texts(hf.getRightList()));
    }

    @Test
    public void testXMLRoundTrip() throws Exception {
        ReportHF hf = new ReportHF();
        hf.addLeftText("x<&\"\ny", FRFont.getInstance("Serif", Font.BOLD, 14, new Color(1, 2, 3)));
        hf.addCenterPageNumber(font(Color.RED));
        hf.addCenterNewLine();
        hf.getCenterList().add(new FormulaHFElement("$$totalPage_number", null));
        hf.addRightNumberOfPage(null);
        hf.addRightDate(null, new SimpleDateFormat("yyyy"));
        hf.addRightTime(null, new SimpleDateFormat("HH"));
        BufferedImage image = new BufferedImage(3, 5, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 2, 0x80336699);
        hf.addRightImage(image);
        hf.setBackground(ColorBackground.getInstance(Color.YELLOW));
        hf.setPrintBackground(false);
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        hf.writeXML(writer, true, 0);
        writer.flush();

        ReportHF back = new ReportHF();
        back.readXML(XMLableReader.createXMLableReader(new StringReader(out.toString())));
        // Left text with markup characters, a quote and a newline must come back equal, with its
        // bold coloured font.
        assertEquals(hf.getLeftList(), back.getLeftList());
        assertEquals(hf.getCenterList().get(0), back.getCenterList().get(0));
        assertTrue(back.getCenterList().get(1) instanceof NewLineHFElement);
        assertEquals("$$totalPage_number", ((FormulaHFElement) back.getCenterList().get(2)).getFormulaContent());
        List right = back.getRightList();
        assertTrue(right.get(0) instanceof NumberOfPageHFElement);
        assertEquals("yyyy", ((SimpleDateFormat) ((DateHFElement) right.get(1)).getDateFormat()).toPattern());
        assertEquals("HH", ((SimpleDateFormat) ((TimeHFElement) right.get(2)).getDateFormat()).toPattern());
        // The image comes back with its size and its semi-transparent pixel unchanged.
        assertEquals(new java.awt.Dimension(3, 5), ((HFElement) right.get(3)).getSize());
        assertEquals(0x80336699, ((BufferedImage) ((ImageHFElement) right.get(3)).getImage()).getRGB(1, 2));
        assertEquals(ColorBackground.getInstance(Color.YELLOW), back.getBackground());
        assertFalse(back.isPrintBackground());

        // an unknown element is dropped
        back.readXML(XMLableReader.createXMLableReader(new StringReader(
                "<Header><LeftList><Foo/><TextHFElement text=\"t\"/></LeftList></Header>")));
        assertEquals("t,", texts(back.getLeftList()));
        // The print-background flag is absent from this XML, and the expected result is true again
        // after the read.
        assertTrue(back.isPrintBackground());
    }

    @Test
    public void testCloneOwnsListsElementsAndBackground() throws Exception {
        ReportHF hf = new ReportHF();
        hf.addLeftText("a", null);
        hf.setBackground(ColorBackground.getInstance(Color.RED));
        // The clone must not share lists, elements or background with the source. Edits to the
        // copy must leave the original holding only "a".
        ReportHF copy = (ReportHF) hf.clone();
        ((TextHFElement) copy.getLeftList().get(0)).setText("changed");
        copy.addLeftText("b", null);
        copy.addCenterText("c", null);
        copy.addRightText("d", null);
        assertEquals("a,", texts(hf.getLeftList()));
        assertEquals(0, hf.getCenterList().size() + hf.getRightList().size());
        // The background must be a separate object that still compares equal.
        assertNotSame(hf.getBackground(), copy.getBackground());
        assertEquals(hf.getBackground(), copy.getBackground());
    }

    private static void assertContent(String text, int align, Paragraph p) {
        assertEquals(text, p.getContent());
        assertEquals(align, p.getAlignment());
    }

    @Test
    public void testHFContent() {
        ReportHF hf = new ReportHF();
        hf.addLeftText("L", null);
        // Left text alone gives a left-aligned paragraph of that text.
        assertContent("L", Paragraph.ALIGN_LEFT, hf.getHFContent(3, 10, 1));
        hf = new ReportHF();
        hf.addCenterText("C", null);
        hf.addCenterNewLine();
        // A new-line element becomes "\n" in the centred content.
        assertContent("C\n", Paragraph.ALIGN_CENTER, hf.getHFContent(3, 10, 1));
        hf = new ReportHF();
        hf.getRightList().add(new FormulaHFElement("$$totalPage_number", null));
        // A formula element is evaluated, here with 10 as the total page count.
        assertContent("10", Paragraph.ALIGN_RIGHT, hf.getHFContent(3, 10, 1));
        hf = new ReportHF();
        hf.addLeftText("L", null);
        hf.addCenterImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
        // When an image is present, the content is the image marker string, centred, even though
        // left text is there as well.
        assertContent(ReportHF.IMAGE_HEADER_FOOTER, Paragraph.ALIGN_CENTER, hf.getHFContent(3, 10, 1));
    }
}
