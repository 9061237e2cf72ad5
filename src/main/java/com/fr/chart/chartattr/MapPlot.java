/*
 * Draws map regions colored by value band: it turns layered MapChartData into a MapPlotGlyph,
 * reads and writes the map name and area colors as XML, and supplies shared sample data.
 * addSeries2PlotGlyph first stores the layer count and scans every layer value for a range that
 * always includes zero. It then has hotAreaColor rebuild its bands from that range and creates one
 * series per band plus one extra series for empty values. The recursive add4NextSeries walk fills
 * the points, and per-name percentages are computed last. add4NextSeries reads mapLayerSize, which
 * that scan sets, so the scan must run first.
 */
package com.fr.chart.chartattr;

import com.fr.base.MapXMLHelper;
import com.fr.base.Utils;
import com.fr.base.background.ColorBackground;
import com.fr.chart.base.ChartConstants;
import com.fr.chart.chartdata.ChartData;
import com.fr.chart.chartdata.MapChartData;
import com.fr.chart.chartglyph.DataPoint;
import com.fr.chart.chartglyph.DataPoint4Map;
import com.fr.chart.chartglyph.DataSeries;
import com.fr.chart.chartglyph.LegendGlyph;
import com.fr.chart.chartglyph.LegendItem;
import com.fr.chart.chartglyph.LineMarkerIcon;
import com.fr.chart.chartglyph.MapAttr;
import com.fr.chart.chartglyph.MapHotAreaColor;
import com.fr.chart.chartglyph.MapPlotGlyph;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 地图
 * 
 */
public class MapPlot extends Plot {

	/**
	 * Used both as the element name in writeXML and as the data pane name.
	 */
	public static final String XML_TAG = "MapPlot";
	private static final long serialVersionUID = 8037342693603720271L;
	/** 地图名称 */
	private String mapName = Inter.getLocText("China");
	/** 地图联动层级大小 */
	private int mapLayerSize = 1;	
	/** 各区域按取值对应的颜色 */
	private MapHotAreaColor hotAreaColor = new MapHotAreaColor();
	/**
	 * Sample data that defaultChartData and createNullChartData both return, so every caller gets
	 * this one instance; the static block below fills its layer 0 once at class load.
	 */
	public final static MapChartData MAP_CHART_DATA = new MapChartData();
	static {
		// Static initializers run in text order, so MAP_CHART_DATA already exists here; the sample
		// values are strings and are turned into numbers through Utils.objectToNumber when series
		// are added.
		MAP_CHART_DATA.addDataWithLayerIndex(0, getFirst());
	}
	
	/**
	 * 生成MapPlotGlyph
	 * @param chartData 图表数据
	 * @return 生成的MapPlotGlyph
	 */
	@Override
	public PlotGlyph createPlotGlyph(ChartData chartData) {
		MapPlotGlyph mapPlotGlyph = new MapPlotGlyph();
		// The base setup from Plot runs first, and the map name and area colors are set on the
		// glyph afterwards.
		install4PlotGlyph(mapPlotGlyph, chartData);
		mapPlotGlyph.setMapName(mapName);
		mapPlotGlyph.setAreaColors(hotAreaColor);
		return mapPlotGlyph;
	}

