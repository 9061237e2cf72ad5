/*
 * Builds map data for two keys and lays out the plot glyph from it. It then makes a legend from
 * that glyph and draws both onto a 500 x 270 white image at resolution 72. A centred footer is
 * painted into the bottom strip, the image is written to map.png, and the glyph's JSON is printed
 * with an indent of 2.
 */
import com.fr.chart.chartattr.MapPlot;
import com.fr.chart.chartdata.MapChartData;
import com.fr.chart.chartglyph.LegendGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.FRFont;
import com.fr.main.headerfooter.ReportHF;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * A map chart of the map in examples/map (-Dfr.map.dir=examples/map), drawn with its legend and a
 * footer "page / pages" to map.png; its JSON is printed.
 */
public class MapExample {

    public static void main(String[] args) throws Exception {
        HashMap values = new HashMap();
        values.put("West", "300");
        values.put("Centre", "100");
        MapChartData data = new MapChartData();
        // Both entries go into layer index 0 of the chart data, with their values given as text.
        data.addDataWithLayerIndex(0, values);

        MapPlot plot = new MapPlot();
        plot.setMapName("demo");
        plot.setDataLabelTemplate("${CATEGORY} ${VALUE}${BR}${PERCENT}");
        PlotGlyph glyph = plot.createPlotGlyph(data);
        glyph.setBounds(new Rectangle2D.Double(10, 10, 360, 216));
        // Layout runs after setBounds and before the legend is created from this glyph; the same
        // resolution 72 is passed to both draw calls below.
        glyph.layoutDataSeriesGlyph(72);
        LegendGlyph legend = plot.createLegendGlyph(glyph);
        // The plot ends at x = 370, so the legend starts 15 pixels to its right.
        legend.setBounds(new Rectangle2D.Double(385, 20, 100, 120));

        BufferedImage image = new BufferedImage(500, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 500, 270);
        glyph.draw(g, 72);
        legend.draw(g, 72);

        ReportHF footer = new ReportHF();
        FRFont font = FRFont.getInstance();
        footer.addCenterPageNumber(font);
        footer.addCenterText("/", font);
        footer.addCenterNumberOfPage(font);
        // The footer rectangle covers y 240 to 270, the last 30 pixels of the image, below the
        // plot, which ends at y 226.
        footer.paint(g, new Rectangle2D.Double(0, 240, 500, 30), 500, 1, 1, 1, false, 0);
        // The graphics are released before the image is written, once every drawing call has
        // finished.
        g.dispose();

        ImageIO.write(image, "png", new File("map.png"));
        System.out.println(glyph.toJSONObject().toString(2));
    }
}
