/*
 * Checked exception with a message, declared by each DataModel accessor.
 */
package com.fr.general.data;

/**
 * 数据集取数出错
 */
public class TableDataException extends Exception {

	private static final long serialVersionUID = 4917428331727329127L;

	public TableDataException(String message) {
		super(message);
	}
}