	/**
	 * 增加MapPlotGlyph系列
	 */
	@Override
    protected void addSeries2PlotGlyph(PlotGlyph glyph, ChartData data) {	
		// The cast requires MapChartData; any other ChartData type throws ClassCastException here.
		MapChartData mapChartData = (MapChartData)data;
		
		// Kept in the field because add4NextSeries reads it to decide whether points link to a
		// deeper layer and whether to recurse.
		this.mapLayerSize = mapChartData.getLayerSize();
		// 获取所有项的最大值最小值 
		double min = 0;
		double max = 0;
		double dValue = 0;
		// min and max start at 0, so the range always spans zero: layer values 300 and 1000 give
		// min 0 and max 1000, while -5 and 10 give -5 and 10.
		for(int i = 0; i < mapLayerSize; i++) {
			Map categoryMap = mapChartData.getDataWithLayerIndex(i);
			Iterator categorys = categoryMap.keySet().iterator();
			
			while(categorys.hasNext()) {
				Object categoryName = categorys.next();
				dValue = Utils.objectToNumber(mapChartData.getLayerValue(i, categoryName), false).doubleValue();
				min = Math.min(min, dValue);
				max = Math.max(max, dValue);
			}
		}
		// 重新生成图例
		hotAreaColor.refreshMinMax(min, max);
		// The bands are rebuilt from the new range before getAreaNumber is read, so the series
		// count matches the current bands.
		hotAreaColor.initColor();
		
		int seriesSize = hotAreaColor.getAreaNumber();	
		// 预留nullSeries for reallySeries4addPointByMapArea
		int nullSeries = 1;
		
		// Band series take indices 0 to seriesSize-1 and the extra series takes index seriesSize;
		// add4NextSeries puts null points into the glyph's last series, which lands on this extra
		// one only if the glyph held no series before this call.
		for(int i = 0; i < seriesSize + nullSeries; i++) { //多加1个series，给空值的数据点定义颜色
			DataSeries dataSeries = new DataSeries(i);
			glyph.addSeries(dataSeries);
		}
		
		// The walk starts at layer 0, with the plot's own map name as both the source name and the
		// series name.
		add4NextSeries(mapName, mapName, 0, glyph, mapChartData, hotAreaColor);
		//添加百分比
		createDataPointLabel(glyph);
	
    }
	
	/**
	 * Percent values are assigned to every non-null point before createDataLabel4EverySeries
	 * builds the labels.
	 */
	@Override
	protected void createDataPointLabel(PlotGlyph plotGlyph) {
		initTotalValue(plotGlyph);
		createDataLabel4EverySeries(plotGlyph);
	}
	
	/**
	 * 初始化每个系的合计值
	 * @param plotGlyph plotGlyph 指定plotGlyph
	 */
	private void initTotalValue(PlotGlyph plotGlyph) {
		//Map<String, Double> sumMap 为每个系的合计值map。
		HashMap<String, Double> sumMap = new HashMap<String, Double>();
		//首先遍历所有的系.为每个系的合计值map赋值.
		int ssc = plotGlyph.getSeriesSize();
		// Sums are keyed by the point's series name, not by the color-band series it sits in;
		// add4NextSeries gives every point of one map that map's name, so all bands of one map
		// share a total. Null points are skipped and never create an entry.
		for (int i = 0; i < ssc; i++) {
			DataSeries ds = plotGlyph.getSeries(i);
			int dpc = ds.getDataPointCount();
			for (int j = 0; j < dpc; j++) {
				DataPoint dp = ds.getDataPoint(j);
				//null 值 不计算百分比
				if(dp.isValueIsNull()){
					continue;
				}
				String seriesName = dp.getSeriesName();
				// Removing and then putting amounts to overwriting the entry with the running sum;
				// points 300 then 200 under one name give 300, then 500.
				if (sumMap.containsKey(seriesName)) {// 如果有，则在之前的基础上累加
					double previousValue = Utils.objectToNumber(sumMap.get(seriesName),false).doubleValue();
					sumMap.remove(seriesName);
					sumMap.put(seriesName, new Double(previousValue + dp.getValue()));
				} else {
					sumMap.put(seriesName, new Double(dp.getValue()));
				}
			}
		}
		//初始化每个dp的百分比信息.	
		dealDataPointPercent(plotGlyph, sumMap);
	}
	
	/**
	 * 为每个dp设置百分比信息
	 * @param plotGlyph
	 * @param sumMap
	 */
	private void dealDataPointPercent(PlotGlyph plotGlyph,HashMap sumMap){
		int ssc = plotGlyph.getSeriesSize();
		for (int i = 0; i < ssc; i++) {
			DataSeries ds = plotGlyph.getSeries(i);
			int dpc = ds.getDataPointCount();
			for (int j = 0; j < dpc; j++) {
				DataPoint dp = ds.getDataPoint(j);
				//null 值 不计算百分比
				if(dp.isValueIsNull()){
					continue;
				}
				// Every non-null point's name has an entry, because sumMap was built under the
				// same null rule; a point of 300 under a total of 500 gets 0.6.
				double sumValue = Utils.objectToNumber(sumMap.get(dp.getSeriesName()),false).doubleValue();
				// A zero total, from all-zero values or from positives and negatives that cancel,
				// sets the share to 0 instead of dividing by zero.
				if (sumValue != 0.0d) {
					dp.setPercentValue(dp.getValue() / sumValue);
				}else{
					dp.setPercentValue(0d);
				}
			}
		}
	}
	

