/*
 * Checks that a multi-line text element is sized as its widest line by its number of lines. For
 * "ab\nabcd" that is the width of "abcd" and twice the font height.
 */
package com.fr.main.headerfooter;

import static org.junit.Assert.assertEquals;

import com.fr.base.GraphHelper;
import com.fr.general.FRFont;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import org.junit.Test;

public class TextHFElementTest {

    @Test
    public void testSizeIsWidestLineByLines() {
        FRFont font = FRFont.getInstance("Dialog", Font.PLAIN, 12, null);
        FontMetrics fm = GraphHelper.getFontMetrics(font.applyResolutionNP(96));
        assertEquals(new Dimension(fm.stringWidth("abcd"), 2 * fm.getHeight()),
                new TextHFElement("ab\nabcd", font).getSize());
    }
}
