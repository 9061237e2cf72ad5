/*
 * Keeps a running mean of numeric inputs.
 */
package com.fr.data.util.function;

import com.fr.base.Utils;

/**
 * 求平均, 不是数字的数据跳过; 没有数字时结果为null
 */
public class AverageFunction {

	private double sum = 0;
	private int count = 0;

	public void reset() {
		sum = 0;
		count = 0;
	}

	public void addData(Object data) {
		Number n = Utils.objectToNumber(data, true);
		if (n != null) {
			sum += n.doubleValue();
			count++;
		}
	}

	public Object getResult() {
		// Null until a number arrives; for example, adding 2 and 4 gives 3.0. Call reset before
		// reuse.
		return count == 0 ? null : new Double(sum / count);
	}
}
