/*
 * Holds map chart values as layers, each a HashMap from area name to value, kept in dataLayers
 * under the layer index turned into a string. Table definitions fill it through clearAllMap and
 * addDataWithLayerIndex, and getLayerValue reads one name from one layer; the discard, huge-data
 * and present steps do nothing here.
 */
package com.fr.chart.chartdata;

import com.fr.base.present.Present;
import com.fr.script.Calculator;

import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

/**
 * map图形式的图表数据
 *
 */
public class MapChartData extends TopChartData implements MapData{
	
	private HashMap dataLayers = new HashMap();

	public int getLayerSize() {
		return dataLayers.size();
	}

	public int getCategoryLabelCount() {
		return dataLayers.size();
	}

	public Object getCategoryOriginalLabel(int idx) {
		return "";
	}

	/**
	 * Keys are index + "", so layer 2 is stored under "2"; a missing layer yields a new empty map
	 * that is not stored, so writes to it are lost.
	 */
	public HashMap getDataWithLayerIndex(int index) {
		if(dataLayers.containsKey(index + "")) {
			return (HashMap)dataLayers.get(index + "");
		}	
		return new HashMap();
	}

	public Object getLayerValue(int layerIndex, Object name) {
		HashMap dataWithLayerIndex = getDataWithLayerIndex(layerIndex);
		if(dataWithLayerIndex.containsKey(name)) {
			return dataWithLayerIndex.get(name);
		}
		return "";
	}

	public void addDataWithLayerIndex(int layerIndex, HashMap values) {
		dataLayers.put(layerIndex + "", values);
	}

	public void clearAllMap() {
		dataLayers.clear();
	}

	protected void dealDiscard(int categoryLabelCount, int seriesLabelCount,
			boolean otherAsLabels, boolean otherAsLabelsSeries,
			boolean nullAsZeroCategory, boolean nullAsZeroSeries) {

	}

	protected void dealHugeData() {
		

	}

	protected void dealPresent(Present categoryPresent, Present seriesPresent,
			Calculator calculator) {
		

	}

	@Override
	public AbstractTableModel createTableModel4Demo() {
		return null;
	}

}
