/*
 * A meter style with an ordered list of user intervals on top of the base style. Formula
 * evaluation, formula moves, JSON output, XML and cloning each run the base step first and then
 * handle every interval in turn.
 */
package com.fr.chart.chartglyph;

import com.fr.base.MOD_COLUMN_ROW;
import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义仪表盘风格: 范围加上用户的各个区间
 */
public class MeterCustomStyle extends MeterStyle {

	private static final long serialVersionUID = 6120348775293024411L;
	public static final String XML_TAG = "MeterCustomStyle";

	private List intervals = new ArrayList();

	public void addInterval(MeterInterval interval) {
		intervals.add(interval);
	}

	public MeterInterval getInterval(int index) {
		return (MeterInterval) intervals.get(index);
	}

	public int getIntervalCount() {
		return intervals.size();
	}

	public void dealFormula(Calculator calculator) {
		// Base formulas are evaluated first, then each interval's formulas.
		super.dealFormula(calculator);
		for (int i = 0; i < getIntervalCount(); i++) {
			getInterval(i).dealFormula(calculator);
		}
	}

	public void modFormulaString(MOD_COLUMN_ROW cr) {
		super.modFormulaString(cr);
		for (int i = 0; i < getIntervalCount(); i++) {
			getInterval(i).modFormulaString(cr);
		}
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONArray array = new JSONArray();
		for (int i = 0; i < getIntervalCount(); i++) {
			array.put(getInterval(i).toJSONObject());
		}
		// Intervals go under "intervals" in list order.
		return super.toJSONObject().put("intervals", array);
	}

	protected String getXMLTag() {
		return XML_TAG;
	}

	protected void writeContent(XMLPrintWriter writer) {
		// Each interval writes its own element in list order, so reading the XML back restores the
		// same order.
		for (int i = 0; i < getIntervalCount(); i++) {
			getInterval(i).writeXML(writer);
		}
	}

	public void readXML(XMLableReader reader) {
		// The base reads every node. This step adds an interval for each MeterInterval child,
		// appended in document order.
		super.readXML(reader);
		if (reader.isChildNode() && MeterInterval.XML_TAG.equals(reader.getTagName())) {
			addInterval((MeterInterval) reader.readXMLObject(new MeterInterval()));
		}
	}

	public Object clone() throws CloneNotSupportedException {
		MeterCustomStyle cloned = (MeterCustomStyle) super.clone();
		// A fresh list of cloned intervals, so editing intervals in the copy leaves the original
		// alone.
		cloned.intervals = new ArrayList();
		for (int i = 0; i < getIntervalCount(); i++) {
			cloned.addInterval((MeterInterval) getInterval(i).clone());
		}
		return cloned;
	}

	public boolean equals(Object object) {
		return super.equals(object) && ComparatorUtils.equals(((MeterCustomStyle) object).intervals, intervals);
	}
}
