/*
 * Condition that matches one named column against a fixed value, comparing numbers by value.
 */
package com.fr.data.condition;

import com.fr.base.Utils;
import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;

import java.io.Serializable;

/**
 * 普通条件: the value of a column equals the given value (numbers by value)
 */
public class CommonCondition implements Condition, Serializable {

    private static final long serialVersionUID = -2793484924826311440L;

    private String columnName;
    private Object value;

    public CommonCondition(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean eval(Result result, Calculator calculator) {
        // The result supplies this column's value.
        Object resultValue = result.toResult(this);
        Number n1 = Utils.objectToNumber(resultValue, true);
        Number n2 = Utils.objectToNumber(value, true);
        // When both sides convert to numbers they compare as doubles, so Integer 1 matches Double
        // 1.0. Otherwise ComparatorUtils.equals decides, so null matches only null.
        if (n1 != null && n2 != null) {
            return n1.doubleValue() == n2.doubleValue();
        }
        return ComparatorUtils.equals(resultValue, value);
    }
}
