/*
 * Defines a gauge plot that feeds a MeterPlotGlyph one series of points, one point per category of
 * MeterChartData. It carries a MeterStyle through glyph setup, XML, cloning, equality and formula
 * handling. Chart data reaches addSeriesByIndex after conversion by ChartXMLUtils.chartData4Meter,
 * and null values become zero-valued points flagged as null. The constructor and
 * clearConditionAttrAndRenewLegend both end with resetNullLegendAttr, so that reset runs after the
 * base work on either path.
 */
package com.fr.chart.chartattr;

import com.fr.base.MOD_COLUMN_ROW;
import com.fr.base.Utils;
import com.fr.chart.chartdata.ChartData;
import com.fr.chart.chartdata.MeterChartData;
import com.fr.chart.chartdata.NormalChartData;
import com.fr.chart.chartglyph.DataPoint;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.MeterCustomStyle;
import com.fr.chart.chartglyph.MeterPlotGlyph;
import com.fr.chart.chartglyph.MeterStyle;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * 仪表盘
 * 
 */
public class MeterPlot extends Plot {

	private static final long serialVersionUID = 1L;
	public static String XML_TAG = "MeterPlot";	
	public final static String[] meterType = {
		Inter.getLocText("Meter_Single"),
		Inter.getLocText("Meter_More")
	};
	// 默认样式
	protected MeterStyle meterStyle = new MeterStyle();
	/**
	 * Default data returned by defaultChartData: one category with value 100, shared by all
	 * instances.
	 */
	private static final MeterChartData meterData = new MeterChartData(new String[]{Inter.getLocText("ChartF-Meter")}, new String[]{"100"});
	/**
	 * NormalChartData with one category whose label is the localized text followed by 1, one
	 * series, and a single value row holding 75.
	 */
	public static final NormalChartData meterChartData =  new NormalChartData(
			new String[]{Inter.getLocText("StyleFormat-Category") + 1},
			new String[]{Inter.getLocText("ChartF-Meter")},
			new String[][] { { "75" } });


	public MeterPlot() {
		super();
		resetNullLegendAttr();
	}

	/**
	 * 设置仪表盘风格
	 * @param ms
	 *            仪表盘风格
	 */
	public void setMeterStyle(MeterStyle ms) {
		meterStyle = ms;
	}

	/**
	 * 获取仪表盘风格
	 * @return 仪表盘风格
	 */
	public MeterStyle getMeterStyle() {
		return meterStyle;
	}

	/**
	 * 生成MeterPlotGlyph
	 * @param data 图表数据
	 * @return 生成的MeterPlotGlyph
	 */
	public PlotGlyph createPlotGlyph(ChartData data) {
		MeterPlotGlyph meterPlotGlyph = new MeterPlotGlyph();
		// The argument's static type is MeterPlotGlyph, so the overload below runs and sets the
		// style after the base setup.
		install4PlotGlyph(meterPlotGlyph, data);
    	return meterPlotGlyph;
    }

	public void install4PlotGlyph(MeterPlotGlyph meterPlotGlyph, ChartData data) {	
		super.install4PlotGlyph(meterPlotGlyph, data);
		meterPlotGlyph.setMeterStyle(this.meterStyle);
	}

	protected void addSeries2PlotGlyph(PlotGlyph categoryPlotGlyph, ChartData chartData) {
		// Any ChartData is first converted to MeterChartData by ChartXMLUtils.
		MeterChartData data = ChartXMLUtils.chartData4Meter(chartData);
		addSeriesByIndex(categoryPlotGlyph, data );
	}

	
	protected void addSeriesByIndex(PlotGlyph categoryPlotGlyph, MeterChartData cgd) {
		int categoryCount = cgd.getCategoryLabelCount();
		// A single series at index 0, named "1", holds every point, and each point gets the same
		// series name.
		DataSeries dataSeries = createDataSeries(0);
		dataSeries.setSeriesName("1");
		categoryPlotGlyph.addSeries(dataSeries);
		for (int j = 0; j < categoryCount; j++) {
			DataPoint dataPoint = createDataPoint();
			dataPoint.setCategoryIndex(j);// 目录Index
			dataPoint.setSeriesIndex(0);// 系列Index

			double d = 0;
			Number n = cgd.getValue(j);
			// A missing value gives a point with value 0 and the null flag; values 60 and null
			// give points 60 and 0, the second one flagged.
			if(n != null){
				d = n.doubleValue();
			}else{
				dataPoint.setValueIsNull(true);
			}
			dataPoint.setValue(d);//总值
			
			//目录名
			if (j < cgd.getCategoryLabelCount()) {
				dataPoint.setCategoryName(Utils.objectToString(cgd.getCategoryPresentLabel(j)));
				dataPoint.setCategoryOriginalName(Utils.objectToString(cgd.getCategoryOriginalLabel(j)));
			}
			dataPoint.setSeriesName("1");
			dataPoint.setSeriesOriginalName("1");
			dataSeries.addDataPoint(dataPoint);
			
			
		}
		
		// Labels are created once, after all points exist.
		createDataPointLabel(categoryPlotGlyph);// 创建标签
	}

