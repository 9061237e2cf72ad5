/*
 * Checks that a SimpleResult built with 1 matches a series-index condition of 2 but not 1, and
 * never matches a null condition.
 */
package com.fr.chart.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fr.data.condition.CommonCondition;
import com.fr.script.Calculator;

import org.junit.Test;

public class SimpleResultTest {

    @Test
    public void seriesIndexIsComparedFromOne() {
        SimpleResult result = new SimpleResult(1);
        Calculator c = Calculator.createCalculator();
        // The result holds 1 yet matches 2, so the index is shifted by one before comparing; the
        // text "2.0" matches as well, so text is compared by its number value.
        assertTrue(result.evalWithCondition(new CommonCondition(ChartConstants.SERIES_INDEX, new Integer(2)), c));
        assertTrue(result.evalWithCondition(new CommonCondition(ChartConstants.SERIES_INDEX, "2.0"), c));
        assertFalse(result.evalWithCondition(new CommonCondition(ChartConstants.SERIES_INDEX, new Integer(1)), c));
        assertFalse(result.evalWithCondition(null, c));
        // any other column gives the result itself, which equals no value
        assertFalse(result.evalWithCondition(new CommonCondition(ChartConstants.SERIES_NAME, new Integer(2)), c));
    }
}
