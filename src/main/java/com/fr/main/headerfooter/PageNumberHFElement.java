/*
 * Also a text element that starts with empty text in the given font.
 */
package com.fr.main.headerfooter;

import com.fr.general.FRFont;

/**
 * 页码, 文字由ReportHF画的时候设置
 */
public class PageNumberHFElement extends TextHFElement {

    public PageNumberHFElement(FRFont font) {
        super("", font);
    }
}
