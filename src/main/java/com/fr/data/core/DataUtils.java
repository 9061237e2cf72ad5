/*
 * Finds a column by name in a DataModel.
 */
package com.fr.data.core;

import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

/**
 * 数据集工具
 */
public class DataUtils {

	/**
	 * 列名对应的列序号, 没有这一列时为-1
	 */
	public static int getColumnIndexByName(DataModel dm, String columnName) throws TableDataException {
		// Linear scan where the first match wins; names compare null-safely through
		// ComparatorUtils.
		for (int i = 0; i < dm.getColumnCount(); i++) {
			if (ComparatorUtils.equals(dm.getColumnName(i), columnName)) {
				return i;
			}
		}
		return -1;
	}
}
