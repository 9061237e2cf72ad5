package com.fr.main.headerfooter;

import com.fr.general.FRFont;

import java.text.DateFormat;

/**
 * 时间: 文字是按格式写出的当前时间
 */
public class TimeHFElement extends DateHFElement {

    /**
     * @param font 字体
     * @param dateFormat 格式, null为默认时间格式
     */
    public TimeHFElement(FRFont font, DateFormat dateFormat) {
        super(font, dateFormat == null ? DateFormat.getTimeInstance() : dateFormat);
    }
}
