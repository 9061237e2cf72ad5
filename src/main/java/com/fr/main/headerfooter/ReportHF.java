/*
 * Keeps three ordered lists of header or footer elements (left, center and right, held by
 * ReportHFBase) plus an optional background and a flag that controls whether the background is
 * drawn. The many add methods all funnel into addHFElement, which appends to or inserts into one
 * of those lists. paint turns the lists into positioned paintables for one page, filling in page
 * numbers and evaluating formulas, then draws the background and the paintables inside the body
 * bounds. readXML and writeXML store the lists and the background, and getHFContent flattens the
 * lists into one text Paragraph for print output, using IMAGE_HEADER_FOOTER in place of any column
 * that holds an image.
 */
package com.fr.main.headerfooter;

import com.fr.base.BaseXMLUtils;
import com.fr.base.FRContext;
import com.fr.base.Utils;
import com.fr.general.Background;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.report.core.ReportHFBase;
import com.fr.script.Calculator;
import com.fr.stable.UtilEvalError;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;
import com.lowagie.text.Paragraph;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.SwingConstants;

/**
 * 报表页眉页脚
 */
public class ReportHF extends ReportHFBase {
    /**
     * Marker text that iteratorList returns when it meets an image element; getHFContent then uses
     * it as the whole paragraph content instead of the flattened text.
     */
    public static final String IMAGE_HEADER_FOOTER = String.valueOf(Integer.MIN_VALUE);
    /**
     * These public alignment values are not the codes addHFElement takes. That method uses
     * SwingConstants.RIGHT for right, SwingConstants.CENTER for center and anything else for left.
     */
    public static final int ALIGN_LEFT = 0;

    public static final int ALIGN_CENTER = 1;

    public static final int ALIGN_RIGHT = 2;

    /**
     * 背景
     */
    private Background background = null;

    /**
     * 打印背景吗？
     */
    private boolean printBackground = true;

    /**
     * 返回背景
     * @return 背景
     */
    public Background getBackground() {
        return background;
    }

    /**
     * 设置背景
     * @param bg 背景
     */
    public void setBackground(Background bg) {
        background = bg;
    }

    /**
     * 是否打印背景
     * @return 是否打印背景
     */
    public boolean isPrintBackground() {
        return this.printBackground;
    }

    /**
     * 设置是否打印背景
     * @param printBackground 是否打印背景
     */
    public void setPrintBackground(boolean printBackground) {
        this.printBackground = printBackground;
    }

    /**
     * 添加左文字
     * @param text 文字
     * @param font 字体
     */
    public void addLeftText(String text, FRFont font) {
        // An index of -1 tells addHFElement to append. The same convention holds for every
        // single-argument add method below.
        this.addLeftText(-1, text, font);
    }

    /**
     * 在index处，添加左文字
     * @param index 位置
     * @param text 文字
     * @param font 字体
     */
    public void addLeftText(int index, String text, FRFont font) {
        // TextHFElement replaces a null font with the default font from FRContext, so callers may
        // pass null here.
        addHFElement(SwingConstants.LEFT, index, new TextHFElement(text, font));
    }

    /**
     * 添加中间文字
     * @param text 文字
     * @param font 字体
     */
    public void addCenterText(String text, FRFont font) {
        this.addCenterText(-1, text, font);
    }

    /**
     * 在index处添加中间文字
     * @param index 位置
     * @param text 文字
     * @param font 字体
     */
    public void addCenterText(int index, String text, FRFont font) {
        addHFElement(SwingConstants.CENTER, index, new TextHFElement(text, font));
    }

    /**
     * 添加右文字
     * @param text 文字
     * @param font 字体
     */
    public void addRightText(String text, FRFont font) {
        this.addRightText(-1, text, font);
    }

    /**
     * 在index处添加右文字
     * @param index 位置
     * @param text 文字
     * @param font 字体
     */
    public void addRightText(int index, String text, FRFont font) {
        addHFElement(SwingConstants.RIGHT, index, new TextHFElement(text, font));
    }