	/**
	 * 当图表的创建工具改变的时候
	 * 图表的clear condition必须执行，同时在将之前plot设置到当前plot后，要把plot中condition的Legend还原到之前Legend状态。
	 * 之后图表变化后，要通知图例当前plot改变，condition中的图例变化
	 * @param plot 之前定义好的图表类型
	 */
	public void clearConditionAttrAndRenewLegend(Plot plot) {
		super.clearConditionAttrAndRenewLegend(plot);
		// The super call clears the conditions first; the null legend reset is applied afterwards
		// so the base call does not undo it.
		resetNullLegendAttr();
	}
	
	@Override
	public String getPlotDataPaneName() {
		return XML_TAG;
	}
	
    /**
     * 写出xml
     * @param writer          读写流控制器
     */
    public void writeXML(XMLPrintWriter writer) {
    	writer.startTAG(XML_TAG);
    	super.writeXML(writer);
    	if(meterStyle != null){
    		meterStyle.writeXML(writer);
    	}
    	writer.end();
    }

	/**
	 * 读取Plot
	 * 
	 * @param reader
	 *            xml读取流
	 */
	public void readXML(XMLableReader reader) {
        super.readXML(reader);
        if(reader.isChildNode()){
            String tagName = reader.getTagName();
            // The tag picks which style class is built; both kinds are stored in meterStyle, so
            // the rest of the class handles a custom style as a MeterStyle.
            if ("MeterStyle".equals(tagName)) {
                meterStyle = (MeterStyle)reader.readXMLObject(new MeterStyle());
            }else if("MeterCustomStyle".equals(tagName)){
                meterStyle = (MeterStyle)reader.readXMLObject(new MeterCustomStyle());
            }
        }
	}

    /**
     * 判断指定的Plot和本Plot类型是否匹配(同类), 同类就返回true,否则false
     * @param plot plot
     */
    public boolean matchPlotType(Plot plot) {
        return plot instanceof MeterPlot;
    }

	/**
	 * 默认的数据列
	 * @return 数值列
	 */
	public ChartData defaultChartData() {
		// Returns the shared static instance, so every MeterPlot gets the same object.
		return meterData;
	}

    @Override
    public boolean equals(Object object) {
        if (object instanceof MeterPlot) {
            MeterPlot mp = (MeterPlot) object;
            // The style takes part in equality along with the base attributes.
            return super.equals(object)
                    && ComparatorUtils.equals(mp.getMeterStyle(), meterStyle);
        }
        return false;
    }

    /**
     * 复制对象实体.
     *
     * @return 复制的对象实体.
     *
     * @throws CloneNotSupportedException 
     */
    public Object clone() throws CloneNotSupportedException {
        MeterPlot obj = (MeterPlot)super.clone();
        // The style is cloned so the copy does not share it with the original.
        if(meterStyle != null)
            obj.setMeterStyle((MeterStyle)meterStyle.clone());
        return obj;
    }

	public void dealFormula(Calculator calculator) {
		// Formulas in the style are evaluated after those of the base plot.
		super.dealFormula(calculator);
		if(meterStyle != null){
			meterStyle.dealFormula(calculator);
		}
	}

	public void modFormulaString(MOD_COLUMN_ROW cr) {
		// Formula references in the style are rewritten after those of the base plot.
		super.modFormulaString(cr);
		if(meterStyle != null){
			meterStyle.modFormulaString(cr);
		}
	}

    /**
     * Surport series condition or not
     * @return true or false
     */
    public boolean isSurpportDataSeriesCondition(){
    	return false;
    }
    
    /**
     * Whether the tooltip can be set in the interactive pane.
     * @return false not surport
     */
	public boolean isSurpportTooltipInInteractivePane(){
		return false;
	}

	/**
	 * Meter chart has no axis.
	 * @return false has no axis
	 */
	public boolean isHaveAxis(){
		return false;
	}

	public ChartData createNullChartData() {
		// Returns a new object on each call, with one empty label and value 0, unlike the shared
		// instance from defaultChartData.
		return new MeterChartData(new String[]{""}, new String[]{"0"});
	}
}
