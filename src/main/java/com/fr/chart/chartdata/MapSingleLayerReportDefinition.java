/*
 * Stores one SeriesDefinition as the only layer of a report-based map definition and writes it
 * inside the class tag after the parent's content. readXML, on a SeriesDefinition child, reads it
 * and sets it as the layer, replacing any earlier one.
 */
package com.fr.chart.chartdata;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

/**
 * 单图层的全结果集的定义方式
 *
 */
public class MapSingleLayerReportDefinition extends ReportDataDefinition {
	
	public static final String XML_TAG = "MapSingleLayerReportDefinition";
	
	private static final long serialVersionUID = 3472666877272036900L;

	
	private SeriesDefinition definition;
	
	public void setSingleLayer(SeriesDefinition definition){
		this.definition = definition;
	}
	
	public SeriesDefinition getSeriesDefinition(){
		return definition;
	}
	
	 @Override
     public void writeXML(XMLPrintWriter writer) {

		writer.startTAG(XML_TAG);

		super.writeXML(writer);
		
		// A null definition writes no child, so a fresh object read back from this XML keeps a
		// null definition.
		if(definition != null) {			
			definition.writeXML(writer);
		}

		writer.end();
	}

	 @Override
     public void readXML(XMLableReader reader) {
		 super.readXML(reader);
		 	
			String tagName = null;	    	
	    	if(reader.isChildNode()) {
				tagName = reader.getTagName();
				
				if("SeriesDefinition".equals(tagName)) {
					reader.readXMLObject(new XMLReadable(){

						public void readXML(XMLableReader reader) {
							SeriesDefinition definition = new SeriesDefinition();
							definition = (SeriesDefinition)reader.readXMLObject(definition);
							setSingleLayer(definition);		
						}
					});
				}
			}
	 }
	
}