    /**
     * 添加左页码
     * @param font 字体
     */
    public void addLeftPageNumber(FRFont font) {
        this.addLeftPageNumber(-1, font);
    }

    /**
     * 在index处添加左页码
     * @param index 位置
     * @param font 字体
     */
    public void addLeftPageNumber(int index, FRFont font) {
        // The element's text is not fixed here; createPaintable overwrites it with the current
        // page number each time a page is painted.
        addHFElement(SwingConstants.LEFT, index, new PageNumberHFElement(font));
    }

    /**
     * 添加中间页码
     * @param font 字体
     */
    public void addCenterPageNumber(FRFont font) {
        addCenterPageNumber(-1, font);
    }

    /**
     * 在index处添加中间页码
     * @param index 位置
     * @param font 字体
     */
    public void addCenterPageNumber(int index, FRFont font) {
        addHFElement(SwingConstants.CENTER, index, new PageNumberHFElement(font));
    }

    /**
     * 添加右页码
     * @param font 字体
     */
    public void addRightPageNumber(FRFont font) {
        addRightPageNumber(-1, font);
    }

    /**
     * 在index处添加右页码
     * @param index 位置
     * @param font 字体
     */
    public void addRightPageNumber(int index, FRFont font) {
        addHFElement(SwingConstants.RIGHT, index, new PageNumberHFElement(font));
    }

    /**
     * 添加左总页数
     * @param font 字体
     */
    public void addLeftNumberOfPage(FRFont font) {
        addLeftNumberOfPage(-1, font);
    }

    /**
     * 在index处添加左总页数
     * @param index 位置
     * @param font 字体
     */
    public void addLeftNumberOfPage(int index, FRFont font) {
        // createPaintable overwrites the text with the total page count on every paint, or with
        // "???" when the total is negative.
        addHFElement(SwingConstants.LEFT, index, new NumberOfPageHFElement(font));
    }

    /**
     * 添加中间总页数
     * @param font 字体
     */
    public void addCenterNumberOfPage(FRFont font) {
        addCenterNumberOfPage(-1, font);
    }

    /**
     * 在index添加中间总页数
     * @param index 位置
     * @param font 字体
     */
    public void addCenterNumberOfPage(int index, FRFont font) {
        addHFElement(SwingConstants.CENTER, index, new NumberOfPageHFElement(font));
    }

    /**
     * 添加右总页数
     * @param font 字体
     */
    public void addRightNumberOfPage(FRFont font) {
        addRightNumberOfPage(-1, font);
    }

    /**
     * 在index添加右总页数
     * @param index 位置
     * @param font 字体
     */
    public void addRightNumberOfPage(int index, FRFont font) {
        addHFElement(SwingConstants.RIGHT, index, new NumberOfPageHFElement(font));
    }

    /**
     * 添加左新行
     */
    public void addLeftNewLine() {
        addLeftNewLine(-1);
    }

    /**
     * 在index出添加左新行
     * @param index 位置
     */
    public void addLeftNewLine(int index) {
        // In hfElements2Paintables this element ends the current line and moves later elements
        // down; it is not itself drawn as part of the line.
        addHFElement(SwingConstants.LEFT, index, new NewLineHFElement());
    }

    /**
     * 添加中间新行
     */
    public void addCenterNewLine() {
        addCenterNewLine(-1);
    }

    /**
     * 在index出添加中间新行
     * @param index 位置
     */
    public void addCenterNewLine(int index) {
        addHFElement(SwingConstants.CENTER, index, new NewLineHFElement());
    }

    /**
     * 添加右新行
     */
    public void addRightNewLine() {
        addRightNewLine(-1);
    }

    /**
     * 在index出添加右新行
     * @param index 位置
     */
    public void addRightNewLine(int index) {
        addHFElement(SwingConstants.RIGHT, index, new NewLineHFElement());
    }

    /**
     * 添加左图片
     * @param img 图片
     */
    public void addLeftImage(Image img) {
        addLeftImage(-1, img);
    }

