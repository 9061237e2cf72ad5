/*
 * Tests MapPlot on a small generated map. A class-wide setup draws a three-area picture, writes
 * two map XML files into a temporary folder and points the map-directory system property there, so
 * plots find the maps by name. Helpers build a plot named "demo" with a value/percent label
 * template and a glyph fed with two layers of data. Tests check the glyph's band series, legend,
 * layout, drawn pixels, JSON, the case without a picture, and XML reading. Every test relies on
 * makeMaps having set the property first.
 */
package com.fr.chart.chartattr;

import com.fr.base.MapXMLHelper;
import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.chartdata.MapChartData;
import com.fr.chart.chartglyph.ConditionAttr;
import com.fr.chart.chartglyph.DataPoint4Map;
import com.fr.chart.chartglyph.LegendItem;
import com.fr.chart.chartglyph.MapHotAreaColor;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.chart.chartglyph.ShapeGlyph;
import com.fr.data.condition.CommonCondition;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

public class MapPlotTest {

    static {
        // Headless mode lets the tests create images and Graphics2D without a display; the static
        // block sets it before any test runs.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * One folder for the whole class, created before makeMaps and removed after the last test; it
     * holds the picture and both map files.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fills of areas A, B and C in order; the draw test reads C's fill back, since an area without
     * a value keeps the picture's own colour.
     */
    private static final Color[] FILLS = {new Color(255, 240, 180), new Color(180, 220, 255), new Color(200, 255, 200)};

    /**
     * First %s takes extra attributes, second %s the area name, %d the x of a point inside the
     * area; y is fixed at 40, inside 10..70. Example: String.format(AREA, "", "B", 75) gives area
     * B with point (75,40), inside 50..100.
     */
    private static final String AREA = "<MapShapeValue%s><MV name=\"%s\"/><onepoint px=\"%d\" py=\"40\"/></MapShapeValue>";

    /**
     * 160x80 picture: areas A (10..50), B (50..100), C (100..150) across, 10..70 down, parted by
     * dark lines. Map "demo" drills A down to map "sub" (one area S1 on the same picture).
     */
    @BeforeClass
    public static void makeMaps() throws Exception {
        BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 80);
        // Area i spans xs[i]..xs[i+1], so A is 40 pixels wide and B and C are 50 each.
        int[] xs = {10, 50, 100, 150};
        g.setStroke(new BasicStroke(2));
        for (int i = 0; i < 3; i++) {
            g.setColor(FILLS[i]);
            g.fillRect(xs[i], 10, xs[i + 1] - xs[i], 60);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(xs[i], 10, xs[i + 1] - xs[i], 60);
        }
        File dir = folder.getRoot();
        ImageIO.write(image, "png", new File(dir, "m.png"));
        // Only area A carries layerTo="sub" and nameToValue="KA"; the root's oldName="demo-old" is
        // what the older-name test resolves back to "demo".
        write(dir, "demo", " oldName=\"demo-old\"", String.format(AREA, " layerTo=\"sub\" nameToValue=\"KA\"", "A", 30)
                + String.format(AREA, "", "B", 75) + String.format(AREA, "", "C", 125));
        // The sub map reuses m.png with one area S1 whose point x=30 lies in A's region.
        write(dir, "sub", "", String.format(AREA, "", "S1", 30));
        // Set only after both files exist, so any lookup by map name resolves into this folder.
        System.setProperty(MapXMLHelper.MAP_DIR_PROPERTY, dir.getPath());
    }

