/*
 * Tests a meter interval in three ways. It must equal itself after an XML write and read, its
 * begin and end formulas must evaluate into its JSON form, and shifting rows or columns must
 * rewrite the cell references in those formulas. The round-trip helper defined here is also used
 * by other tests in the package.
 */
package com.fr.chart.chartglyph;

import static org.junit.Assert.assertEquals;

import com.fr.base.Formula;
import com.fr.base.MOD_COLUMN_ROW;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.StringReader;
import java.io.StringWriter;

import org.json.JSONObject;
import org.junit.Test;

public class MeterIntervalTest {

    /**
     * Writes the object to an in-memory string, then reads that string back into the given empty
     * object and returns what the reader returns.
     */
    static Object roundTrip(XMLable written, XMLable empty) throws Exception {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        written.writeXML(writer);
        // The writer must be flushed before the buffer is read, or text still held in the writer
        // would be missing.
        writer.flush();
        return XMLableReader.createXMLableReader(new StringReader(out.toString())).readXMLObject(empty);
    }

    @Test
    public void intervalRoundTrip() throws Exception {
        MeterInterval interval = new MeterInterval("高", new Formula("=2*50"), new Formula("200"));
        interval.setBackgroundColor(new Color(10, 20, 30, 40));
        assertEquals(interval, roundTrip(interval, new MeterInterval()));

        // no colour is saved without its attribute
        interval.setBackgroundColor(null);
        // Nothing is written for a null colour, so the read-back interval holds the default black.
        assertEquals(Color.BLACK, ((MeterInterval) roundTrip(interval, new MeterInterval())).getBackgroundColor());
    }

    @Test
    public void dealFormulaEvaluatesIntoJSON() throws Exception {
        MeterInterval interval = new MeterInterval("", new Formula("=2*50"), new Formula("5.5"));
        interval.dealFormula(Calculator.createCalculator());
        JSONObject jo = interval.toJSONObject();
        // The formula =2*50 evaluates to the integer 100, while the plain 5.5 stays a double. A
        // colour that was never set is rendered as black.
        assertEquals(100, jo.get("beginValue"));
        assertEquals(5.5, jo.getDouble("endValue"), 0);
        assertEquals("rgb(0,0,0)", jo.get("backgroundColor"));
    }

    @Test
    public void modFormulaStringShiftsCellReferences() {
        MeterInterval interval = new MeterInterval("", new Formula("=A1"), new Formula("=SUM(B3:$C$9)+\"A1\""));
        // The expected strings show a shift of one row. A1 becomes A2, and both ends of B3:$C$9
        // move, the absolute $C$9 included. The quoted "A1" is text and is left unchanged.
        interval.modFormulaString(new MOD_COLUMN_ROW(true, 0, 1));
        assertEquals("=A2", interval.getBeginValue().toString());
        assertEquals("=SUM(B4:$C$10)+\"A1\"", interval.getEndValue().toString());
        // This call shifts columns by two: B becomes D and C becomes E, while the rows keep the
        // earlier shift.
        interval.modFormulaString(new MOD_COLUMN_ROW(false, 1, 2));
        assertEquals("=SUM(D4:$E$10)+\"A1\"", interval.getEndValue().toString());
    }
}
