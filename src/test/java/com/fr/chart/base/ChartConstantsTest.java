/*
 * Checks that chart captions, unit names and delimiter names come from the Chinese texts, and that
 * an unknown key is returned as given.
 */
package com.fr.chart.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChartConstantsTest {

    @Test
    public void captionsComeFromTheChineseBundle() {
        assertEquals("系列序号", ChartConstants.SERIES_INDEX);
        // 十 + 万 joined into one unit
        assertEquals("十万", ChartConstants.UNIT_STRING[4]);
        assertEquals("换行符", ChartConstants.DELIMITERS[3]);
        assertEquals("No_Such_Key", com.fr.general.Inter.getLocText("No_Such_Key"));
    }
}
