/*
 * Checked exception with a message, thrown when a formula cannot be evaluated.
 */
package com.fr.stable;

/**
 * 公式计算错误
 */
public class UtilEvalError extends Exception {

    private static final long serialVersionUID = -2217406591409758375L;

    public UtilEvalError(String message) {
        super(message);
    }
}
