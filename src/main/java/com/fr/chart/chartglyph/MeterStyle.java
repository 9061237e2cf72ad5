/*
 * Holds the dial's start and end values as formulas, defaulting to 0 and 100, and carries them
 * through formula evaluation, column-row shifting, JSON, XML and cloning. writeXML writes the tag
 * from getXMLTag with the range as attributes and then calls writeContent, so a subclass can
 * change the tag and add children. readXML reads only the attributes on the style's own element.
 */
package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.base.MOD_COLUMN_ROW;
import com.fr.base.Utils;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仪表盘风格: 表盘的起始值和终止值(刻度范围)
 */
public class MeterStyle implements Serializable, XMLable {

	private static final long serialVersionUID = -2738412956320148513L;
	public static final String XML_TAG = "MeterStyle";

	private Formula startValue = new Formula("0");   // 起始刻度
	private Formula endValue = new Formula("100");   // 终止刻度

	public Formula getStartValue() {
		return startValue;
	}

	public void setStartValue(Formula startValue) {
		this.startValue = startValue;
	}

	public Formula getEndValue() {
		return endValue;
	}

	public void setEndValue(Formula endValue) {
		this.endValue = endValue;
	}

	/**
	 * 计算起始值和终止值公式
	 * @param calculator 算子
	 */
	public void dealFormula(Calculator calculator) {
		// Each non-null formula is handed to Utils.dealFormulaValue with the same calculator; a
		// null one is skipped.
		if (startValue != null) {
			Utils.dealFormulaValue(startValue, calculator);
		}
		if (endValue != null) {
			Utils.dealFormulaValue(endValue, calculator);
		}
	}

	/**
	 * 拖动相应公式列行
	 * @param cr 要拖动的列行
	 */
	public void modFormulaString(MOD_COLUMN_ROW cr) {
		// Shifts the references in each non-null formula by the given column-row change.
		if (startValue != null) {
			startValue.modColumnRow(cr);
		}
		if (endValue != null) {
			endValue.modColumnRow(cr);
		}
	}

	/**
	 * 范围(及区间)的JSON
	 */
	public JSONObject toJSONObject() throws JSONException {
		// Values go through formula2Number, so the JSON carries numbers rather than formula text.
		return new JSONObject().put("startValue", ChartBaseUtils.formula2Number(startValue))
				.put("endValue", ChartBaseUtils.formula2Number(endValue));
	}

	protected String getXMLTag() {
		return XML_TAG;
	}

	/**
	 * 写XML: 标签本身, 属性为范围; 子类在writeContent中写子元素
	 */
	public void writeXML(XMLPrintWriter writer) {
		writer.startTAG(getXMLTag());
		// Attributes are written before writeContent, since child elements must follow them.
		if (startValue != null) {
			writer.attr("startValue", startValue.toString());
		}
		if (endValue != null) {
			writer.attr("endValue", endValue.toString());
		}
		writeContent(writer);
		writer.end();
	}

	protected void writeContent(XMLPrintWriter writer) {
	}

	/**
	 * 读XML: 自己的元素(非子节点)上读范围, 缺少的属性保留默认值
	 */
	public void readXML(XMLableReader reader) {
		// Child nodes are left to subclasses; a missing attribute keeps the current value.
		if (!reader.isChildNode()) {
			String attr;
			if ((attr = reader.getAttrAsString("startValue", null)) != null) {
				startValue = new Formula(attr);
			}
			if ((attr = reader.getAttrAsString("endValue", null)) != null) {
				endValue = new Formula(attr);
			}
		}
	}

	public Object clone() throws CloneNotSupportedException {
		// The formulas are cloned as well, so edits to the copy leave this style unchanged.
		MeterStyle cloned = (MeterStyle) super.clone();
		if (startValue != null) {
			cloned.startValue = (Formula) startValue.clone();
		}
		if (endValue != null) {
			cloned.endValue = (Formula) endValue.clone();
		}
		return cloned;
	}

	public boolean equals(Object object) {
		// 同一个类才相等: 普通风格不等于自定义风格
		return object != null && object.getClass() == getClass()
				&& ComparatorUtils.equals(((MeterStyle) object).startValue, startValue)
				&& ComparatorUtils.equals(((MeterStyle) object).endValue, endValue);
	}
}
