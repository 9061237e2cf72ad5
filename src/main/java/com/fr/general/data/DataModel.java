/*
 * Table of values read by row and column index, with column names; each access may throw
 * TableDataException.
 */
package com.fr.general.data;

/**
 * 数据集的结果: 行和列, 由调用者提供
 */
public interface DataModel {

	public int getColumnCount() throws TableDataException;

	public String getColumnName(int columnIndex) throws TableDataException;

	public int getRowCount() throws TableDataException;

	public Object getValueAt(int rowIndex, int columnIndex) throws TableDataException;
}
