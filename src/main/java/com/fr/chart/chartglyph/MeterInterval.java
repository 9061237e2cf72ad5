/*
 * One band of a meter dial: a label, begin and end values held as Formula, and a background
 * colour. dealFormula evaluates both formulas against a Calculator before drawing, and
 * modFormulaString shifts their cell references. toJSONObject reduces them to numbers with
 * ChartBaseUtils.formula2Number. writeXML and readXML carry the label, colour and values, with the
 * colour as an ARGB int under the attribute name "backgroudColor", spelled the same on both sides.
 */
package com.fr.chart.chartglyph;

import com.fr.base.Formula;
import com.fr.base.MOD_COLUMN_ROW;
import com.fr.base.Utils;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.general.ComparatorUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.StableUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.io.Serializable;

/**
 * 仪表表盘各个区间名称，起始终止值（刻度）以及背景颜色
 */
public class MeterInterval implements Serializable, XMLable{
	public static final String XML_TAG = "MeterInterval";
	
	private static final long serialVersionUID = 1530982090622488257L;
	
	//默认背景颜色为黑色
	private Color   backgroundColor = Color.BLACK;     
	/**
	 * Never null through the constructor, which throws on null, or through the setter, which turns
	 * null into "".
	 */
	private String  intervalPartName;                           // 名称
	private Formula beginValue;                                 // 起始刻度
	private Formula endValue;                                   // 终止刻度
	

	/**
	 * 构造器
	 */
	public MeterInterval() {
		// A new band runs from 0.0 to 5.0 and starts black.
		this("",new Formula("0.0"),new Formula("5.0"));
	}
	
	/**
	 * 构造器
	 * @param label 名称
	 * @param begin 起始值
	 * @param end 终止值
	 */
	public MeterInterval(String label, Formula begin, Formula end) {

		if(label == null) {
			throw new IllegalArgumentException("Null 'label' argument.");
		}
		
		this.intervalPartName = label;
		this.beginValue = begin;
		this.endValue = end;
	}
	
	/**
	 * 名称
	 * @return 名称
	 */
	public String getIntervalPartName() {
		return this.intervalPartName;
	}
	
	/**
	 * 设置名称
	 * @param intervalPartName 名称
	 */
	public void setIntervalPartName(String intervalPartName) {
		if (intervalPartName == null) {
			this.intervalPartName = "";
		} else {
			this.intervalPartName = intervalPartName;
		}
	}
	
	/**
	 * 获取起始值
	 * @return 起始值
	 */
	public Formula getBeginValue() {
		return this.beginValue;
	}
	
	/**
	 * 设置起始值
	 * @param beginValue 起始值
	 */
	public void setBeginValue(Formula beginValue) {
		this.beginValue = beginValue;
	}
	
	/**
	 * 获得终止值
	 * @return 终止值
	 */
	public Formula getEndValue() {
		return this.endValue;
	}
	
	/**
	 * 设置终止值
	 * @param endValue 终止值
	 */
	public void setEndValue(Formula endValue) {
		this.endValue = endValue;
	}
	
	/**
	 * 设置颜色
	 * @param backgroundColor 颜色
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	/**
	 * 获得背景颜色
	 * @return 背景颜色
	 */
	public Color getBackgroundColor() {
		return this.backgroundColor;
	}
	
	/**
	 * 画之前计算起始值和终止值公式
	 * @param calculator 算子
	 */
	public void dealFormula(Calculator calculator) {

		if (beginValue != null) {
			Utils.dealFormulaValue(beginValue, calculator);
		}
		
		if (endValue != null) {
			Utils.dealFormulaValue(endValue, calculator);
		}
	}
	
	/**
	 * 拖动相应公式列行
	 * @param reportIndex 要拖动的列行意味
	 */
	public void modFormulaString(MOD_COLUMN_ROW reportIndex) {
		if (beginValue != null){
			beginValue.modColumnRow(reportIndex);
		}
		
		if (endValue != null){
			endValue.modColumnRow(reportIndex);
		}
	}
	
