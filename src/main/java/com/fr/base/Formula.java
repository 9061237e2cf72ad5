/*
 * Holds formula text and the last evaluated result. modColumnRow rewrites A1-style cell references
 * in the text after rows or columns are inserted or removed, and leaves quoted strings as they
 * are. Equality and the hash use the text only, not the result.
 */
package com.fr.base;

import com.fr.general.ComparatorUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公式: its text and the result of the last evaluation
 */
public class Formula implements Serializable, Cloneable {

    private static final long serialVersionUID = -5627880924312186213L;

    // 引号内的字符串, 或A1形式的单元格引用
    private static final Pattern CELL = Pattern.compile("\"[^\"]*\"|(?<![A-Za-z0-9_])(\\$?)([A-Z]+)(\\$?)([0-9]+)(?![A-Za-z0-9_(])");

    private String content;
    private Object result;

    public Formula(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * 插入或删除行列后, 移动公式中的单元格引用
     */
    public void modColumnRow(MOD_COLUMN_ROW mod) {
        if (content == null) {
            return;
        }
        Matcher m = CELL.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String ref = m.group();
            // Group 2 is null for a quoted string, which is written back unchanged.
            if (m.group(2) != null) {
                String column = m.group(2);
                int row = Integer.parseInt(m.group(4));
                if (mod.isRow()) {
                    // Rows are 1-based in the text but shift takes zero-based indexes: inserting 2
                    // rows at index 3 turns A5 (index 4) into max(3, 6) = 6, written as A7.
                    row = mod.shift(row - 1) + 1;
                } else {
                    column = columnName(mod.shift(columnIndex(column)));
                }
                // The $ marks are kept, and absolute references are shifted like relative ones.
                ref = m.group(1) + column + m.group(3) + row;
            }
            // quoteReplacement stops a $ in the reference from being read by appendReplacement as
            // a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(ref));
        }
        m.appendTail(sb);
        content = sb.toString();
    }

    /**
     * Letters are read as bijective base 26, zero-based: A is 0, Z is 25, AA is 1 * 26 + 1 - 1 =
     * 26.
     */
    private static int columnIndex(String column) {
        int index = 0;
        for (int i = 0; i < column.length(); i++) {
            index = index * 26 + column.charAt(i) - 'A' + 1;
        }
        return index - 1;
    }

    /**
     * This is the inverse of columnIndex: 27 gives i = 28, then last letter B from (28 - 1) % 26 =
     * 1, then i = 1 gives A, so the name is AB.
     */
    private static String columnName(int index) {
        String name = "";
        for (int i = index + 1; i > 0; i = (i - 1) / 26) {
            name = (char) ('A' + (i - 1) % 26) + name;
        }
        return name;
    }

    /**
     * The copy is shallow, so the result object is shared with the clone.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object obj) {
        return obj instanceof Formula && ComparatorUtils.equals(content, ((Formula) obj).content);
    }

    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }

    public String toString() {
        return content;
    }
}
