/*
 * Chart helpers: turning a date into a count of time units, taking a number from a formula,
 * writing a path's segments as JSON and encoding an image as PNG Base64 text.
 */
package com.fr.chart.base;

import com.fr.base.Base64;
import com.fr.base.Formula;
import com.fr.base.Utils;

import java.awt.Image;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Date;

import org.json.JSONArray;

/**
 * 图表工具
 */
public class ChartBaseUtils {

    /**
     * 时间换算成type指定的单位(DAY_TYPE..SECOND_TYPE)计数
     */
    public static int date2Int(Date date, int type) {
        long unit;
        switch (type) {
            case ChartConstants.DAY_TYPE:
                unit = ChartConstants.DAY_2_MILLISECOND;
                break;
            case ChartConstants.MONTH_TYPE:
                unit = ChartConstants.MONTH_2_MILLISECOND;
                break;
            case ChartConstants.YEAR_TYPE:
                unit = ChartConstants.YEAR_2_MILLISECOND;
                break;
            case ChartConstants.HOUR_TYPE:
                unit = ChartConstants.HOUR_2_MILLISECOND;
                break;
            case ChartConstants.MINUTE_TYPE:
                unit = ChartConstants.MINUTE_2_MILLISECOND;
                break;
            // Any type not listed, SECOND_TYPE included, counts seconds.
            default:
                unit = ChartConstants.SECOND_2_MILLISECOND;
        }
        // This counts whole units since 1970 UTC; the division truncates toward zero, so dates
        // before 1970 round toward it.
        return (int) (date.getTime() / unit);
    }

    /**
     * 公式的计算结果, else its text as a number
     */
    public static Number formula2Number(Formula formula) {
        if (formula == null) {
            return null;
        }
        // A numeric result wins; otherwise the text is parsed, so a constant formula such as 12.5
        // gives 12.5 before any evaluation, and text that is not a number gives null.
        if (formula.getResult() instanceof Number) {
            return (Number) formula.getResult();
        }
        return Utils.objectToNumber(formula.getContent(), true);
    }

    /**
     * 路径的各段, each [segment type, coordinates...]
     */
    public static JSONArray generalPath2JS(GeneralPath path) {
        JSONArray array = new JSONArray();
        float[] coords = new float[6];
        // These are the coordinate counts per PathIterator segment type, indexed by the constant
        // values 0 to 4: MOVETO 2, LINETO 2, QUADTO 4, CUBICTO 6, CLOSE 0.
        int[] counts = {2, 2, 4, 6, 0};
        // A null transform reads the path in its own coordinates, and curves stay curves because
        // no flattening iterator is used.
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(coords);
            JSONArray segment = new JSONArray();
            // A move to (1, 2) becomes [0, 1, 2], and a close becomes [4].
            segment.put(type);
            for (int i = 0; i < counts[type]; i++) {
                segment.put(coords[i]);
            }
            array.put(segment);
        }
        return array;
    }

    /**
     * 图片的PNG的Base64文本, for clients that embed the picture themselves
     */
    public static String addImageAsEmb(Image image) {
        return Base64.encode(image, "png");
    }
}
