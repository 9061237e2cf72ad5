/*
 * Tests the map data definitions. Single- and multi-layer table definitions turn the two-row AREAS
 * table into MapChartData layers keyed by area name, and each of the four definition types is
 * written to XML, read into a new instance and written again so the two texts can be compared.
 */
package com.fr.chart.chartdata;

import static org.junit.Assert.*;

import com.fr.base.Formula;
import com.fr.script.Calculator;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.junit.Test;

public class MapDefinitionTest {

	/**
	 * Only "area" and "sales" exist; "region" and "profit" stand for missing columns in the tests.
	 */
	private static final Table AREAS = new Table(new String[]{"area", "sales"},
			new Object[][]{{"north", "300"}, {"south", "120"}});

	private static MapChartData build(TableDataDefinition definition) {
		return (MapChartData) definition.createChartData(AREAS, Calculator.createCalculator());
	}

	@Test
	public void singleLayerMapsNamesToValues() {
		MapSingleLayerTableDefinition definition = new MapSingleLayerTableDefinition();
		definition.setSingleDefinition(new SeriesDefinition("area", "sales"));
		MapChartData data = build(definition);
		assertEquals(1, data.getLayerSize());
		assertEquals("300", data.getLayerValue(0, "north"));

		// With "profit" absent, every name still gets a layer entry, with "" as its value.
		definition.setSingleDefinition(new SeriesDefinition("area", "profit"));
		data = build(definition);
		assertEquals("", data.getLayerValue(0, "south"));
		assertTrue(data.getDataWithLayerIndex(0).containsKey("south"));
	}

	@Test
	public void moreLayersSkipDefinitionWithMissingColumn() {
		MapMoreLayerTableDefinition definition = new MapMoreLayerTableDefinition();
		definition.addNameValue(new SeriesDefinition("area", "sales"));
		definition.addNameValue(new SeriesDefinition("region", "sales"));
		definition.addNameValue(new SeriesDefinition("sales", "area"));
		MapChartData data = build(definition);
		// The third definition swaps the columns, so layer 2 maps the sales text "300" to "north";
		// the missing "region" column leaves layer 1 empty.
		assertEquals(2, data.getLayerSize());
		assertEquals("120", data.getLayerValue(0, "south"));
		assertTrue(data.getDataWithLayerIndex(1).isEmpty());
		assertEquals("north", data.getLayerValue(2, "300"));
	}

	private static String xml(Object definition) throws Exception {
		StringWriter out = new StringWriter();
		XMLPrintWriter writer = XMLPrintWriter.create(out);
		// writeXML is found by reflection so one helper serves every definition object passed in.
		definition.getClass().getMethod("writeXML", XMLPrintWriter.class).invoke(definition, writer);
		writer.flush();
		return out.toString();
	}

	private static Object roundTrip(XMLReadable definition) throws Exception {
		String text = xml(definition);
		// newInstance needs a public no-argument constructor on each definition class.
		XMLReadable read = definition.getClass().newInstance();
		XMLableReader.createXMLableReader(new StringReader(text)).readXMLObject(read);
		// Writing the read object again and comparing texts shows that reading keeps everything
		// writeXML puts out.
		assertEquals(text, xml(read));
		return read;
	}

	@Test
	public void definitionsReadBackAsWritten() throws Exception {
		MapSingleLayerTableDefinition single = new MapSingleLayerTableDefinition();
		single.setSingleDefinition(new SeriesDefinition("area", "sales"));
		single.setTopCate(3);
		single.setDiscardNullSeries(true);
		single = (MapSingleLayerTableDefinition) roundTrip(single);
		assertEquals(3, single.getTopCate());
		assertTrue(single.isDiscardNullSeries());
		assertEquals("sales", single.getSingleDefinition().getValue());

		MapMoreLayerTableDefinition more = new MapMoreLayerTableDefinition();
		more.addNameValue(new SeriesDefinition("area", "sales"));
		more.addNameValue(new SeriesDefinition("city", "profit"));
		more.setTopSeries(2);
		more.setDiscardOtherCate(true);
		assertEquals(2, ((MapMoreLayerTableDefinition) roundTrip(more)).size());

		MapSingleLayerReportDefinition report = new MapSingleLayerReportDefinition();
		// Report definitions hold Formula cell ranges where table definitions hold column names.
		report.setSingleLayer(new SeriesDefinition(new Formula("=A1:A3"), new Formula("=B1:B3")));
		report = (MapSingleLayerReportDefinition) roundTrip(report);
		assertEquals(new Formula("=B1:B3"), report.getSeriesDefinition().getValue());

		MapMoreLayerReportDefinition reports = new MapMoreLayerReportDefinition();
		reports.addNameValue(new SeriesDefinition(new Formula("=A1:A3"), "x"));
		reports.addNameValue(new SeriesDefinition("y", new Formula("=C1")));
		reports = (MapMoreLayerReportDefinition) roundTrip(reports);
		assertEquals(2, reports.getLayerCount());
		// Names and values may mix Formula and plain text; the Formula type of the first name
		// survives reading.
		assertTrue(reports.getNameValues()[0].getSeriesName() instanceof Formula);
	}
}
