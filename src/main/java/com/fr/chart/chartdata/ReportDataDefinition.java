/*
 * Base for cell data definitions that are read and written as XML. Both methods do nothing here,
 * so a subclass must override them to save anything.
 */
package com.fr.chart.chartdata;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

/**
 * 报表单元格数据的定义: 子类在自己的标签里写出定义
 */
public abstract class ReportDataDefinition implements XMLReadable, Serializable {

	private static final long serialVersionUID = -1546127423404451524L;

	public void writeXML(XMLPrintWriter writer) {
	}

	public void readXML(XMLableReader reader) {
	}
}
