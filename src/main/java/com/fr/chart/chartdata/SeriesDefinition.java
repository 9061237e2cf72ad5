/*
 * Holds a series name and a value, each either a plain object or a Formula, saved as attributes of
 * one SeriesDefinition tag.
 */
package com.fr.chart.chartdata;

import com.fr.base.Formula;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * 系列定义: 系列名和值, 各是列名或公式
 */
public class SeriesDefinition implements XMLReadable, Serializable {

	public static final String XML_TAG = "SeriesDefinition";

	private static final long serialVersionUID = 2380587413543236436L;

	private Object seriesName;
	private Object value;

	public SeriesDefinition() {
	}

	public SeriesDefinition(Object seriesName, Object value) {
		this.seriesName = seriesName;
		this.value = value;
	}

	public Object getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(Object seriesName) {
		this.seriesName = seriesName;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void writeXML(XMLPrintWriter writer) {
		writer.startTAG(XML_TAG);
		writeObject(writer, "seriesName", seriesName);
		writeObject(writer, "value", value);
		writer.end();
	}

	/**
	 * 公式存在 name + "Formula" 属性里, 读回仍是公式
	 */
	private static void writeObject(XMLPrintWriter writer, String name, Object obj) {
		// A Formula is stored under name + "Formula", for example "valueFormula", so readObject
		// can tell it apart. Any other object is saved through toString.
		writer.attr(obj instanceof Formula ? name + "Formula" : name, obj == null ? null : obj.toString());
	}

	private static Object readObject(XMLableReader reader, String name) {
		String formula = reader.getAttrAsString(name + "Formula", null);
		// The Formula attribute wins when both exist. Non-formula values come back as Strings,
		// whatever type they were written with.
		return formula != null ? new Formula(formula) : reader.getAttrAsString(name, null);
	}

	public void readXML(XMLableReader reader) {
		// Only the root tag's attributes are read; child nodes are ignored.
		if (!reader.isChildNode()) {
			seriesName = readObject(reader, "seriesName");
			value = readObject(reader, "value");
		}
	}
}
