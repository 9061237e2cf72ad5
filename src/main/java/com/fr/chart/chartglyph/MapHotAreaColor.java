/*
 * Maps values to colors. The current min-max range is split into areaNumber equal bands, and the
 * band colors blend linearly from minColor to maxColor. initColor builds the palette,
 * getColorsIndex picks a band and getLabelWithInt gives a band's value range. Min and max are
 * neither saved nor compared, and until refreshMinMax runs both are 0, so every value falls in
 * band 0.
 */
package com.fr.chart.chartglyph;

import com.fr.general.ComparatorUtils;
import com.fr.stable.StableUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 地图区域颜色: 最小值到最大值之间等分成若干段, 各段颜色从 minColor 渐变到 maxColor.
 * 保存的是段数和两端颜色; 最小值最大值每次画图时由数据重新算出.
 */
public class MapHotAreaColor implements Serializable, XMLable {

	public static final String XML_TAG = "MapHotAreaColor";

	private static final long serialVersionUID = -3870386126508384812L;

	private int areaNumber = 5;                             // 分段数
	private Color minColor = new Color(0xd6, 0xe6, 0xf5);   // 最小值一段的颜色
	private Color maxColor = new Color(0x19, 0x4f, 0x97);   // 最大值一段的颜色
	private double minValue = 0;
	private double maxValue = 0;

	public MapHotAreaColor() {
	}

	public MapHotAreaColor(int areaNumber, Color minColor, Color maxColor) {
		this.areaNumber = areaNumber;
		this.minColor = minColor;
		this.maxColor = maxColor;
	}

	/**
	 * 按数据的最小值最大值重新分段
	 */
	public void refreshMinMax(double min, double max) {
		this.minValue = min;
		this.maxValue = max;
	}

	/**
	 * 各段的颜色, 从小到大
	 */
	public Color[] initColor() {
		Color[] colors = new Color[areaNumber];
		for (int i = 0; i < areaNumber; i++) {
			// The rate goes from 0 to 1 across the bands. With 5 bands it is 0, 0.25, 0.5, 0.75
			// and 1, so the end bands are exactly the two colors. A single band uses minColor
			// alone.
			double rate = areaNumber == 1 ? 0 : (double) i / (areaNumber - 1);
			colors[i] = new Color(grade(minColor.getRed(), maxColor.getRed(), rate),
					grade(minColor.getGreen(), maxColor.getGreen(), rate),
					grade(minColor.getBlue(), maxColor.getBlue(), rate));
		}
		return colors;
	}

	private static int grade(int from, int to, double rate) {
		// Example: red going from 214 to 25 at rate 0.25 is 214 - 47.25 = 166.75, which rounds to
		// 167.
		return (int) Math.round(from + (to - from) * rate);
	}

	public int getAreaNumber() {
		return areaNumber;
	}

	private double getStep() {
		// The width of one band: min 0, max 100 and 5 bands give 20.
		return (maxValue - minValue) / areaNumber;
	}

	/**
	 * 值所在的段, 超出范围的值归入两端的段
	 */
	public int getColorsIndex(double value) {
		double step = getStep();
		// An empty or inverted range puts every value in the first band.
		if (step <= 0) {
			return 0;
		}
		// With step 20 starting from 0, value 45 gives band 2, value 100 gives 5 and is clamped to
		// 4, and value -3 gives 0.
		int index = (int) ((value - minValue) / step);
		return Math.max(0, Math.min(areaNumber - 1, index));
	}

	public Color getColorWithValue(double value) {
		// Rebuilds the whole palette on every call.
		return initColor()[getColorsIndex(value)];
	}

	/**
	 * 段的范围, 如 "0~60"
	 */
	public String getLabelWithInt(int index) {
		DecimalFormat format = new DecimalFormat("#.##");
		double step = getStep();
		// With min 0 and step 20, band 1 reads "20~40".
		return format.format(minValue + step * index) + "~" + format.format(minValue + step * (index + 1));
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONArray colors = new JSONArray();
		Color[] areaColors = initColor();
		for (int i = 0; i < areaColors.length; i++) {
			colors.put(StableUtils.javaColorToCSSColor(areaColors[i]));
		}
		return new JSONObject().put("minValue", minValue).put("maxValue", maxValue).put("colors", colors);
	}

	public void writeXML(XMLPrintWriter writer) {
		// Only the band count and the colors are saved, with colors as ARGB ints.
		writer.startTAG(XML_TAG).attr("areaNumber", areaNumber)
				.attr("minColor", minColor.getRGB()).attr("maxColor", maxColor.getRGB()).end();
	}

	public void readXML(XMLableReader reader) {
		if (XML_TAG.equals(reader.getTagName())) {
			areaNumber = reader.getAttrAsInt("areaNumber", areaNumber);
			// true keeps the alpha from the saved ARGB value. A missing attribute keeps the
			// current setting.
			minColor = new Color(reader.getAttrAsInt("minColor", minColor.getRGB()), true);
			maxColor = new Color(reader.getAttrAsInt("maxColor", maxColor.getRGB()), true);
		}
	}

	public boolean equals(Object obj) {
		// Min and max are left out, which matches what writeXML saves.
		return obj instanceof MapHotAreaColor && ((MapHotAreaColor) obj).areaNumber == areaNumber
				&& ComparatorUtils.equals(((MapHotAreaColor) obj).minColor, minColor)
				&& ComparatorUtils.equals(((MapHotAreaColor) obj).maxColor, maxColor);
	}

	public Object clone() throws CloneNotSupportedException {
		// A shallow copy is enough because the fields are primitives and immutable Colors.
		return super.clone();
	}
}