	/**
	 * 生成地图的图例
	 * @param plotGlyph 填充图例
	 * @return 需要的图例
	 */
	public LegendGlyph createLegendGlyph(PlotGlyph plotGlyph) {
		// Without a legend an empty LegendGlyph is returned. Otherwise initColor is called again
		// for the color array, and one item is made per band color with its band label from
		// getLabelWithInt; the extra null series gets no legend item.
		if(this.getLegend() == null)
			return new LegendGlyph();
		else{
			Color[] colors = this.hotAreaColor.initColor();
			LegendItem[] lis = new LegendItem[colors.length];
			for (int i = 0; i < colors.length; i++) {
				lis[i] = new LegendItem("");
				LineMarkerIcon lmi = new LineMarkerIcon();
				ColorBackground cb = ColorBackground.getInstance(colors[i]);
				lmi.setBackground(cb);	
				lis[i].setLineMarkerIcon(lmi);
				lis[i].setLabel(hotAreaColor.getLabelWithInt(i));
			}
            return this.getLegend().createLegendGlyph(lis);
        }
	}
	
	/**
	 * 添加DataPoint
	 * @param nameFrom
	 * @param seriesName
	 * @param layerIndex
	 * @param plotGlyph
	 * @param mapChartData
	 */
	private void add4NextSeries(String nameFrom, String seriesName, 
			int layerIndex, PlotGlyph plotGlyph, MapChartData mapChartData, MapHotAreaColor hotAreaColor) {
		// MapXMLHelper 根据序列名，初始化对应的mapAttr
		MapAttr mapAttr = MapXMLHelper.getInstance().getMapAttr(seriesName);
		// Recursion stops here when the named map has no attributes.
		if(mapAttr == null)
			return;
		
		// Layer links and category values are looked up in the attributes of the plot's own map
		// name, while the shapes iterated come from the map named by seriesName.
		MapAttr mapAttrcurrent = MapXMLHelper.getInstance().getMapAttr(this.mapName);
		// 根据地图属性，对地图进行赋值
		
		Iterator shapeNames = mapAttr.shapeValuesIterator();
		while(shapeNames.hasNext()) {
		
			String shapeName = (String) shapeNames.next();
			DataPoint4Map dataPoint4Map = new DataPoint4Map();
			// 地图系列基本属性赋值
			dataPoint4Map.setNameFrom(nameFrom);
			dataPoint4Map.setLayerIndex(layerIndex);
			String layerTo = mapAttrcurrent.getLayerTo(shapeName);
			//地图layerTo存在，且地图分层数大于1，则有nextTo
			dataPoint4Map.setHasNextTo(this.mapLayerSize > 1 && StringUtils.isNotBlank(layerTo));
			dataPoint4Map.setNameLayerTo(layerTo);
			dataPoint4Map.setSeriesName(seriesName);
		
			//key为shapeValue
			String category = mapAttrcurrent.getNameToValue(shapeName).toString();
			// The category is the value mapped to the shape name, and it is the key used to look
			// up this point's data in the layer.
			dataPoint4Map.setCategoryName(category);
			dataPoint4Map.setCategoryOriginalName(shapeName);
			// The null branch below handles a category with no number: the point gets value 0, the
			// null flag and the glyph's last series. Otherwise getColorsIndex picks the band for
			// the value.
			int seriesIndex = 0;
			//查看CategoryMap里有没有值
			Number n = Utils.objectToNumber(mapChartData.getLayerValue(layerIndex, category), true);
			//没值就为null
			if(n == null){
				//为空的属性赋为null
				dataPoint4Map.setValue(0);
				dataPoint4Map.setValueIsNull(true);
				//没有指定series就赋最后一个
				seriesIndex = plotGlyph.getSeriesSize() - 1;
							
			} else {
				dataPoint4Map.setValue(n.doubleValue());
				//有值，则设置dp所属的series的index
				seriesIndex = hotAreaColor.getColorsIndex(n.doubleValue());

			}
			dataPoint4Map.setSeriesIndex(seriesIndex);
			// Each point goes into exactly one series, the one matching its seriesIndex.
			plotGlyph.getSeries(seriesIndex).addDataPoint(dataPoint4Map);
			// Recurses into the map named layerTo, one layer deeper and with this series name as
			// the source, only when layerTo differs from the current map and more than one layer
			// exists; with mapLayerSize 1 the walk covers layer 0 only.
			if (!layerTo.equals(seriesName) && mapLayerSize > 1)
			add4NextSeries(seriesName, layerTo, layerIndex + 1, plotGlyph, mapChartData,hotAreaColor);
		}
	}
 