    /**
     * rootAttrs is pasted straight after the image attribute, so when not empty it must start with
     * a space, as " oldName=..." does.
     */
    private static void write(File dir, String name, String rootAttrs, String areas) throws Exception {
        String xml = "<MapAttr image=\"m.png\"" + rootAttrs + ">" + areas + "</MapAttr>";
        Files.write(new File(dir, name + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    private static MapPlot plot() {
        MapPlot plot = new MapPlot();
        plot.setMapName("demo");
        // With this template the labels read like "300/75%": the value, a slash, then the percent.
        plot.setDataLabelTemplate("${VALUE}/${PERCENT}");
        return plot;
    }

    private static PlotGlyph glyph(MapPlot plot) {
        MapChartData data = new MapChartData();
        // Layer 0 is keyed by data name: "KA" is A's nameToValue, so A gets 300 though the area is
        // named A; B gets the Integer 100 and C gets nothing. The String "300" is read as a
        // number, as the 0.75 percent below shows.
        HashMap top = new HashMap();
        top.put("KA", "300");
        top.put("B", new Integer(100));
        data.addDataWithLayerIndex(0, top);
        HashMap sub = new HashMap();
        sub.put("S1", "50");
        data.addDataWithLayerIndex(1, sub);
        PlotGlyph glyph = plot.createPlotGlyph(data);
        // Against the 160x80 picture, 320x200 gives scale min(2, 2.5) = 2; the drawn height of 160
        // leaves 40 spare, hence the shift of 20 the layout test expects.
        glyph.setBounds(new Rectangle2D.Double(10, 10, 320, 200));
        return glyph;
    }

    /** the only point of a series */
    private static DataPoint4Map point(PlotGlyph glyph, int series) {
        // Fails unless the series holds exactly one point, so each series index below stands for
        // one area.
        assertEquals(1, glyph.getSeries(series).getDataPointCount());
        return (DataPoint4Map) glyph.getSeries(series).getDataPoint(0);
    }

    @Test
    public void plotGlyphHasBandSeriesPercentsLabelsAndTheDrillDownLayer() {
        PlotGlyph glyph = glyph(plot());
        // 5 bands over 0..300 (60 each) and the series of the area without a value
        assertEquals(6, glyph.getSeriesSize());
        // Series index equals band index: with 60-wide bands over 0..300, A's 300 falls in band 4
        // and B's 100 in band 1, S1's 50 in band 0, and series 5 holds C, which has no value. A's
        // percent is 300 / (300 + 100) = 0.75.
        DataPoint4Map a = point(glyph, 4);
        assertEquals("A", a.getCategoryOriginalName());
        assertEquals("KA", a.getCategoryName());
        assertEquals(0.75, a.getPercentValue(), 1e-9);
        assertEquals("300/75%", a.getDataLabel().getText());
        assertTrue(a.isHasNextTo());
        assertEquals("sub", a.getNameLayerTo());
        DataPoint4Map b = point(glyph, 1);
        assertEquals(100, b.getValue(), 0);
        assertEquals("100/25%", b.getDataLabel().getText());
        assertFalse(b.isHasNextTo());
        DataPoint4Map c = point(glyph, 5);
        assertTrue(c.isValueIsNull());
        assertNull(c.getDataLabel());
        // layer 1: the map area A drills down to, its own total
        DataPoint4Map s1 = point(glyph, 0);
        assertEquals("sub", s1.getSeriesName());
        assertEquals("demo", s1.getNameFrom());
        assertEquals(1, s1.getLayerIndex());
        // S1 shows 100% because its own layer total is 50, not the 400 of layer 0.
        assertEquals("50/100%", s1.getDataLabel().getText());
    }

    @Test
    public void legendHasOneItemPerBand() throws Exception {
        MapPlot plot = plot();
        PlotGlyph glyph = glyph(plot);
        // a clone drawn with other data leaves the original's bands alone
        ((MapPlot) plot.clone()).getMapAreaColor().refreshMinMax(0, 1000);
        LegendItem[] items = plot.createLegendGlyph(glyph).getItems();
        // Five items, one per 60-wide band; the last covers 240~300 and takes band 4's colour from
        // initColor as its marker background.
        assertEquals(5, items.length);
        assertEquals("0~60", items[0].getLabel());
        assertEquals("240~300", items[4].getLabel());
        assertEquals(ColorBackground.getInstance(plot.getMapAreaColor().initColor()[4]),
                items[4].getLineMarkerIcon().getBackground());

        plot.resetNullLegendAttr();
        // After resetNullLegendAttr the same glyph yields no legend items at all.
        assertEquals(0, plot.createLegendGlyph(glyph).getItems().length);
    }

    @Test
    public void layoutLaysEachValuedAreaOverItsRegion() {
        PlotGlyph glyph = glyph(plot());
        glyph.layoutDataSeriesGlyph(96);
        // scale 2, centred down by 20: A's region (10..50, 10..70) becomes (20..100, 40..160)
        Rectangle2D shape = ((ShapeGlyph) point(glyph, 4).getDrawImpl()).getShape().getBounds2D();
        assertEquals(20, shape.getMinX(), 4);
        assertEquals(100, shape.getMaxX(), 4);
        assertEquals(40, shape.getMinY(), 4);
        assertEquals(160, shape.getMaxY(), 4);
        Rectangle2D label = point(glyph, 4).getDataLabel().getBounds();
        // The data label is centred on its area's shape to within 2 pixels.
        assertEquals(shape.getCenterX(), label.getCenterX(), 2);
        assertEquals(shape.getCenterY(), label.getCenterY(), 2);
        assertNotNull(point(glyph, 1).getDrawImpl());
        // C has no value, so no shape is laid out for it.
        assertNull(point(glyph, 5).getDrawImpl());
        // only the top map's points are laid out
        assertNull(point(glyph, 0).getDrawImpl());
    }

    @Test
    public void drawPaintsPictureBandColoursConditionAndLabels() {
        MapPlot plot = plot();
        // A condition on category name "B" replaces B's band colour with red when drawn.
        ConditionAttr red = new ConditionAttr(new CommonCondition(ChartConstants.CATEGORY_NAME, "B"));
        red.addConditionAttr(new AttrBackground(ColorBackground.getInstance(Color.RED)));
        plot.getConditionCollection().addConditionAttr(red);
        PlotGlyph glyph = glyph(plot);
        glyph.layoutDataSeriesGlyph(96);
        BufferedImage image = new BufferedImage(340, 220, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 340, 220);
        glyph.draw(g, 96);
        g.dispose();
        // the drill-down layer's label is never laid out, so nothing is drawn at the plot's corner
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 30; y++) {
                assertEquals(Color.WHITE.getRGB(), image.getRGB(x, y));
            }
        }

        // Image pixels carry the glyph's 10-pixel offset: (50,80) maps to picture point (20,25) in
        // A, (140,80) to (65,25) in B and (240,80) to (115,25) in C, using scale 2 and the shift
        // of 20.
        int band = plot.getMapAreaColor().initColor()[4].getRGB();
        assertEquals(band, image.getRGB(50, 80));
        assertEquals(Color.RED.getRGB(), image.getRGB(140, 80));
        assertEquals(FILLS[2].getRGB(), image.getRGB(240, 80));
        Rectangle2D label = point(glyph, 4).getDataLabel().getBounds();
        boolean text = false;
        for (int x = (int) label.getMinX(); x < label.getMaxX(); x++) {
            // Scans the label's middle row, shifted by the same 10-pixel offset, for any pixel
            // other than A's band colour; one such pixel shows the label text was painted over A.
            text |= image.getRGB(x + 10, (int) label.getCenterY() + 10) != band;
        }
        assertTrue(text);
    }

    @Test
    public void jsonHoldsBandsNameAreaPathsAndImageBounds() throws Exception {
        JSONObject jo = glyph(plot()).toJSONObject();
        assertEquals(5, jo.getJSONObject("mapAreaColor").getJSONArray("colors").length());
        assertEquals("demo", jo.getString("mapName"));
        JSONArray paths = jo.getJSONArray("pathMap");
        HashSet keys = new HashSet();
        for (int i = 0; i < paths.length(); i++) {
            keys.add(paths.getJSONObject(i).getString("key"));
            assertTrue(paths.getJSONObject(i).getJSONArray("path").length() > 4);
        }
        // Paths are keyed by area name, so A appears as "A" although its data name is "KA".
        assertEquals(new HashSet(Arrays.asList("A", "B", "C")), keys);
        JSONObject bounds = jo.getJSONArray("imageBounds").getJSONObject(0);
        assertEquals(160, bounds.getInt("mapWidth"));
        assertEquals(80, bounds.getInt("mapHeight"));
        // The picture is sent inline as a base64 PNG data URL, not as a file reference.
        assertTrue(jo.getString("normalsrc").startsWith("data:image/png;base64,"));
        // the drill-down point carries its area name and where it drills to
        JSONObject a = jo.getJSONArray("series").getJSONObject(4).getJSONArray("points").getJSONObject(0);
        assertEquals("KA", a.getString("category"));
        assertEquals("A", a.getString("categoryOriginalName"));
        assertEquals("demo", a.getString("nameFrom"));
        assertEquals(0, a.getInt("layerIndex"));
        assertTrue(a.getBoolean("hasNextTo"));
        assertEquals("sub", a.getString("nameLayerTo"));
    }

    @Test
    public void mapWithoutItsPictureDrawsNoPictureAndSendsNoPaths() throws Exception {
        // This map names none.png, which is never written to the folder, so it has areas but no
        // picture.
        Files.write(new File(folder.getRoot(), "nopic.xml").toPath(),
                ("<MapAttr image=\"none.png\">" + String.format(AREA, "", "B", 75) + "</MapAttr>").getBytes(StandardCharsets.UTF_8));
        MapPlot plot = plot();
        plot.setMapName("nopic");
        PlotGlyph glyph = glyph(plot);
        glyph.layoutDataSeriesGlyph(96);
        // Layout and draw must complete without the picture; the JSON still carries the map name.
        glyph.draw(new BufferedImage(340, 220, BufferedImage.TYPE_INT_RGB).createGraphics(), 96);
        assertEquals("nopic", glyph.toJSONObject().getString("mapName"));
        plot.setMapName("");
        // With an empty map name the JSON has no "pathMap" key at all.
        assertFalse(glyph(plot).toJSONObject().has("pathMap"));
    }

    private static MapPlot read(String xml) throws Exception {
        return (MapPlot) XMLableReader.createXMLableReader(new StringReader(xml)).readXMLObject(new MapPlot());
    }

    @Test
    public void xmlRoundTripKeepsMapNameAndBands() throws Exception {
        MapPlot plot = plot();
        plot.setMapAreaColor(new MapHotAreaColor(3, Color.YELLOW, Color.RED));
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        plot.writeXML(writer);
        writer.flush();
        MapPlot read = read(out.toString());
        // The extra check against a default MapHotAreaColor shows that the three-band
        // yellow-to-red setting was read back rather than reset.
        assertEquals(plot, read);
        assertEquals("demo", read.getMapName());
        assertEquals(plot.getMapAreaColor(), read.getMapAreaColor());
        assertNotEquals(new MapHotAreaColor(), read.getMapAreaColor());
    }

    @Test
    public void olderFileNameGoesThroughTheNameTableOrFallsBack() throws Exception {
        // "demo-old" is the oldName in demo.xml, so the old attribute resolves to "demo"; a name
        // found in no map file falls back to "中国", and "nope" has no map attribute of its own.
        assertEquals("demo", read("<MapPlot><newattr201106 mapName=\"demo-old\"/></MapPlot>").getMapName());
        assertEquals("中国", read("<MapPlot><newattr201106 mapName=\"nope\"/></MapPlot>").getMapName());
        assertNull(MapXMLHelper.getInstance().getMapAttr("nope"));
    }
}
