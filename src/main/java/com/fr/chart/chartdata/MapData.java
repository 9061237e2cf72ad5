/*
 * Map chart data kept per layer as tables from names to values, readable as a whole table or one
 * name at a time.
 */
package com.fr.chart.chartdata;

import java.util.HashMap;

/**
 * 地图数据: 每个图层一张 名字 -> 值 的表
 */
public interface MapData extends ChartData {

	public int getLayerSize();

	public HashMap getDataWithLayerIndex(int index);

	public Object getLayerValue(int layerIndex, Object name);
}
