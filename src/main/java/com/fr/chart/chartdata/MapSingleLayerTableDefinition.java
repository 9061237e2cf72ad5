/*
 * Builds a one-layer MapChartData from a data model, using a single SeriesDefinition whose series
 * name and value pick the name column and the value column. Each row maps its name cell to its
 * value cell in layer 0, and the definition is stored in XML as a SeriesDefinition child of the
 * class tag.
 */
package com.fr.chart.chartdata;

import com.fr.data.core.DataUtils;
import com.fr.general.FRLogger;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.HashMap;

public class MapSingleLayerTableDefinition extends TableDataDefinition{
	
	public static final String XML_TAG = "MapSingleLayerTableDefinition";
	
	private static final long serialVersionUID = -8537307090949351871L;

	
	private SeriesDefinition singleDefinition;
	
	@Override
    public ChartData createChartData(DataModel dm) {
		 MapChartData reportChartData = new MapChartData();
		 // With no definition set, the result has no layers, so getLayerValue(0, name) returns "".
		 if(singleDefinition != null) {
			 String nameColumnName = singleDefinition.getSeriesName().toString();
			 String valueColumnName = singleDefinition.getValue().toString();
			
			 int columnIndex = -1;
			
			 try {
				 columnIndex = DataUtils.getColumnIndexByName(dm, nameColumnName);
				 int valueColumnIndex = DataUtils.getColumnIndexByName(dm, valueColumnName);
				 
				 // Only the name column is required: without it no layer is added, while a missing
				 // value column still adds layer 0 with every name mapped to "".
				 if(columnIndex != -1) {
					 HashMap dataMap = new HashMap();
					 
					 int rowCount = dm.getRowCount();
					 // A name repeated in several rows keeps its last row's value, since each put
					 // replaces the earlier entry.
					 for(int i = 0; i < rowCount; i++) {
						 Object nameObj = dm.getValueAt(i, columnIndex);
						 if(valueColumnIndex != -1) {
							 dataMap.put(nameObj, dm.getValueAt(i, valueColumnIndex));
						 } else {
							 dataMap.put(nameObj, "");
						 }
					 }
					 
					 reportChartData.addDataWithLayerIndex(0, dataMap);
				 }
			 } catch (TableDataException e) {
				 // A table error is logged and returns the data without a layer instead of passing
				 // the exception on.
				 FRLogger.getLogger().error("Some error In Map Data");
				 return reportChartData;
			 }
		 }
				
		return reportChartData;
	}
	
	public void setSingleDefinition(SeriesDefinition definition) {
		this.singleDefinition = definition;
	}
	
	 public SeriesDefinition getSingleDefinition() {
		
		return singleDefinition;	
	}

	 @Override
     public void writeXML(XMLPrintWriter writer) {
		 	writer.startTAG(XML_TAG);

			super.writeXML(writer);
			
			if(singleDefinition != null) {			
				singleDefinition.writeXML(writer);
			}

			writer.end();
	 }

	 @Override
     public void readXML(XMLableReader reader) {
		super.readXML(reader);
		 	
		String tagName = null;	    	
    	if(reader.isChildNode()) {
			tagName = reader.getTagName();
			
			// The child is read only when its tag is exactly SeriesDefinition, and it replaces any
			// definition set before.
			if("SeriesDefinition".equals(tagName)) {
				reader.readXMLObject(new XMLReadable(){

					public void readXML(XMLableReader reader) {
							SeriesDefinition definition = new SeriesDefinition();
							definition = (SeriesDefinition)reader.readXMLObject(definition);
							setSingleDefinition(definition);		
					}
				});
			}
		}
		
	}

}
