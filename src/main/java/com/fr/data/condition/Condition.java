package com.fr.data.condition;

import com.fr.script.Calculator;

/**
 * 条件
 */
public interface Condition {

    /**
     * 判断结果是否满足条件
     */
    boolean eval(Result result, Calculator calculator);
}
