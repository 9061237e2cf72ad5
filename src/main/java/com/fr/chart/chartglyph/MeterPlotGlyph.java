/*
 * Lays out and paints a dial chart inside the plot's bounds. The dial is the largest centred
 * square less a 10-unit margin, holding a white face, a grey scale band with coloured custom
 * intervals, eleven ticks, the start and end numbers, one needle per non-null data point and a
 * central hub. layoutDataSeriesGlyph builds each needle as a ShapeGlyph stored on its data point
 * and stacks the labels, so it must run before draw, which paints those glyphs. Both work in the
 * plot's own coordinates and share angle(), which maps a value, clamped to the MeterStyle range,
 * onto the 270-degree sweep.
 */
package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.chart.base.ChartBaseUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仪表盘绘图区: 表盘从左下(起始值)顺时针转270度到右下(终止值), 区间为彩色弧带, 每个数据点一根指针.
 * 布局和绘制都在绘图区自己的坐标中, draw先平移到绘图区的位置.
 */
public class MeterPlotGlyph extends PlotGlyph {

	private static final long serialVersionUID = 4381957120684462817L;

	/**
	 * Uses the Java2D arc convention, so 225 is the lower-left; with EXTENT swept clockwise, the
	 * end value lands at -45, the lower-right.
	 */
	private static final double START_ANGLE = 225;   // 起始值的角度, 逆时针从3点钟方向量起
	private static final double EXTENT = 270;        // 表盘转过的角度

	/**
	 * Supplies the scale range; when it is a MeterCustomStyle, draw also paints its intervals.
	 */
	private MeterStyle meterStyle = new MeterStyle();

	public void setMeterStyle(MeterStyle meterStyle) {
		this.meterStyle = meterStyle;
	}

	/**
	 * 仪表盘没有坐标轴
	 */
	public void layoutAxisGlyph(int resolution) {
	}

	/**
	 * 每个数据点一根指向其值的指针, 标签依次排在圆心下方
	 */
	public void layoutDataSeriesGlyph(int resolution) {
		Rectangle2D dial = dialBounds();
		double r = dial.getWidth() / 2;
		// Labels start 0.35 of the radius below the centre, and each later label goes directly
		// under the previous one; points with a null value still get a label slot.
		double labelY = dial.getCenterY() + r * 0.35;
		// Indexed by series, so dealCondition can fall back to the colour of the point's series.
		Color[] colors = createColors4Series();
		for (int i = 0; i < getSeriesSize(); i++) {
			DataSeries series = getSeries(i);
			for (int j = 0; j < series.getDataPointCount(); j++) {
				DataPoint dp = series.getDataPoint(j);
				if (!dp.isValueIsNull()) {
					double a = Math.toRadians(angle(dp.getValue()));
					// Sine is negated because screen y grows downward. The needle is a kite: its
					// tip is 0.85r along the value's direction, its sides are w either side of the
					// centre and its tail is 2w behind it. For example, r = 100 gives w = 4 and an
					// 85-unit needle, and w is never under 2.
					double cos = Math.cos(a), sin = -Math.sin(a), w = Math.max(2, r * 0.04);
					GeneralPath needle = new GeneralPath();
					needle.moveTo((float) (dial.getCenterX() + cos * r * 0.85), (float) (dial.getCenterY() + sin * r * 0.85));
					needle.lineTo((float) (dial.getCenterX() - sin * w), (float) (dial.getCenterY() + cos * w));
					needle.lineTo((float) (dial.getCenterX() - cos * w * 2), (float) (dial.getCenterY() - sin * w * 2));
					needle.lineTo((float) (dial.getCenterX() + sin * w), (float) (dial.getCenterY() - cos * w));
					needle.closePath();
					ShapeGlyph glyph = new ShapeGlyph();
					glyph.setShape(needle);
					// A background from the matching conditions wins over the series colour.
					glyph.dealCondition(getConditionCollection(), dp, colors);
					dp.setDrawImpl(glyph);
				}
				TextGlyph label = dp.getDataLabel();
				if (label != null) {
					Dimension2D dim = label.preferredDimensionWithNoRotation(resolution);
					// Centred horizontally on the dial, in plot-local coordinates like the
					// needles.
					label.setBounds(new Rectangle2D.Double(dial.getCenterX() - dim.getWidth() / 2, labelY, dim.getWidth(), dim.getHeight()));
					labelY += dim.getHeight();
				}
			}
		}
	}