    /**
     * 在index出添加左图片
     * @param index 位置
     * @param img 图片
     */
    public void addLeftImage(int index, Image img) {
        // An image anywhere in a list makes getHFContent return the IMAGE_HEADER_FOOTER marker
        // instead of text.
        addHFElement(SwingConstants.LEFT, index, new ImageHFElement(img));
    }

    /**
     * 添加中间图片
     * @param img 图片
     */
    public void addCenterImage(Image img) {
        addCenterImage(-1, img);
    }

    /**
     * 在index出添加中间图片
     * @param index 位置
     * @param img 图片
     */
    public void addCenterImage(int index, Image img) {
        addHFElement(SwingConstants.CENTER, index, new ImageHFElement(img));
    }

    /**
     * 添加右图片
     * @param img 图片
     */
    public void addRightImage(Image img) {
        addRightImage(-1, img);
    }

    /**
     * 在index出添加右图片
     * @param index 位置
     * @param img 图片
     */
    public void addRightImage(int index, Image img) {
        addHFElement(SwingConstants.RIGHT, index, new ImageHFElement(img));
    }

    /**
     * 添加左日期
     * @param font 字体
     * @param formater 日期格式
     */
    public void addLeftDate(FRFont font, DateFormat formater) {
        addLeftDate(-1, font, formater);
    }

    /**
     * 在index出添加左日期
     * @param index 位置
     * @param font 字体
     * @param formater 日期格式
     */
    public void addLeftDate(int index, FRFont font, DateFormat formater) {
        addHFElement(SwingConstants.LEFT, index, new DateHFElement(font, formater));
    }

    /**
     * 添加中间日期
     * @param font 字体
     * @param formater 日期格式
     */
    public void addCenterDate(FRFont font, DateFormat formater) {
        addCenterDate(-1, font, formater);
    }

    /**
     * 在index出添加中间日期
     * @param index 位置
     * @param font 字体
     * @param formater 日期格式
     */
    public void addCenterDate(int index, FRFont font, DateFormat formater) {
        addHFElement(SwingConstants.CENTER, index, new DateHFElement(font, formater));
    }

    /**
     * 添加右日期
     * @param font 字体
     * @param formater 日期格式
     */
    public void addRightDate(FRFont font, DateFormat formater) {
        addRightDate(-1, font, formater);
    }

    /**
     * 在index出添加右日期
     * @param index 位置
     * @param font 字体
     * @param formater 日期格式
     */
    public void addRightDate(int index, FRFont font, DateFormat formater) {
        addHFElement(SwingConstants.RIGHT, index, new DateHFElement(font, formater));
    }

    /**
     * 添加左时间
     * @param font 字体
     * @param formater 时间格式
     */
    public void addLeftTime(FRFont font, DateFormat formater) {
        addLeftTime(-1, font, formater);
    }

    /**
     * 在index出添加左时间
     * @param index 位置
     * @param font 字体
     * @param formater 时间格式
     */
    public void addLeftTime(int index, FRFont font, DateFormat formater) {
        addHFElement(SwingConstants.LEFT, index, new TimeHFElement(font, formater));
    }

    /**
     * 添加中间时间
     * @param font 字体
     * @param formater 时间格式
     */
    public void addCenterTime(FRFont font, DateFormat formater) {
        addCenterTime(-1, font, formater);
    }

    /**
     * 在index出添加中间时间
     * @param index 位置
     * @param font 字体
     * @param formater 时间格式
     */
    public void addCenterTime(int index, FRFont font, DateFormat formater) {
        addHFElement(SwingConstants.CENTER, index, new TimeHFElement(font, formater));
    }

    /**
     * 添加右时间
     * @param font 字体
     * @param formater 时间格式
     */
    public void addRightTime(FRFont font, DateFormat formater) {
        addRightTime(-1, font, formater);
    }

    /**
     * 在index出添加右时间
     * @param index 位置
     * @param font 字体
     * @param formater 时间格式
     */
    public void addRightTime(int index, FRFont font, DateFormat formater) {
        addHFElement(SwingConstants.RIGHT, index, new TimeHFElement(font, formater));
    }

