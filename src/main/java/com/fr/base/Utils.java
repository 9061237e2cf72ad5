/*
 * Conversion and text helpers, plus evaluation of a Formula through a Calculator, which stores the
 * result in the formula, or null on error.
 */
package com.fr.base;

import com.fr.general.FRLogger;
import com.fr.script.Calculator;
import com.fr.stable.UtilEvalError;

import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class Utils {

    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");
    /**
     * Decimal forms such as 1., .5, 2.5e3 and -1E-2 match; hex, NaN and Infinity do not.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    /**
     * 对象转换为数字: a Number as is, number text parsed; anything else gives null when returnNull,
     * else 0.
     */
    public static Number objectToNumber(Object obj, boolean returnNull) {
        if (obj instanceof Number) {
            return (Number) obj;
        }
        // Null becomes empty text, which matches neither pattern.
        String text = obj == null ? "" : obj.toString().trim();
        if (INTEGER.matcher(text).matches()) {
            long l = Long.parseLong(text.startsWith("+") ? text.substring(1) : text);
            // Integer text becomes an Integer when the value survives narrowing to int: 42 gives
            // Integer 42 and 3000000000 gives a Long. Text beyond the long range makes parseLong
            // throw NumberFormatException.
            return l == (int) l ? (Number) new Integer((int) l) : new Long(l);
        }
        if (NUMBER.matcher(text).matches()) {
            return Double.valueOf(text);
        }
        return returnNull ? null : new Integer(0);
    }

    public static String objectToString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 替换所有出现的字符串
     */
    public static String replace(String text, String oldStr, String newStr) {
        return text == null ? null : text.replace(oldStr, newStr);
    }

    /**
     * 计算公式, 结果存入公式
     */
    public static void dealFormulaValue(Formula formula, Calculator calculator) {
        try {
            formula.setResult(calculator.eval(formula.getContent()));
        } catch (UtilEvalError e) {
            FRLogger.getLogger().error(e.getMessage());
            // The result is cleared so that a failed evaluation does not leave the previous value
            // in place.
            formula.setResult(null);
        }
    }
}
