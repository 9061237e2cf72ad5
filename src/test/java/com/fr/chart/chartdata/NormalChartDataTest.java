/*
 * Tests NormalChartData built through a small TableDataDefinition that takes categories from
 * column 0 and one series from each other column. Cases cover keeping only the top categories and
 * series with the rest merged into one "other" entry, presenting category labels, averaging very
 * long category lists, the demo table model, and discarding empty or leftover entries.
 */
package com.fr.chart.chartdata;

import static org.junit.Assert.*;

import com.fr.base.present.Present;
import com.fr.general.Inter;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.script.Calculator;

import javax.swing.table.AbstractTableModel;

import org.junit.Test;

public class NormalChartDataTest {

	/**
	 * Merged categories and series carry this label; taking it from the localized text keeps the
	 * test valid in any locale.
	 */
	private static final String OTHER = Inter.getLocText("ParameterD-The_Other");

	/** Column 0 holds the categories, every other column is a series. */
	private static class ColumnDefinition extends TableDataDefinition {
		public ChartData createChartData(DataModel dm) {
			try {
				int rows = dm.getRowCount();
				Object[] categories = new Object[rows];
				// values is indexed by series first, then row.
				Object[] series = new Object[dm.getColumnCount() - 1];
				Object[][] values = new Object[series.length][rows];
				for (int r = 0; r < rows; r++) {
					categories[r] = dm.getValueAt(r, 0);
					for (int s = 0; s < series.length; s++) {
						// Series names are filled inside the row loop, so a table with no rows
						// leaves them all null.
						series[s] = dm.getColumnName(s + 1);
						values[s][r] = dm.getValueAt(r, s + 1);
					}
				}
				return new NormalChartData(categories, series, values);
			} catch (TableDataException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * s1, s2 and s3 hold 1..4, 10..40 and 100..400 over months a..d.
	 */
	private static final Table SALES = new Table(new String[]{"month", "s1", "s2", "s3"}, new Object[][]{
			{"a", 1, 10, 100}, {"b", 2, 20, 200}, {"c", 3, 30, 300}, {"d", 4, 40, 400}});

	private static NormalChartData build(ColumnDefinition definition, DataModel dm) {
		return (NormalChartData) definition.createChartData(dm, Calculator.createCalculator());
	}

	private static void assertLabels(NormalChartData data, Object[] categories, Object[] series) {
		assertArrayEquals(categories, data.getCategory_array());
		assertArrayEquals(series, data.getSeries_array());
	}

	@Test
	public void topCategoriesAndSeriesMergedAndRenamed() {
		ColumnDefinition definition = new ColumnDefinition();
		definition.setTopCate(2);
		definition.setTopSeries(1);
		definition.setCategoryPresent(new Present() {
			public Object present(Object value, Calculator calculator) {
				return "P" + value;
			}
		});
		NormalChartData data = build(definition, SALES);
		assertLabels(data, new Object[]{"a", "b", OTHER}, new Object[]{"s1", OTHER});
		// getValueAt takes series then category: s1 over the merged c and d is 3 + 4 = 7; merged
		// s2 and s3 in month b is 20 + 200 = 220; both merges together are 30 + 300 + 40 + 400 =
		// 770.
		assertEquals(7, data.getValueAt(0, 2).intValue());
		assertEquals(220, data.getValueAt(1, 1).intValue());
		assertEquals(770, data.getValueAt(1, 2).intValue());
		// The category present applies to the merged label as well, giving "P" plus it; series
		// labels pass through unchanged.
		assertEquals("P" + OTHER, data.getCategoryPresentLabel(2));
		assertEquals("s1", data.getSeriesPresentLabel(0));
	}

	@Test
	public void hugeDataAveragedInGroupsOfThreeThenRenamed() {
		Object[][] rows = new Object[2500][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new Object[]{"c" + i, i};
		}
		ColumnDefinition definition = new ColumnDefinition();
		definition.setCategoryPresent(new Present() {
			public Object present(Object value, Calculator calculator) {
				return "P" + value;
			}
		});
		NormalChartData data = build(definition, new Table(new String[]{"c", "s"}, rows));
		// 2500 rows group in threes into ceil(2500 / 3) = 834 categories; group 0 takes its last
		// row's label "c2" and the mean (0 + 1 + 2) / 3 = 1, while group 833 holds only row 2499.
		assertEquals(834, data.getCategoryLabelCount());
		assertEquals("c2", data.getCategoryOriginalLabel(0));
		assertEquals("Pc2", data.getCategoryPresentLabel(0));
		assertEquals("Pc2499", data.getCategoryPresentLabel(833));
		assertEquals(1, data.getValueAt(0, 0).intValue());
		assertEquals(2499, data.getValueAt(0, 833).intValue());
	}

	@Test
	public void demoModelShowsSeriesRows() {
		AbstractTableModel model = build(new ColumnDefinition(), SALES).createTableModel4Demo();
		// One row per series and a name column plus one column per month: 3 rows, 5 columns; row 1
		// is s2, and column 3 is month c, holding 30.
		assertEquals(3, model.getRowCount());
		assertEquals(5, model.getColumnCount());
		assertEquals("c", model.getColumnName(3));
		assertEquals("s2", model.getValueAt(1, 0));
		assertEquals(30, model.getValueAt(1, 3));
	}

	@Test
	public void discardNullAndOversizedCounts() {
		ColumnDefinition definition = new ColumnDefinition();
		definition.setTopCate(2);
		definition.setTopSeries(1);
		definition.setDiscardOtherCate(true);
		definition.setDiscardOtherSeries(true);
		NormalChartData data = build(definition, SALES);
		// With both discard flags the merged entries are dropped instead of added, leaving 1
		// series by 2 categories.
		assertLabels(data, new Object[]{"a", "b"}, new Object[]{"s1"});
		assertEquals(1, data.getSeries_value_2D().length);
		assertEquals(2, data.getSeries_value_2D()[0].length);

		Table gaps = new Table(new String[]{"month", "s1", "s2", "s3"}, new Object[][]{
				{"a", 1, null, "x"}, {"b", null, null, null}, {"c", "3", "", 5}});
		definition = new ColumnDefinition();
		definition.setDiscardNullCate(true);
		definition.setDiscardNullSeries(true);
		data = build(definition, gaps);
		// Month b has only nulls and s2 only null or "", so both are dropped; s3 keeps its values,
		// and month c gives 5.
		assertLabels(data, new Object[]{"a", "c"}, new Object[]{"s1", "s3"});
		assertEquals(5, data.getValueAt(1, 1).intValue());

		definition.setTopCate(10);
		definition.setTopSeries(10);
		// Top counts above the entry count change nothing.
		assertLabels(build(definition, gaps), new Object[]{"a", "c"}, new Object[]{"s1", "s3"});
	}
}
