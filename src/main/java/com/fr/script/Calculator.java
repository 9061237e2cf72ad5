/*
 * Evaluates a formula by recursive descent: parseSum handles + and - and calls parseProduct for *
 * and /, which calls parseUnary for signs, parentheses, strings and numbers. The text and the read
 * position are fields, so an instance evaluates one expression at a time.
 */
package com.fr.script;

import com.fr.stable.UtilEvalError;

/**
 * 公式计算器: an optional leading "=", numbers, + - * / and parentheses, and double-quoted strings
 * joined with +. A whole-number result is an Integer.
 */
public class Calculator {

    private String text;
    private int pos;

    public static Calculator createCalculator() {
        return new Calculator();
    }

    public Object eval(String expression) throws UtilEvalError {
        text = expression == null ? "" : expression.trim();
        // A leading '=' is skipped, so "=1+2" and "1+2" give the same result.
        pos = text.startsWith("=") ? 1 : 0;
        Object value = parseSum();
        skipSpaces();
        // Leftover text is an error; e.g. "1 2" parses 1 and stops at '2'.
        if (pos < text.length()) {
            throw new UtilEvalError("Unexpected '" + text.charAt(pos) + "' in " + expression);
        }
        if (value instanceof Double) {
            double d = ((Double) value).doubleValue();
            // Only whole values in int range become Integer: 3*2 gives 6, but 6/4 stays Double
            // 1.5.
            if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) {
                return new Integer((int) d);
            }
        }
        return value;
    }

    private Object parseSum() throws UtilEvalError {
        Object value = parseProduct();
        // Folds left to right, so 8-3-2 gives 3, not 7.
        while (true) {
            char op = peek();
            if (op != '+' && op != '-') {
                return value;
            }
            pos++;
            Object right = parseProduct();
            // + joins text if either side is a string, e.g. "a"+1 gives "a1"; - with a string
            // throws in toNumber.
            if (op == '+' && (value instanceof String || right instanceof String)) {
                value = toText(value) + toText(right);
            } else {
                double r = toNumber(right);
                value = new Double(op == '+' ? toNumber(value) + r : toNumber(value) - r);
            }
        }
    }

    private Object parseProduct() throws UtilEvalError {
        Object value = parseUnary();
        while (true) {
            char op = peek();
            if (op != '*' && op != '/') {
                return value;
            }
            pos++;
            double r = toNumber(parseUnary());
            value = new Double(op == '*' ? toNumber(value) * r : toNumber(value) / r);
        }
    }

    private Object parseUnary() throws UtilEvalError {
        char c = peek();
        if (c == '-' || c == '+') {
            pos++;
            // Signs nest by recursion, so --2 gives 2; a sign before a string throws.
            double d = toNumber(parseUnary());
            return new Double(c == '-' ? -d : d);
        }
        if (c == '(') {
            pos++;
            Object value = parseSum();
            if (peek() != ')') {
                throw new UtilEvalError("Missing ')' in " + text);
            }
            pos++;
            return value;
        }
        if (c == '"') {
            // A string ends at the next double quote, so a quote cannot appear inside it.
            int end = text.indexOf('"', pos + 1);
            if (end < 0) {
                throw new UtilEvalError("Unclosed string in " + text);
            }
            String s = text.substring(pos + 1, end);
            pos = end + 1;
            return s;
        }
        int start = pos;
        // Takes digits and dots only; an empty run, as at a letter or the end of text, or a bad
        // form like "1.2.3" fails in Double.valueOf and becomes UtilEvalError.
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        try {
            return Double.valueOf(text.substring(start, pos));
        } catch (NumberFormatException e) {
            throw new UtilEvalError("Cannot evaluate " + text);
        }
    }

    private char peek() {
        skipSpaces();
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private static double toNumber(Object value) throws UtilEvalError {
        if (value instanceof Double) {
            return ((Double) value).doubleValue();
        }
        throw new UtilEvalError("Not a number: " + value);
    }

    private static String toText(Object value) {
        if (value instanceof Double) {
            double d = ((Double) value).doubleValue();
            // Whole numbers join without ".0", e.g. 2.0 joins as "2".
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return String.valueOf(value);
    }
}
