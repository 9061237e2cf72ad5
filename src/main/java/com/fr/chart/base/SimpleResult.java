/*
 * Wraps a zero-based series index as a condition Result. toResult answers the series-index column
 * with the 1-based number and any other column with this object.
 */
package com.fr.chart.base;

import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.Condition;
import com.fr.data.condition.Result;
import com.fr.general.ComparatorUtils;
import com.fr.script.Calculator;

/**
 * Chart专用
 */
public class SimpleResult implements Result {
    private int seriesIndex;

    public SimpleResult(int index){
        this.seriesIndex = index;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public boolean evalWithCondition(Condition condition, Calculator calculator) {
        // A null condition evaluates to false.
        return condition == null ? false : condition.eval(this, calculator);
    }

    public Object toResult(CommonCondition condition) {

        // condition must be non-null here.
        if (ComparatorUtils.equals(condition.getColumnName(), ChartConstants.SERIES_INDEX)) {
            return new Integer(this.seriesIndex + 1);  //这里+1为显示 从1开始
        }

        return this;
    }
}
