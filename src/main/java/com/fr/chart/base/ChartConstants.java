/*
 * Holds the shared chart constants: style, renderer, time-unit and meter codes, layout gaps, label
 * placeholder tokens and separators, a default series palette and localized display labels. Every
 * localized string is looked up through Inter.getLocText once, when the class is initialised, so
 * it keeps the language in effect at that moment.
 */
package com.fr.chart.base;

import com.fr.general.Inter;

import java.awt.Color;
import java.io.Serializable;

/**
 * 图表common
 */
public class ChartConstants implements Serializable {
    private static final long serialVersionUID = 33341120952098178L;

    /**
     * Drawing style codes 0 to 2: flat, 3D, and 3D with the element raised out.
     */
    public static final int STYLE_NONE = 0;   //普通
    public static final int STYLE_3D = 1;     //3D
    public static final int STYLE_OUTER = 2;  //3D突出

    /**
     * Unit labels in rising order, from no unit through hundred, thousand and ten thousand up to
     * billion. Some entries join two localized words, such as ten followed by ten thousand.
     */
    public static final String[] UNIT_STRING = new String[]{
            Inter.getLocText("DataFunction-None"), Inter.getLocText("Unit_Hundred"), Inter.getLocText("Unit_Thousand"),
            Inter.getLocText("Unit_Ten_Thousand"), Inter.getLocText("Unit_Ten") + Inter.getLocText("Unit_Ten_Thousand"),
            Inter.getLocText("Unit_Million"), Inter.getLocText("Unit_Thousand") + Inter.getLocText("Unit_Ten_Thousand"),
            Inter.getLocText("Unit_Hundred_Million"), Inter.getLocText("Unit_Billion"),
    };

    /**
     * Calendar units have a fixed length here: a month counts as 30 days and a year as 360. Month
     * and year need long, since 30 days is 2,592,000,000 ms, above the int maximum of
     * 2,147,483,647, while a day at 86,400,000 ms fits in int.
     */
    public static final int DAY_2_MILLISECOND = 24 * 60 * 60 * 1000;    //日到毫秒
    public static final long MONTH_2_MILLISECOND = 30L * 24 * 60 * 60 * 1000;   //月到毫秒
    public static final long YEAR_2_MILLISECOND = 360L * 24 * 60 * 60 * 1000;   //年到毫秒
    public static final int HOUR_2_MILLISECOND = 60 * 60 * 1000;   //小时到毫秒
    public static final int MINUTE_2_MILLISECOND = 60 * 1000;   //分钟到毫秒
    public static final int SECOND_2_MILLISECOND = 1000;   //秒到毫秒

    public static final String XML_TAG = "DataLabel";     //xml标签

    /**
     * Placeholder tokens that label text can contain for the value, category, series, percentage
     * and a line break.
     */
    public static final String VALUE_PARA = "${VALUE}";   //数值参数
    public static final String CATEGORY_PARA = "${CATEGORY}"; //分类参数
    public static final String SERIES_PARA = "${SERIES}";   //系列参数
    public static final String PERCENT_PARA = "${PERCENT}";  //百分比参数
    public static final String BREAKLINE_PARA = "${BR}";      //换行参数

    /**
     * Separators in order: comma, semicolon and period, then the localized newline and space
     * words.
     */
    public static final String[] DELIMITERS = new String[]{",", ";", ".", Inter.getLocText("Form-Newline"), Inter.getLocText("Space")};   //分割符

    /**
     * Renderer codes 1, 2 and 4 and the stacked codes 3, 5 and 6 share one number space without
     * clashing.
     */
    public final static int BAR_RENDERER = 1;
    public final static int LINE_RENDERER = 2;
    public static final int AREA_RENDERER = 4;

    public final static int BAR_STACK = 3;
    public final static int LINE_STACK = 5;
    public final static int AREA_STACK = 6;

    public final static int AXIS_LINE_LABEL_GAP = 4;    //坐标轴与坐标轴标签的间隙

    public final static int PREGAP4BOUNDS = 4; //Plot与绑定的bounds之间的留空

