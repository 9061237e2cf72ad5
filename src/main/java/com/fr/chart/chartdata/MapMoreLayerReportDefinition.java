/*
 * Keeps a report-based definition for a map with several layers, one SeriesDefinition per layer in
 * nameValueList, where a definition's list position is its layer index. writeXML nests every
 * definition under a MoreTableNameValue tag after the parent's content, and readXML reads that tag
 * back, appending each SeriesDefinition child in document order.
 */
package com.fr.chart.chartdata;

import com.fr.general.ComparatorUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图层全结果集的定义方式
 *
 */
public class MapMoreLayerReportDefinition extends ReportDataDefinition {

	public static final String XML_TAG = "MapMoreLayerReportDefinition";
	
	private static final long serialVersionUID = 5391477577745806036L;
		
	
	private List nameValueList = new ArrayList();
	
	public SeriesDefinition getValueWithLayerIndex(int layerIndex) {
		
		// An index equal to the size appends a fresh empty definition; a larger index makes
		// List.add throw IndexOutOfBoundsException, so layers must be requested in order.
		if(layerIndex < nameValueList.size()) {
			return (SeriesDefinition)nameValueList.get(layerIndex);
		} else {
			SeriesDefinition definition = new SeriesDefinition();
			nameValueList.add(layerIndex, definition);
			return definition;
		}

	}
	
	public SeriesDefinition[] getNameValues() {	
		
		return (SeriesDefinition[])nameValueList.toArray(new SeriesDefinition[nameValueList.size()]);	
	}
	
	public void addNameValue(SeriesDefinition definition) {
		nameValueList.add(definition);
	}
	
	public int getLayerCount(){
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
			// Definitions are appended, not replaced, so reading into an object that already holds
			// layers adds to them.
			if(ComparatorUtils.equals("MoreTableNameValue", tagName)) {
				reader.readXMLObject(new XMLReadable() {
					public void readXML(XMLableReader reader) {
						if(ComparatorUtils.equals("SeriesDefinition", reader.getTagName())) {
							SeriesDefinition definition = new SeriesDefinition();
							definition = (SeriesDefinition) reader.readXMLObject(definition);
							MapMoreLayerReportDefinition.this.addNameValue(definition);
						}
					}
				});
			}
		}
	}



}