    /**
     * 添加页眉页脚元素
     * @param justification 对齐方式：SwingConstants.RIGHT为右，SwingConstants.CENTER为中间，其余为左
     * @param index 位置
     * @param hfElement 页眉页脚元素
     */
    private void addHFElement(int justification, int index, HFElement hfElement) {

        // SwingConstants.RIGHT and SwingConstants.CENTER pick those lists; every other value,
        // including SwingConstants.LEFT and the class's own ALIGN_* constants, lands in the left
        // list.
        if (justification == SwingConstants.RIGHT) {
            // Both -1 and any index past the end append. For example, with 3 elements, index 5
            // appends at position 3, while index 1 inserts at position 1 and shifts the later
            // elements right. Other negative values reach List.add(int, E), which throws
            // IndexOutOfBoundsException for them.
            if (index == -1 || index >= getRightList().size()) {
                getRightList().add(hfElement);
            } else {
                getRightList().add(index, hfElement);
            }
        } else if (justification == SwingConstants.CENTER) {
            if (index == -1 || index >= getCenterList().size()) {
                getCenterList().add(hfElement);
            } else {
                getCenterList().add(index, hfElement);
            }
        } else {
            if (index == -1 || index >= getLeftList().size()) {
                getLeftList().add(hfElement);
            } else {
                getLeftList().add(index, hfElement);
            }
        }
    }

    /**
     * 画页眉页脚
     *
     * @param paper                画纸
     * @param outmargin_body_bounds 在界面上，报表内容周围的空余
     * @param paper_width          画纸宽度
     * @param currentPage          当前页
     * @param totalPages           总页数
     * @param pageIndexOffset      页偏移
     * @param isPageSetting        是否在页面设置的时候，主要用于决定此页面中背景是否需要画出来
     * @param reportPageEx         页面类型
     */
    public void paint(Graphics2D paper, Rectangle2D outmargin_body_bounds, int paper_width,
                      int currentPage, int totalPages, int pageIndexOffset, boolean isPageSetting, int reportPageEx) {

        // Positions are computed first, relative to the top-left of the body bounds, because of
        // the translate below.
        List painterList = toPaintableList(paper_width, currentPage, totalPages, pageIndexOffset);
        // A copy of the graphics is used so that the clip and translate do not leak into the
        // caller's Graphics2D. The copy is disposed at the end.
        Graphics2D paperTemp = (Graphics2D) paper.create();
        // The clip is applied before the translate, so it is expressed in the caller's
        // coordinates. Afterwards element point (0,0) is the top-left corner of
        // outmargin_body_bounds.
        paperTemp.clip(outmargin_body_bounds);
        paperTemp.translate(outmargin_body_bounds.getX(), outmargin_body_bounds.getY());
        if (background != null) {
            // The background is skipped only when both isPageSetting is true and printBackground
            // is false. In every other case it fills the whole bounds.
            if (!isPageSetting || printBackground) {
                background.paint(paperTemp, new Rectangle2D.Double(0, 0, outmargin_body_bounds.getWidth(),
                        outmargin_body_bounds.getHeight()));

            }
        }
        // Elements are drawn after the background so they sit on top, in left, center, right list
        // order.
        for (int i = 0; i < painterList.size(); i++) {
            HFPaintable hfpainter = (HFPaintable) painterList.get(i);
            hfpainter.paint(paperTemp, reportPageEx);
        }
        paperTemp.dispose();
    }

    /**
     * 转换成可画页眉页脚List
     *
     * @param paper_width     paper宽度
     * @param currentPage     当前页
     * @param totalPages      总页数
     * @param pageIndexOffset 页偏移
     * @return HFPaintable的列表
     */
    private List toPaintableList(int paper_width, final int currentPage,
                                 final int totalPages, final int pageIndexOffset) {
        List hfPaintableList = new ArrayList();

        hfPaintableList.addAll(Arrays.asList(hfElements2Paintables(getLeftList(), paper_width,
                new CX() {
                    public int calc(int paper_width, int lineWidth) {
                        return 0;
                    }
                }, currentPage, totalPages, pageIndexOffset)));
        hfPaintableList.addAll(Arrays.asList(hfElements2Paintables(getCenterList(), paper_width,
                new CX() {
                    public int calc(int paper_width, int lineWidth) {
                        return (paper_width - lineWidth) / 2;
                    }
                }, currentPage, totalPages, pageIndexOffset)));
        hfPaintableList.addAll(Arrays.asList(hfElements2Paintables(getRightList(), paper_width,
                new CX() {
                    public int calc(int paper_width, int lineWidth) {
                        return (paper_width - lineWidth);
                    }
                }, currentPage, totalPages, pageIndexOffset)));
        return hfPaintableList;
    }