	public void draw(Graphics g, int resolution) {
		Graphics2D g2d = (Graphics2D) g;
		// Painted before the translation because drawInfo uses the bounds in the parent's
		// coordinates.
		drawInfo(g);
		double tx = getBounds().getX();
		double ty = getBounds().getY();
		// Everything after this, including the series glyphs laid out earlier, is in plot-local
		// coordinates; the shift is undone at the end.
		g2d.translate(tx, ty);
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();

		Rectangle2D dial = dialBounds();
		double r = dial.getWidth() / 2;
		Ellipse2D face = new Ellipse2D.Double(dial.getX(), dial.getY(), dial.getWidth(), dial.getHeight());
		g2d.setColor(Color.WHITE);
		g2d.fill(face);
		g2d.setColor(Color.GRAY);
		g2d.draw(face);

		// 刻度带: 整个范围为浅灰, 自定义区间为各自的颜色
		float band = (float) Math.max(2, r * 0.12);
		g2d.setStroke(new BasicStroke(band, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		// The stroke is centred on the arc, so adding half the band keeps its outer edge 0.08r
		// inside the face. For example, r = 100 gives band 12 and inset 14, so the band spans
		// radii 80 to 92.
		double inset = r * 0.08 + band / 2;
		Rectangle2D arcRect = new Rectangle2D.Double(dial.getX() + inset, dial.getY() + inset, dial.getWidth() - inset * 2, dial.getHeight() - inset * 2);
		g2d.setColor(Color.LIGHT_GRAY);
		// The negative extent sweeps clockwise over the whole scale.
		g2d.draw(new Arc2D.Double(arcRect, START_ANGLE, -EXTENT, Arc2D.OPEN));
		if (meterStyle instanceof MeterCustomStyle) {
			MeterCustomStyle custom = (MeterCustomStyle) meterStyle;
			for (int i = 0; i < custom.getIntervalCount(); i++) {
				MeterInterval interval = custom.getInterval(i);
				Number begin = ChartBaseUtils.formula2Number(interval.getBeginValue());
				Number end = ChartBaseUtils.formula2Number(interval.getEndValue());
				if (begin != null && end != null) {   // 不是数字的区间不画
					double a = angle(begin.doubleValue());
					g2d.setColor(interval.getBackgroundColor());
					// The extent is the end angle minus the begin angle. With range 0..100, an
					// interval 20..60 starts at 171 degrees with extent -108; values outside the
					// range are clamped to the ends by angle().
					g2d.draw(new Arc2D.Double(arcRect, a, angle(end.doubleValue()) - a, Arc2D.OPEN));
				}
			}
		}

		// 刻度线和起止值
		g2d.setStroke(oldStroke);
		g2d.setColor(Color.DARK_GRAY);
		// Eleven ticks, one every 27 degrees, run from 0.92r to 0.98r, just outside the band.
		for (int i = 0; i <= 10; i++) {
			double a = Math.toRadians(START_ANGLE - EXTENT * i / 10);
			double cos = Math.cos(a), sin = -Math.sin(a);
			g2d.draw(new Line2D.Double(dial.getCenterX() + cos * r * 0.92, dial.getCenterY() + sin * r * 0.92,
					dial.getCenterX() + cos * r * 0.98, dial.getCenterY() + sin * r * 0.98));
		}
		// Shows at most two decimals, so 100.0 prints as 100 and 33.333 as 33.33.
		DecimalFormat format = new DecimalFormat("#.##");
		float textY = (float) (dial.getCenterY() + r * 0.75);
		g2d.drawString(format.format(start()), (float) (dial.getCenterX() - r * 0.6), textY);
		String endText = format.format(end());
		// Right-aligned 0.6r right of the centre using the current font's width, mirroring the
		// start text on the left.
		g2d.drawString(endText, (float) (dial.getCenterX() + r * 0.6 - g2d.getFontMetrics().stringWidth(endText)), textY);

		for (int i = 0; i < getSeriesSize(); i++) {
			getSeries(i).draw(g, resolution);
		}
		// The hub is drawn after the needles so it covers their bases, in the dark grey still set
		// for the ticks; labels come last so nothing covers them.
		g2d.fill(new Ellipse2D.Double(dial.getCenterX() - r * 0.05, dial.getCenterY() - r * 0.05, r * 0.1, r * 0.1));
		for (int i = 0; i < getSeriesSize(); i++) {
			getSeries(i).drawLabel(g, resolution);
		}

		g2d.setColor(oldColor);
		g2d.translate(-tx, -ty);
	}

	/**
	 * 绘图区中央最大的正方形表盘, in the plot's own coordinates
	 */
	private Rectangle2D dialBounds() {
		double w = getBounds().getWidth(), h = getBounds().getHeight();
		// Takes a margin of 10 off the shorter side and never goes negative; for example, a 300 x
		// 200 plot gives a 190 square at (55, 5).
		double d = Math.max(0, Math.min(w, h) - 10);
		return new Rectangle2D.Double((w - d) / 2, (h - d) / 2, d, d);
	}

	/**
	 * 值在表盘上的角度, 范围外的值停在两端
	 */
	private double angle(double value) {
		double start = start(), range = end() - start;
		// A zero range maps every value to the start. Otherwise the ratio is clamped to 0..1, so
		// with range 0..100 a value of 50 gives 90 degrees (top) and 150 gives -45.
		double ratio = range == 0 ? 0 : Math.max(0, Math.min(1, (value - start) / range));
		return START_ANGLE - EXTENT * ratio;
	}

	private double start() {
		// A start formula that yields no number falls back to 0, just as end() falls back to 100.
		return number(meterStyle.getStartValue(), 0);
	}

	private double end() {
		return number(meterStyle.getEndValue(), 100);
	}

	private static double number(Formula formula, double defaultValue) {
		Number n = ChartBaseUtils.formula2Number(formula);
		return n == null ? defaultValue : n.doubleValue();
	}

	/**
	 * 绘图区的位置、各系列的数据点, 以及仪表盘风格(范围和自定义区间)
	 */
	public JSONObject toJSONObject() throws JSONException {
		// Adds the style under meterStyle next to the bounds and series written by PlotGlyph.
		return super.toJSONObject().put("meterStyle", meterStyle.toJSONObject());
	}

	public String getPlotGlyphType() {
		return "MeterPlotGlyph";
	}
}
