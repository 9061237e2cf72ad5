package com.fr.chart.chartdata;

import com.fr.general.data.DataModel;

/** A DataModel over fixed rows, as the library's caller hands one in. */
class Table implements DataModel {
	private final String[] names;
	private final Object[][] rows;

	Table(String[] names, Object[][] rows) {
		this.names = names;
		this.rows = rows;
	}

	public int getColumnCount() {
		return names.length;
	}

	public String getColumnName(int col) {
		return names[col];
	}

	public int getRowCount() {
		return rows.length;
	}

	public Object getValueAt(int row, int col) {
		return rows[row][col];
	}
}
