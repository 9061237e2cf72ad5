/*
 * Turns a data model into a multi-layer MapChartData. Each SeriesDefinition in nameValueList names
 * a name column and a value column, and every row adds a name-to-value entry to that layer's map.
 * Layer indices follow list positions, so a skipped definition leaves a gap rather than shifting
 * later layers. XML storage matches the report variant, nesting the definitions under
 * MoreTableNameValue.
 */
package com.fr.chart.chartdata;

import com.fr.data.core.DataUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRLogger;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 多图层数据集结果定义
 *
 */
public class MapMoreLayerTableDefinition extends TableDataDefinition {

	public static final String XML_TAG = "MapMoreLayerTableDefinition";
	
	private static final long serialVersionUID = 3389355131090619354L;
	
	private List nameValueList = new ArrayList();

	@Override
    public ChartData createChartData(DataModel dm) {
		MapChartData reportChartData = new MapChartData();
		int columnIndex = -1;
		reportChartData.clearAllMap();
		for(int i = 0; i < nameValueList.size(); i++) {
			SeriesDefinition s = (SeriesDefinition)nameValueList.get(i);

			try {
				columnIndex = DataUtils.getColumnIndexByName(dm, s.getSeriesName().toString());
				int valueColumnIndex = DataUtils.getColumnIndexByName(dm, s.getValue().toString());
				
				// If either column is missing, this definition adds no layer; layer i is simply
				// absent and getLayerValue on it returns "".
				if(columnIndex == -1 || valueColumnIndex == -1) {
					continue;
				}
				
				HashMap dataMap = new HashMap();
				// Rows are put in order, so a name that repeats keeps its last row's value; rows
				// (A,1),(B,2),(A,3) give A=3, B=2.
				for(int m = 0; m < dm.getRowCount(); m++) {
					dataMap.put(dm.getValueAt(m, columnIndex), dm.getValueAt(m, valueColumnIndex));
				}
				
				reportChartData.addDataWithLayerIndex(i, dataMap);
			
			} catch (TableDataException e) {
				// A table error is only logged; the loop goes on with the next definition, and the
				// layers built so far are returned.
				FRLogger.getLogger().error("Some error In Map Data");
			}
		}
		
		return reportChartData;
	}
	
	public void clearNameValues() {
		nameValueList.clear();
	}
	
	 public SeriesDefinition[] getNameValues() {
		
		return (SeriesDefinition[])nameValueList.toArray(new SeriesDefinition[nameValueList.size()]);	
	}
	 
    public void addNameValue(SeriesDefinition valueDefinition) {
		nameValueList.add(valueDefinition);
	}
    
    public int size(){
    	return nameValueList.size();
    } 
    
    @Override
    public void writeXML(XMLPrintWriter writer) {

		writer.startTAG(XML_TAG);

		super.writeXML(writer);
		
		if(nameValueList != null && nameValueList.size() > 0) {
			writer.startTAG("MoreTableNameValue");
			
			for(int i = 0; i < nameValueList.size(); i++) {		
				((SeriesDefinition)nameValueList.get(i)).writeXML(writer);
			}
			writer.end();
		}

		writer.end();
	}

    @Override
    public void readXML(XMLableReader reader) {
		super.readXML(reader);
		
		if(reader.isChildNode()) {
			String tagName = reader.getTagName();
			if(ComparatorUtils.equals("MoreTableNameValue", tagName)) {
				reader.readXMLObject(new XMLReadable() {
					public void readXML(XMLableReader reader) {
						if(ComparatorUtils.equals("SeriesDefinition", reader.getTagName())) {
							SeriesDefinition definition = new SeriesDefinition();
							definition = (SeriesDefinition)reader.readXMLObject(definition);
							MapMoreLayerTableDefinition.this.addNameValue(definition);
						}
					}
				});
			}
		}
	}
    
}
