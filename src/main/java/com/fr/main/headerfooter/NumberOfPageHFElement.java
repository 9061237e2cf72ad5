/*
 * A text element built with empty text and the given font only.
 */
package com.fr.main.headerfooter;

import com.fr.general.FRFont;

/**
 * 总页数, 文字由ReportHF画的时候设置
 */
public class NumberOfPageHFElement extends TextHFElement {

    public NumberOfPageHFElement(FRFont font) {
        super("", font);
    }
}