    public final static double TITLE_GAP = 4;    //标题与标题或图形之间的间距

    /**
     * Meter单组数据
     */
    public static int METER_SINGLE_TYPE = 0;

    /**
     * Meter多组数据
     */
    public static int METER_MORE_TYPE = 1;

    /**
     * Time unit codes 1 to 6, numbered in the order day, month, year, hour, minute, second rather
     * than by length.
     */
    public final static int DAY_TYPE = 0x1;
    public final static int MONTH_TYPE = 0x2;
    public final static int YEAR_TYPE = 0x3;
    public final static int HOUR_TYPE = 0x4;
    public final static int MINUTE_TYPE = 0x5;
    public final static int SECOND_TYPE = 0x6;

    public static final String Axis_LEFT = "LEFT";

    public static final String Axis_RIGHT = "RIGHT";

    /**
     * Localized field labels, fixed at class load like the other localized strings.
     */
    public static String SERIES_INDEX = Inter.getLocText("Chart_Series_Index");
    public static String CATEGORY_INDEX = Inter.getLocText("Chart_Category_Index");
    public static String SERIES_NAME = Inter.getLocText("ChartF-Series_Name");
    public static String CATEGORY_NAME = Inter.getLocText("CategoryName");
    public static String VALUE = Inter.getLocText("Value");

    public static String PROJECT_ID = Inter.getLocText("Chart_ProjectID");


    public static String STEP_NAME = Inter.getLocText("Chart_Step_Name");
    public static String STEP_INDEX = Inter.getLocText("Chart_Step_Index");

    public static String AREA_NAME = Inter.getLocText("Area_Name");
    public static String AREA_VALUE = Inter.getLocText("Area_Value");

    /**
     * Default palette of 34 colors in groups of 10, 10, 10 and 4; some colors appear more than
     * once.
     */
    public static final Color[] CHART_COLOR_ARRAY = new Color[]{
            new Color(0x19, 0x4f, 0x97),
            new Color(0x55, 0x55, 0x55),
            new Color(0xbd, 0x6b, 0x08),
            new Color(0, 0x68, 0x6b),
            new Color(0xc8, 0x2d, 0x31),
            new Color(0x62, 0x5b, 0xa1),
            new Color(0x89, 0x89, 0x89),
            new Color(0x9c, 0x98, 0x00),
            new Color(0, 0x7f, 0x54),
            new Color(0xa1, 0x95, 0xc5),

            new Color(0x10, 0x36, 0x67),
            new Color(0xf1, 0x92, 0x72),
            new Color(0xc1, 0x8c, 0),
            new Color(0x36, 0x36, 0x36),
            new Color(0x42, 0x6f, 0xb3),
            new Color(0x66, 0xbf, 0x7f),
            new Color(0xf9, 0xcd, 0x76),
            new Color(0x39, 0x28, 0x84),
            new Color(0, 0xae, 0x71),
            new Color(0x93, 0xaa, 0xd6),

            new Color(0x49, 0x07, 0x61),
            new Color(0xfa, 0xf1, 0x4b),
            new Color(0x95, 0x53, 0x05),
            new Color(0x01, 0x62, 0x41),
            new Color(0x73, 0x88, 0xc1),
            new Color(0x8f, 0x1e, 0x20),
            new Color(0xf9, 0xcd, 0x76),
            new Color(0xd6, 0x9b, 0x01),
            new Color(0xb7, 0xb7, 0xb7),
            new Color(0x51, 0x1f, 0x90),

            new Color(0x99, 0xd0, 0xb9),
            new Color(0xc7, 0xc3, 0x00),
            new Color(0x73, 0x88, 0xc1),
            new Color(0xf1, 0xb0, 0x00),
    };


    //是否启动交互的Toolip
    public static final int INTERACTIVE_TOOLTIP = 0;
    //是否启动交互的高亮
    public static final int INTERACTIVE_HIGHLIGHT = 1;
    //是否启动交互的坐标轴提示
    public static final int INTERACTIVE_AXISTOOLTIP = 2;
    // 自动刷新
    public static final int INTERACTIVE_AUTOREFRESH = 3;
}
