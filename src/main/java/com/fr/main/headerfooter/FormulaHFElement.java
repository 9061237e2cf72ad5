/*
 * Header-footer text holding a formula string, which also serves as the element's initial text.
 */
package com.fr.main.headerfooter;

import com.fr.general.FRFont;

/**
 * 公式, 如"$$page_number+1"; 文字是ReportHF算出的值
 */
public class FormulaHFElement extends TextHFElement {

    private String formulaContent;

    public FormulaHFElement(String formulaContent, FRFont font) {
        super(formulaContent, font);
        this.formulaContent = formulaContent;
    }

    public String getFormulaContent() {
        return formulaContent;
    }
}
