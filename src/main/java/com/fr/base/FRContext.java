/*
 * Static access point: the logger comes from FRLogger, and one shared DefaultValues instance
 * answers FRFont.getInstance() as the default font.
 */
package com.fr.base;

import com.fr.general.FRFont;
import com.fr.general.FRLogger;

/**
 * 运行环境
 */
public class FRContext {

    private static final DefaultValues DEFAULT_VALUES = new DefaultValues();

    public static FRLogger getLogger() {
        return FRLogger.getLogger();
    }

    public static DefaultValues getDefaultValues() {
        return DEFAULT_VALUES;
    }

    /**
     * 默认值
     */
    public static class DefaultValues {

        public FRFont getFRFont() {
            return FRFont.getInstance();
        }
    }
}
