/*
 * Keeps a running sum of numeric inputs.
 */
package com.fr.data.util.function;

import com.fr.base.Utils;

/**
 * 求和, 不是数字的数据跳过
 */
public class SumFunction {

	private double sum = 0;

	public void reset() {
		sum = 0;
	}

	public void addData(Object data) {
		Number n = Utils.objectToNumber(data, true);
		if (n != null) {
			sum += n.doubleValue();
		}
	}

	public Object getResult() {
		// Always a Double, which is 0.0 when nothing numeric was added or after reset.
		return new Double(sum);
	}
}
