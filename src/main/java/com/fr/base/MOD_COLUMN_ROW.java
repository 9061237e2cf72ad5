package com.fr.base;

/**
 * 一次插入或删除报表的行或列: rows or columns, from which zero-based index, how many (a negative
 * count removes).
 */
public class MOD_COLUMN_ROW {

    private boolean row;
    private int index;
    private int count;

    public MOD_COLUMN_ROW(boolean row, int index, int count) {
        this.row = row;
        this.index = index;
        this.count = count;
    }

    public boolean isRow() {
        return row;
    }

    /**
     * 移动后的行号或列号
     */
    public int shift(int i) {
        return i < index ? i : Math.max(index, i + count);
    }
}
