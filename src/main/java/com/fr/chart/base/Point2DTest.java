/*
 * Checks that two Point2D.Double objects with equal coordinates compare equal, which point-list
 * lookups rely on.
 */
package com.fr.chart.base;

import java.awt.geom.Point2D;

import junit.framework.TestCase;

public class Point2DTest extends TestCase {

    public void testP(){
        Point2D.Double d1 = new Point2D.Double(182.0,110.9);
        Point2D.Double d2 = new Point2D.Double(182.0,110.9);
        System.out.println(0);
        assertEquals(d1, d2);
    }
}
