/*
 * Header-footer text that shows the current date, formatted anew at each getText call.
 */
package com.fr.main.headerfooter;

import com.fr.general.FRFont;

import java.text.DateFormat;
import java.util.Date;

/**
 * 日期: 文字是按格式写出的当前日期
 */
public class DateHFElement extends TextHFElement {

    private DateFormat dateFormat;

    /**
     * @param font 字体
     * @param dateFormat 格式, null为默认日期格式
     */
    public DateHFElement(FRFont font, DateFormat dateFormat) {
        super("", font);
        // Null falls back to the platform's default date format.
        this.dateFormat = dateFormat == null ? DateFormat.getDateInstance() : dateFormat;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * 返回当前日期的文字
     * @return 文字
     */
    public String getText() {
        // Computed on every call, so the text follows the current date; toString gives the same
        // text.
        return dateFormat.format(new Date());
    }

    public String toString() {
        return getText();
    }
}
