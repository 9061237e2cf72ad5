/*
 * Single shared logger that writes to the java.util.logging logger named com.fr; error logs at
 * SEVERE and info at INFO.
 */
package com.fr.general;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志
 */
public class FRLogger {

    private static final FRLogger LOGGER = new FRLogger();

    private Logger logger = Logger.getLogger("com.fr");

    public static FRLogger getLogger() {
        return LOGGER;
    }

    public void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    public void info(String message) {
        logger.log(Level.INFO, message);
    }
}
