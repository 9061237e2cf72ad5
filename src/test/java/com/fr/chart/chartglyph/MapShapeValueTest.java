/*
 * Checks that a named map shape keeps its points and mark type through an XML write and read. It
 * reuses the round-trip helper from the meter interval test. It also checks that a clone does not
 * share its point array with the source.
 */
package com.fr.chart.chartglyph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class MapShapeValueTest {

    @Test
    public void mapShapeValueRoundTrip() throws Exception {
        MapShapeValue value = new MapShapeValue("北京", new Point[]{new Point(12, 30), new Point(40, 7)}, MapShapeValue.POINT);
        // The reader fills the empty instance passed in and returns it.
        MapShapeValue read = (MapShapeValue) MeterIntervalTest.roundTrip(value, new MapShapeValue());
        assertEquals("北京", read.getName());
        assertEquals(MapShapeValue.POINT, read.getMarkType());
        assertArrayEquals(value.getShape(), read.getShape());

        // a clone's points are its own
        MapShapeValue copy = (MapShapeValue) value.clone();
        copy.setShape(new Point[]{new Point(1, 2)});
        assertEquals(2, value.getShape().length);
    }
}