    /**
     * 转换成HFPaintable[]
     *
     * @param hfElements       页眉页脚元素的列表
     * @param paper_width      paper宽度
     * @param cx               对齐方式
     * @param currentPage      当前页
     * @param totalPages       总页数
     * @param pageIndexOffset  页偏移
     * @return HFPaintable数组
     */
    private static HFPaintable[] hfElements2Paintables(final List hfElements,
                                                       final int paper_width, final CX cx, final int currentPage,
                                                       final int totalPages, final int pageIndexOffset) {
        // Walks one column and breaks it into lines at each NewLineHFElement. y_position
        // accumulates the line heights, so each line is placed below the previous one. Every
        // non-newline element gets a paintable, and its location is set when its line is closed.
        int y_position = 0;
        List hfPaintableList = new ArrayList();
        List lineList = new ArrayList();
        for (int i = 0; i < hfElements.size(); i++) {
            HFElement hfElement = (HFElement) hfElements.get(i);
            HFPaintable painter = createPaintable(hfElement, currentPage, totalPages, pageIndexOffset);
            if (hfElement instanceof NewLineHFElement) {
                setHFPaintableLocation(lineList, paper_width, y_position, cx);
                double maxY = getHeightOfPaintableList(lineList);
                // The line advances by its tallest element; for heights 12 and 20 it moves down
                // 20. An empty line, such as two newlines in a row, advances by the newline
                // element's own height instead of 0.
                maxY = maxY == 0 ? hfElement.getSize().getHeight() : maxY;
                y_position += maxY;
                lineList.clear();
            } else {
                // A formula's page placeholders are substituted and the result is evaluated for
                // this page. The result is written back into the shared element, so its text
                // reflects the last page processed.
                if (hfElement instanceof FormulaHFElement) {
                    if (isInteger(((FormulaHFElement) hfElement).getText())) {
                        String pageNumberStr = ((FormulaHFElement) hfElement).getFormulaContent();
                    }
                    String formulaContent = ((FormulaHFElement) hfElement).getFormulaContent();
                    String pageNumber = evalHFPageNumberValue(formulaContent, currentPage, totalPages, pageIndexOffset);
                    ((FormulaHFElement) hfElement).setText(pageNumber);
                }

                // The paintable goes both into the current line, for positioning, and into the
                // result, for drawing.
                lineList.add(painter);
                hfPaintableList.add(painter);

            }
        }
        // Closes the last line, meaning the elements after the final newline, or all of them when
        // there is none. Without this call those elements would get no paint location.
        setHFPaintableLocation(lineList, paper_width, y_position, cx);
        return (HFPaintable[]) hfPaintableList.toArray(new HFPaintable[hfPaintableList.size()]);
    }

    /**
     * 计算页眉页脚里用到的特殊公式$$page_number
     * @param formulaContent 公式内容
     * @param currentPage 当前页
     * @param totalPages 总页数
     * @param pageIndexOffset 偏移
     * @return 对表达式进行运算返回值
     */
    private static String evalHFPageNumberValue(String formulaContent, int currentPage, int totalPages, int pageIndexOffset) {
        // Replaces the placeholders, then hands the text to Calculator. If evaluation throws
        // UtilEvalError, the error is logged and the substituted but unevaluated text is returned.
        String pageNumber = formulaContent;
        if (pageNumber.indexOf("$$page_number") != -1) {
            // The shown page is currentPage + pageIndexOffset - 1. For example, page 3 with offset
            // 1 gives 3, and with offset 5 gives 7. The total uses the same shift.
            pageNumber = Utils.replace(pageNumber, "$$page_number", String.valueOf(currentPage + pageIndexOffset - 1));
        }
        if (pageNumber.indexOf("$$totalPage_number") != -1) {
            pageNumber = Utils.replace(pageNumber, "$$totalPage_number", String.valueOf(totalPages + pageIndexOffset - 1));

        }
        try {
            pageNumber = Calculator.createCalculator().eval(pageNumber).toString();
        } catch (UtilEvalError utilEvalError) {
            FRContext.getLogger().error(utilEvalError.getMessage());
        }
        return pageNumber;
    }

