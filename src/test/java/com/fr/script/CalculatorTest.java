/*
 * Tests the formula calculator on arithmetic and on joining strings with numbers. It also checks
 * that malformed formulas raise UtilEvalError, each on a fresh calculator.
 */
package com.fr.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fr.stable.UtilEvalError;

import org.junit.Test;

public class CalculatorTest {

    @Test
    public void evaluatesArithmeticAndStrings() throws UtilEvalError {
        Calculator c = Calculator.createCalculator();
        // The leading = is optional. An integer result stays Integer, while division that leaves a
        // fraction gives a Double.
        assertEquals(new Integer(14), c.eval("=2+3*(5-1)"));
        assertEquals(new Double(-1.5), c.eval("-3/2"));
        assertEquals("第4页", c.eval("\"第\"+4+\"页\""));
    }

    @Test
    public void badFormulaThrows() {
        // The cases are a dangling operator, an unclosed bracket, two operands with no operator,
        // an unclosed string, and multiplying text.
        String[] bad = {"=2*", "(1+2", "1 2", "\"abc", "\"a\"*2"};
        for (int i = 0; i < bad.length; i++) {
            try {
                Calculator.createCalculator().eval(bad[i]);
                fail(bad[i]);
            } catch (UtilEvalError expected) {
            }
        }
    }
}
