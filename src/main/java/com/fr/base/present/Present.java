/*
 * One method maps a raw value, given a Calculator, to the value shown.
 */
package com.fr.base.present;

import com.fr.script.Calculator;

/**
 * 显示方式: 把值换成显示的值, 由调用者提供
 */
public interface Present {

	public Object present(Object value, Calculator calculator);
}
