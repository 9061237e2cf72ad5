/*
 * Tests that a condition collection matches data points by category name and returns the
 * attributes of the matching condition. It also tests that a shape glyph takes its background from
 * that match, or else from the series colour array. One helper builds the data points used by both
 * checks.
 */
package com.fr.chart.chartglyph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fr.base.background.ColorBackground;
import com.fr.chart.base.AttrBackground;
import com.fr.chart.base.ChartConstants;
import com.fr.data.condition.CommonCondition;

import java.awt.Color;

import org.junit.Test;

public class ConditionCollectionTest {

    private static DataPoint point(String category, int seriesIndex) {
        DataPoint dp = new DataPoint();
        dp.setCategoryName(category);
        dp.setSeriesIndex(seriesIndex);
        return dp;
    }

    @Test
    public void conditionPicksThePointAndItsAttributes() {
        AttrBackground red = new AttrBackground(ColorBackground.getInstance(Color.RED));
        ConditionAttr byName = new ConditionAttr(new CommonCondition(ChartConstants.CATEGORY_NAME, "广东"));
        byName.addConditionAttr(red);
        ConditionCollection collection = new ConditionCollection();
        collection.addConditionAttr(byName);

        assertSame(red, collection.getAttrByResult(point("广东", 0)).getExisted(AttrBackground.class));
        // A category the condition does not name still yields an attribute holder, but one with no
        // background in it.
        assertNull(collection.getAttrByResult(point("新疆", 0)).getExisted(AttrBackground.class));
        // Asking for a type that was never added gives null, even for the point that matches.
        assertNull(collection.getAttrByResult(point("广东", 0)).getExisted(String.class));

        // without a condition attribute a shape takes its series colour, with one the attribute's background
        Color[] colors = {Color.BLUE, Color.GREEN};
        ShapeGlyph shape = new ShapeGlyph();
        // No condition matches here, so the series colour applies. The expected GREEN is the entry
        // at index 3 modulo 2, which is 1.
        shape.dealCondition(collection, point("新疆", 3), colors);
        assertEquals(ColorBackground.getInstance(Color.GREEN), shape.getBackground());
        // Once the category matches, the background comes from the attribute instead of the colour
        // array.
        shape.dealCondition(collection, point("广东", 3), colors);
        assertEquals(red.getBackground(), shape.getBackground());
    }
}