	/**
	 * 写XML
	 * @param writer 流
	 */
	public void writeXML(XMLPrintWriter writer) {
		writer.startTAG(XML_TAG)
				.attr("label", this.getIntervalPartName());
		// A null colour is omitted, as in toJSONObject.
		if(this.backgroundColor != null) {
			// getRGB includes alpha, and readXML rebuilds the colour with alpha enabled, so
			// transparency survives. Example: red with alpha 128 is written as -2130771968.
			writer.attr("backgroudColor", this.getBackgroundColor().getRGB());
		}
                                                                            
		// A null formula is omitted here; readXML then substitutes "0", so it reads back as the
		// formula "0" rather than null.
		if(this.beginValue != null) {
			writer.attr("beginValue", this.getBeginValue().toString());
		}
		
		if(this.endValue != null) {
			writer.attr("endValue", this.getEndValue().toString());
		}
		
		writer.end();
	}
	
	/**
	 * 读XML
	 * @param reader 流
	 */
	public void readXML(XMLableReader reader) {
		
		// Ignores any other tag. A missing label or colour keeps the current one, black on a new
		// instance, but both values are always replaced.
		if (XML_TAG.equals(reader.getTagName())) {
			
			String attr = null;
			
			if ((attr = reader.getAttrAsString("label", null)) != null) {
				this.setIntervalPartName(attr);
			}
			
			this.setBeginValue(new Formula(reader.getAttrAsString("beginValue", "0"))); 
			this.setEndValue(new Formula(reader.getAttrAsString("endValue", "0"))); 
			
			if ((attr = reader.getAttrAsString("backgroudColor", null)) != null) {
				int num = Integer.parseInt(attr);
				this.setBackgroundColor(new Color(num, true));
			}
		}
	}
	
	/**
	 * 克隆
	 *
	 * @return 返回自己的克隆
	 * @throws CloneNotSupportedException 克隆中出现异常就抛出
	 */
	public Object clone() throws CloneNotSupportedException {
		MeterInterval cloned = (MeterInterval) super.clone();
		
		if (this.beginValue != null) {
			// Formulas are cloned so the copy can be evaluated or shifted on its own; the Color is
			// shared, since Color is immutable.
			cloned.beginValue = (Formula) this.beginValue.clone();
		}
		
		if (this.endValue != null) {
			cloned.endValue = (Formula) this.endValue.clone();
		}
		
		return cloned;
	}
	
	/**
	 * 判断过个 Meter区间是否相等
	 * @param object Meter区间
	 * @return Meter区间是相等
	 */
	public boolean equals(Object object){		
		// All four fields take part, compared with ComparatorUtils.equals, so two null fields
		// count as equal.
		return object instanceof MeterInterval
			&& ComparatorUtils.equals(((MeterInterval)object).intervalPartName,this.intervalPartName)	
			&& ComparatorUtils.equals(((MeterInterval)object).backgroundColor, this.backgroundColor)
			&& ComparatorUtils.equals(((MeterInterval)object).getBeginValue(),this.getBeginValue())
			&& ComparatorUtils.equals(((MeterInterval)object).getEndValue(),this.getEndValue());
	}
	
	//转换为JSON对象
	public JSONObject toJSONObject() throws JSONException{
		
		JSONObject jo = new JSONObject();
		
		Number num = ChartBaseUtils.formula2Number(this.beginValue);
		jo.put("beginValue", num);
		num = ChartBaseUtils.formula2Number(this.endValue);
		jo.put("endValue", num);
		
		// The colour is sent as a CSS colour string and left out when null; both values are always
		// present, as whatever formula2Number returns.
		if(this.backgroundColor != null){
			
			jo.put("backgroundColor", StableUtils.javaColorToCSSColor(this.backgroundColor));
		}

		return jo;
	}
}
