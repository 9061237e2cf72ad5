package com.fr.stable;

import java.awt.font.FontRenderContext;

/**
 * 常量
 */
public class CoreConstants {

    /**
     * 测量文字用的FontRenderContext
     */
    public static final FontRenderContext DEFAULT_FRC = new FontRenderContext(null, true, true);
}