    /**
     * Removes every + - * / and every space, then asks whether what remains parses as an int. For
     * example, "12 + 3" becomes "123" and returns true, while "a+1" becomes "a1" and returns
     * false.
     */
    public static boolean isInteger(String text) {
        Pattern p = Pattern.compile("[-+*/]");
        String txt = p.matcher(text).replaceAll("").replaceAll(" ", "");
        try {
            Integer.parseInt(txt);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * 返回paintableList中最高高度
     */
    private static double getHeightOfPaintableList(List paintableList) {
        // Returns 0 for an empty line. hfElements2Paintables relies on that 0 to fall back to the
        // newline element's height.
        double y = 0;
        for (int i = 0; i < paintableList.size(); i++) {
            HFPaintable painter = (HFPaintable) paintableList.get(i);
            y = Math.max(y, painter.getHFElement().getSize().getHeight());
        }
        return y;
    }

    /**
     * 根据元素尺寸设置paint的位置
     *
     * @param paintableList      一行中HFElement列表
     * @param paper_width        paper宽度
     * @param y_position         y_position
     * @param cx                 对齐方式
     */
    private static void setHFPaintableLocation(List paintableList, int paper_width, double y_position,
                                               CX cx) {

        // An empty line places nothing.
        if (paintableList.size() > 0) {
            int x_position = 0;
            int lineWidth = 0;
            for (int i = 0; i < paintableList.size(); i++) {
                HFPaintable painter = (HFPaintable) paintableList.get(i);
                // The compound assignment truncates to int after each addition. For example,
                // widths 10.6 and 10.6 give 10 and then 20, not 21.
                lineWidth += painter.getHFElement().getSize().getWidth();
            }
            // The starting x depends only on the summed width, so the whole line is aligned as one
            // block.
            x_position = cx.calc(paper_width, lineWidth);
            for (int i = 0; i < paintableList.size(); i++) {
                HFPaintable painter = (HFPaintable) paintableList.get(i);
                // Elements sit side by side from the starting x, each moved right by the previous
                // element's width. All share the line's top y.
                painter.setPaintLocation(new Point2D.Double(x_position, y_position));
                x_position += painter.getHFElement().getSize().getWidth();

            }
        }
    }

    /**
     * @param hfElement        页眉页脚元素
     * @param curPageElem      当前页int
     * @param totalPageElem    总页数int
     * @param pageIndexOffset  页偏移
     * @return 页眉页脚元素
     */
    private static HFPaintable createPaintable(HFElement hfElement, int curPageElem, int totalPageElem, int pageIndexOffset) {
        // Writes the current page or page-count text into the element before wrapping it, so the
        // paintable sees this page's value.
        if (hfElement instanceof PageNumberHFElement) {
            PageNumberHFElement pageNumber = (PageNumberHFElement) hfElement;
            pageNumber.setText(String.valueOf(curPageElem + pageIndexOffset - 1));
        } else if (hfElement instanceof NumberOfPageHFElement) {
            NumberOfPageHFElement numberOfPage = (NumberOfPageHFElement) hfElement;
            // A negative total means the count is not known yet, and "???" is shown. Otherwise,
            // for example, total 10 with offset 1 shows 10.
            numberOfPage.setText(totalPageElem < 0 ? "???" : String.valueOf(totalPageElem + pageIndexOffset - 1));
        }

        // Images get an image painter and TextHFElement instances get a text painter. Any other
        // element is replaced by an empty text element, so it still occupies a slot in the line.
        if (hfElement instanceof ImageHFElement) {
            return new ImageHFPaintable((ImageHFElement) hfElement);
        } else if (hfElement instanceof TextHFElement) {
            return new TextHFPaintable((TextHFElement) hfElement);
        } else {
            return new TextHFPaintable(new TextHFElement());
        }
    }

    /**
     * 读取xml
     *
     * @param reader xml读取器
     */
    public void readXML(XMLableReader reader) {

        // The flag defaults to true when the attribute is absent. This matches writeXML, which
        // writes it only when it is false.
        this.setPrintBackground(reader.getAttrAsBoolean("printBackground", true));
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {

                if (reader.isChildNode()) {
                    String tagName = reader.getTagName();
                    // A list that is null is created first, then cleared before reading, so
                    // loading replaces the existing elements rather than appending to them. Tags
                    // that match none of the names are ignored.
                    if (tagName.equals("LeftList")) {
                        List leftList = getLeftList();
                        if (leftList == null) {
                            leftList = new ArrayList();
                            setLeftList(leftList);
                        }
                        leftList.clear();
                        readHFElement(leftList, reader);
                    } else if (tagName.equals("CenterList")) {
                        List centerList = getCenterList();
                        if (centerList == null) {
                            centerList = new ArrayList();
                            setCenterList(centerList);
                        }
                        centerList.clear();
                        readHFElement(centerList, reader);
                    } else if (tagName.equals("RightList")) {
                        List rightList = getRightList();
                        if (rightList == null) {
                            rightList = new ArrayList();
                            setRightList(rightList);
                        }
                        rightList.clear();
                        readHFElement(rightList, reader);
                    } else if (tagName.equals("Background")) {
                        // ReportHF.this is needed because this code runs inside the anonymous
                        // XMLReadable.
                        ReportHF.this.setBackground(BaseXMLUtils.readBackground(reader));
                    }

                }

            }
        });

    }