	 /**
     * 地图的区域颜色指定
     * @param hotAreaColor 指定的区域颜色，MapHotAreaColor类型
     */
    public void setMapAreaColor(MapHotAreaColor hotAreaColor) {
    	this.hotAreaColor = hotAreaColor;
	}

    /**
     * 返回地图的区域颜色
     * @return 分区域的颜色，MapHotAreaColor类型
     */
    public MapHotAreaColor getMapAreaColor() {
    	return this.hotAreaColor;
    }
	
	/**
	 * Returns the name of the plot when representing itself in the chart data pane.
	 */
	@Override
	public String getPlotDataPaneName() {
		// The data pane name is the same string as the XML tag.
		return XML_TAG;
	}

	/**
	 * 设置地图名称
	 * @param name 地图名称
	 */
	public void setMapName(String name) {
		this.mapName = name;
	}

	/**
	 * 返回地图名称
	 * @return 	地图名称
	 */
	public String getMapName() {
		return this.mapName;
	}
	
    /**
     * 部分图表是否有x, y轴
     * @return 有轴true, 无轴false 默认有轴
     */
    public boolean isHaveAxis(){
    	return false;
    }

	/**
     * 判断指定的Plot和本Plot类型是否匹配(同类), 同类就返回true,否则false
     * @return 同类为true,否则为false
     */
    public boolean matchPlotType(Plot plot) {
    	// Uses instanceof, so subclasses of MapPlot also match.
    	return plot instanceof MapPlot;
    }

    public ChartData defaultChartData(){
    	// Returns the shared static instance, not a copy, so changes made through it are seen by
    	// every MapPlot.
    	return MAP_CHART_DATA;
    }
    
    public ChartData createNullChartData(){
    	// Returns the same shared sample data as defaultChartData.
    	return MAP_CHART_DATA;
    }
  
    private static final HashMap getFirst() {
    	// Values are strings keyed by localized region names; if two keys localize to the same
    	// text, the later put wins.
    	HashMap map = new HashMap();
    	map.put(Inter.getLocText("China"), "1000");
    	map.put(Inter.getLocText("Xinjiang"), "300");
    	map.put(Inter.getLocText("Guangdong"), "200");
    	map.put(Inter.getLocText("FuzhouCity"), "100");
    	map.put(Inter.getLocText("BeijingInCity"), "500");
    	map.put(Inter.getLocText("TianjinInCity"), "600");
    	map.put(Inter.getLocText("HohhotCity"), "700");
    	map.put(Inter.getLocText("ShenyangCity"), "800");
    	map.put(Inter.getLocText("ChangChunCity"), "900");
    	map.put(Inter.getLocText("HarbinCity"), "1000");
    	map.put(Inter.getLocText("HangzhouCity"), "1100");
    	map.put(Inter.getLocText("HefeiCity"), "1200");
    	map.put(Inter.getLocText("NanchangCity"), "1300");
    	map.put(Inter.getLocText("JinanCity"), "1400");
    	map.put(Inter.getLocText("WuhanCity"), "1500");
    	map.put(Inter.getLocText("ChangshaCity"), "1600");
    	map.put(Inter.getLocText("GuangzhouCity"), "500");
    	map.put(Inter.getLocText("NanningCity"), "600");
    	map.put(Inter.getLocText("HaikouCity"), "500");
    	map.put(Inter.getLocText("ChengduCity"), "100");
    	map.put(Inter.getLocText("GuiyangCity"), "200");
    	map.put(Inter.getLocText("KunmingCity"), "300");
    	map.put(Inter.getLocText("LasaCity"), "400");
    	map.put(Inter.getLocText("XianCity"), "500");
    	map.put(Inter.getLocText("YinchuanCity"), "100");
    	map.put(Inter.getLocText("UrumqiCity"), "500");
    	map.put(Inter.getLocText("ShijiazhuangCity"), "300");
    	map.put(Inter.getLocText("TaiyuanCity"), "300");
    	map.put(Inter.getLocText("ShanghaiInCity"), "100");
    	map.put(Inter.getLocText("ChongqingInCity"), "200");
    	map.put(Inter.getLocText("LanzhouCity"), "100");
    	map.put(Inter.getLocText("XiningCity"), "100");
    	map.put(Inter.getLocText("NanjingCity"), "300");
    	map.put(Inter.getLocText("ZhengzhouCity"), "100");
    	map.put(Inter.getLocText("TaipeiCity"), "200");
    	map.put(Inter.getLocText("Zhongxi"), "300");
    	map.put(Inter.getLocText("AomenBandao"), "500");
    	
    	return map;
    }
    
