/*
 * Tests MeterPlot with its default style and with a custom style of two coloured intervals whose
 * bounds are formulas. Point tests feed default data, the class's sample meter data and mixed
 * normal data. The custom plot has its formulas evaluated by dealFormula before the glyph is
 * created, then is laid out in a 200x200 box at (10,10), drawn, and checked by pixel and JSON.
 * Further tests cover XML reading, clone isolation when formulas shift, and the lack of a legend.
 */
package com.fr.chart.chartattr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fr.base.Formula;
import com.fr.base.MOD_COLUMN_ROW;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartglyph.DataPoint;
import com.fr.chart.chartglyph.MeterCustomStyle;
import com.fr.chart.chartglyph.MeterInterval;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class MeterPlotTest {

    /**
     * "=100*2" and "=50+50" become 200 and 100 only once dealFormula evaluates them; the intervals
     * are then red 0..100 and green 100..200.
     */
    private static MeterPlot customPlot() {
        MeterCustomStyle style = new MeterCustomStyle();
        style.setEndValue(new Formula("=100*2"));
        MeterInterval low = new MeterInterval("低", new Formula("0"), new Formula("=50+50"));
        low.setBackgroundColor(Color.RED);
        MeterInterval high = new MeterInterval("高", new Formula("100"), new Formula("200"));
        high.setBackgroundColor(Color.GREEN);
        style.addInterval(low);
        style.addInterval(high);
        MeterPlot plot = new MeterPlot();
        plot.setMeterStyle(style);
        return plot;
    }

    private static DataPoint point(PlotGlyph glyph, int index) {
        return glyph.getSeries(0).getDataPoint(index);
    }

    // the colour at an angle (degrees, counter-clockwise from 3 o'clock) and radius from the dial centre
    private static Color at(BufferedImage image, double degrees, double radius) {
        double a = Math.toRadians(degrees);
        // The dial centre is (110,110), the middle of the 10..210 box; y is subtracted because
        // image rows grow downward.
        return new Color(image.getRGB((int) Math.round(110 + Math.cos(a) * radius), (int) Math.round(110 - Math.sin(a) * radius)));
    }

    @Test
    public void pointsFromMeterAndNormalData() {
        MeterPlot plot = new MeterPlot();
        PlotGlyph glyph = plot.createPlotGlyph(plot.defaultChartData());
        assertEquals(1, glyph.getSeriesSize());
        assertEquals("1", glyph.getSeries(0).getSeriesName());
        assertEquals(1, glyph.getSeries(0).getDataPointCount());
        assertEquals(100, point(glyph, 0).getValue(), 0);

        glyph = plot.createPlotGlyph(MeterPlot.meterChartData);
        assertEquals(1, glyph.getSeries(0).getDataPointCount());
        assertEquals(75, point(glyph, 0).getValue(), 0);
        assertEquals("MeterPlotGlyph", glyph.getPlotGlyphType());

        // "x" is no number, so the first point's value is null while it keeps category "a"; the
        // Integer 3 becomes the second point's value.
        glyph = plot.createPlotGlyph(new MeterChartData(new String[]{"a", "b"}, new Object[]{"x", new Integer(3)}));
        assertTrue(point(glyph, 0).isValueIsNull());
        assertEquals("a", point(glyph, 0).getCategoryName());
        assertEquals(3, point(glyph, 1).getValue(), 0);
    }

    @Test
    public void formulasDrawAndJSON() throws Exception {
        MeterPlot plot = customPlot();
        plot.dealFormula(Calculator.createCalculator());
        PlotGlyph glyph = plot.createPlotGlyph(MeterPlot.meterChartData);
        glyph.setBounds(new Rectangle2D.Double(10, 10, 200, 200));
        glyph.layoutAxisGlyph(96);
        glyph.layoutDataSeriesGlyph(96);
        BufferedImage image = new BufferedImage(220, 220, BufferedImage.TYPE_INT_RGB);
        glyph.draw(image.getGraphics(), 96);

        // range 0..200 over 270 degrees from 225: 50 lies in the red interval, 150 in the green
        assertEquals(Color.RED, at(image, 157.5, 81.7));
        assertEquals(Color.GREEN, at(image, 22.5, 81.7));
        // the needle points at 75 of 200, not at 75 of the default 100
        assertEquals(ChartConstants.CHART_COLOR_ARRAY[0], at(image, 123.75, 45));
        assertEquals(Color.WHITE, at(image, 22.5, 45));

        JSONObject style = glyph.toJSONObject().getJSONObject("meterStyle");
        assertEquals(200, style.getInt("endValue"));
        JSONArray intervals = style.getJSONArray("intervals");
        assertEquals(2, intervals.length());
        assertEquals(100, intervals.getJSONObject(0).getInt("endValue"));
        // Colours are sent as "rgb(r,g,b)" strings; interval 1 is the green one.
        assertEquals("rgb(0,255,0)", intervals.getJSONObject(1).get("backgroundColor"));
    }

    @Test
    public void xmlRoundTripCloneAndModFormula() throws Exception {
        MeterPlot plot = customPlot();
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        plot.writeXML(writer);
        writer.flush();
        MeterPlot read = (MeterPlot) XMLableReader.createXMLableReader(new StringReader(out.toString())).readXMLObject(new MeterPlot());
        assertEquals(plot, read);
        assertTrue(read.getMeterStyle() instanceof MeterCustomStyle);
        assertEquals(2, ((MeterCustomStyle) read.getMeterStyle()).getIntervalCount());

        MeterCustomStyle style = (MeterCustomStyle) plot.getMeterStyle();
        // Cell formulas are set before cloning; shifting the copy with MOD_COLUMN_ROW(true, 0, 2)
        // moves its row references down two, B2 to B4 and A1 to A3, while the original keeps B2
        // and A1.
        style.setStartValue(new Formula("=B2"));
        style.getInterval(1).setBeginValue(new Formula("=A1"));
        MeterPlot copy = (MeterPlot) plot.clone();
        copy.modFormulaString(new MOD_COLUMN_ROW(true, 0, 2));
        MeterCustomStyle copied = (MeterCustomStyle) copy.getMeterStyle();
        assertEquals("=B4", copied.getStartValue().toString());
        assertEquals("=A3", copied.getInterval(1).getBeginValue().toString());
        assertEquals("=B2", style.getStartValue().toString());
        assertEquals("=A1", style.getInterval(1).getBeginValue().toString());
        assertNotEquals(plot, copy);
    }

    @Test
    public void meterHasNoLegend() {
        MeterPlot plot = new MeterPlot();
        assertNull(plot.getLegend());
        MeterPlot old = new MeterPlot();
        old.setLegend(new Legend());
        // A plot passed in with a legend does not give this meter one.
        plot.clearConditionAttrAndRenewLegend(old);
        assertNull(plot.getLegend());
    }
}