    /**
     * 读取页眉页脚元素
     *
     * @param hfElements 页眉页脚元素的列表
     * @param reader     xml读取器
     */
    private void readHFElement(final List hfElements, XMLableReader reader) {
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {
                if (reader.isChildNode()) {
                    // Children for which HFElementXMLUtils returns null are skipped, so the list
                    // holds only elements that were actually read.
                    HFElement element = HFElementXMLUtils.readXML(reader);
                    if (element != null) {
                        hfElements.add(element);
                    }
                }
            }
        });
    }


    /**
     * 写入xml
     * @param writer xml写入器
     * @param headerOrFooter 页眉页脚？
     * @param reportPageEx 页面类型
     */
    public void writeXML(XMLPrintWriter writer, boolean headerOrFooter, int reportPageEx) {
        // The same object is written as either a Header or a Footer tag, depending on the caller.
        if (headerOrFooter) {
            writer.startTAG("Header");
        } else {
            writer.startTAG("Footer");
        }
        writer.attr("reportPageType", reportPageEx);
        // Written only when false, so default output stays shorter and readXML restores true when
        // the attribute is absent.
        if (!this.printBackground) {
            writer.attr("printBackground", printBackground);
        }
        // The background is handed to BaseXMLUtils as is, including when it is null.
        BaseXMLUtils.writeBackground(writer, background);
        // Null lists are left out; an empty list is still written as an empty tag, which readXML
        // reads back as an empty list.
        List leftList = getLeftList();
        if (leftList != null) {
            writeHFElementList(writer, leftList, "LeftList");
        }
        List centerList = getCenterList();
        if (centerList != null) {
            writeHFElementList(writer, centerList, "CenterList");
        }
        List rightList = getRightList();
        if (rightList != null) {
            writeHFElementList(writer, rightList, "RightList");
        }
        writer.end();
    }

    /**
     * 写入页眉页脚元素列表
     *
     * @param writer xml写入器
     * @param list   需要写入的列表
     * @param name   名称
     */
    private void writeHFElementList(XMLPrintWriter writer, List list, String name) {
        // Elements are written in list order, which readHFElement keeps when reading, so positions
        // within each column survive a round trip.
        writer.startTAG(name);
        for (int i = 0; i < list.size(); i++) {
            HFElement element = (HFElement) list.get(i);
            HFElementXMLUtils.writeXML(writer, element);
        }
        writer.end();
    }

    /**
     * 克隆
     *
     * @return 克隆对象
     * @throws CloneNotSupportedException 不支持clone异常
     */
    public Object clone() throws CloneNotSupportedException {
        // Here only the background gets its own copy; the element lists are whatever super.clone
        // produces.
        ReportHF hf = (ReportHF) super.clone();
        if (this.getBackground() != null) {
            hf.setBackground((Background) this.getBackground().clone());
        }
        return hf;
    }

    /**
     * 获取打印专用页眉页脚,注意IMAGE_HEADER_FOOTER代表了图片的所在
     * 
     * @param curPageElem
     *            当前页
     * @param totalPageElem
     *            总页数
     * @param pageIndexOffset
     *            页偏移
     * @return 
     * 页眉页脚
     */
    public Paragraph getHFContent(int curPageElem, int totalPageElem, int pageIndexOffset) {

        // All three calls share one buffer, so each snapshot holds the columns so far: lText is
        // the left text, cText is left plus center, and rText is all three. For example, left "A",
        // center "B" and right "C" give "A", "AB" and "ABC".
        StringBuffer l = iteratorList(new StringBuffer(), curPageElem, totalPageElem, getLeftList(), pageIndexOffset);
        String lText = l.toString();
        StringBuffer c = iteratorList(l, curPageElem, totalPageElem, getCenterList(), pageIndexOffset);
        String cText = c.toString();
        StringBuffer r = iteratorList(c, curPageElem, totalPageElem, getRightList(), pageIndexOffset);
        String rText = r.toString();

        // When any column contains an image, the content is only the marker. Otherwise it is the
        // concatenation of all three columns.
        String content = checkIsImageInside(lText, cText, rText) ? IMAGE_HEADER_FOOTER : r.toString();
        Paragraph paragraph = new Paragraph(content);
        // alignment
        if (ComparatorUtils.equals(content, lText)) {
            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
            return paragraph;
        }
        if (ComparatorUtils.equals(content, cText)) {
            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
            return paragraph;
        }
        if (ComparatorUtils.equals(content, rText)) {
            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
            return paragraph;
        }

        return paragraph;
    }

    /**
     * iteratorList makes a column's snapshot exactly the marker when that column holds an image.
     * Any later column's snapshot starts with the marker, so any image in any column is caught by
     * at least one of these checks.
     */
    private boolean checkIsImageInside(String lText, String cText, String rText) {

        return ComparatorUtils.equals(lText, IMAGE_HEADER_FOOTER)
                || ComparatorUtils.equals(cText, IMAGE_HEADER_FOOTER)
                || ComparatorUtils.equals(rText, IMAGE_HEADER_FOOTER);
    }

    /**
     * Appends each element's text to sb and returns sb. Formulas are evaluated with the page
     * numbers first.
     */
    private StringBuffer iteratorList(StringBuffer sb, int curPageElem, int totalPageElem, List list, int pageIndexOffset) {

        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if (object instanceof FormulaHFElement) {
                String pageNumber = evalHFPageNumberValue(((FormulaHFElement) object).getFormulaContent(), curPageElem, totalPageElem, pageIndexOffset);
                sb.append(pageNumber);
            } else if (object instanceof ImageHFElement) {
                // An image stops the walk and returns a fresh buffer holding only the marker. Text
                // gathered so far is dropped, and the caller's later columns append to this new
                // buffer.
                return new StringBuffer(ReportHF.IMAGE_HEADER_FOOTER);
            } else {
                // Other elements contribute their toString; for TextHFElement that is the raw
                // text.
                sb.append(object.toString());
            }
        }
        return sb;
    }

    /**
     * 负责改变x位置的工具类
     */
    private static abstract class CX {
        /**
         * Returns the starting x of a line from the paper width and the line's total width.
         * toPaintableList supplies one for each column.
         */
        protected abstract int calc(int paper_width, int lineWidth);
    }
}