    public int[] getInteractivePaneArrayThatNotSurpport() {
    	// Builds a new array on each call, listing the interactive features this plot does not
    	// offer.
    	return new int[]{ChartConstants.INTERACTIVE_HIGHLIGHT, ChartConstants.INTERACTIVE_AXISTOOLTIP};
    }

    
	/**
	 * 读取地图
	 * 
	 * @param reader
	 *            xml读取流
	 */
	public void readXML(XMLableReader reader) {
		// Base attributes are read first; each call then handles one child element, chosen by its
		// tag name.
		super.readXML(reader);
		if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            // The newer tag takes mapName as stored.
            if(ComparatorUtils.equals("newattr201212", tagName)){
                if(reader.getAttrAsString("mapName", null) != null){
                    this.mapName = reader.getAttrAsString("mapName", null);
                }
            }else if(ComparatorUtils.equals("newattr201106", tagName)){
                if(reader.getAttrAsString("mapName", null) != null){
                    this.mapName = reader.getAttrAsString("mapName", null);
                    // Under the older tag the name is translated through MapXMLHelper's name
                    // table, and an unknown name falls back to the localized default map name.
                    HashMap names = MapXMLHelper.getInstance().getXMLMap();
                    if(names.containsKey(this.mapName)){
                        this.mapName = names.get(mapName).toString();
                    } else {
                        //设置为当前的默认中国地图， 防止mapName为不支持的中文
                        this.mapName = Inter.getLocText("China");
                    }
                }
            }else if (ComparatorUtils.equals(tagName,"MapHotAreaColor")) {
                reader.readXMLObject(new XMLReadable() {
                    @Override
                    public void readXML(XMLableReader reader) {
                        // Replaces hotAreaColor with a freshly read object.
                        hotAreaColor = (MapHotAreaColor) reader.readXMLObject(new MapHotAreaColor());
                    }
                });
			}
        }
	}

    /**
     * 写出xml
     *
     * @param writer 读写流控制器
     */
    public void writeXML(XMLPrintWriter writer) {
		writer.startTAG(XML_TAG);
		super.writeXML(writer);
        // Only the newer tag is written, so a plot read from the older tag is saved in the newer
        // form.
        writer.startTAG("newattr201212").attr("mapName", mapName).end();
		if(this.hotAreaColor != null){
			hotAreaColor.writeXML(writer);
		}
		writer.end();
	}
	
	 /**
     * 判断相等
     * @param o Object类型，待比较的对象
     * @return boolean 相等返回true，否则返回false
     */
	public boolean equals(Object o) {
		// Only base attributes and mapName decide equality; hotAreaColor takes no part in it.
		if (o instanceof MapPlot) {
			MapPlot mp = (MapPlot) o;
			return super.equals(o)
					&& ComparatorUtils.equals(mapName, mp.getMapName());
		}
		return false;
	}
	
    public Object clone()throws CloneNotSupportedException  {
    	MapPlot mapPlot = (MapPlot)super.clone();
    	if(this.hotAreaColor != null){
    		// The color bands are cloned so the copy and the original can be edited separately;
    		// mapLayerSize and mapName come from the shallow super.clone.
    		mapPlot.hotAreaColor = (MapHotAreaColor)this.hotAreaColor.clone();
    	}
    	return mapPlot;
    }

}
